/*
 * Builds and holds the ordered list of login options offered to the user, and keeps small login
 * values in the local "Efun.db" store: the MAC-bound account name, a login counter and two
 * remember-password flags. initLoginSwitch chooses the list. In cs mode it is a single efun entry.
 * Otherwise it starts as a locally built default, which the switch callback may replace with a
 * list parsed from server JSON. Both builders drop entries whose SDK ThirdSdkUtil reports as
 * unconfigured, then sort. Callers read the result through the shared singleton, so
 * initLoginSwitch must run before getLoginOrderBeans returns anything but an empty list.
 */
package com.talnora.os.utils;

import android.content.Context;
import android.text.TextUtils;

import com.talnora.core.db.EfunDatabase;
import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.os.bean.LoginOrderBean;
import com.talnora.os.bean.MacBindInfo;
import com.talnora.os.bean.ServerOrderBean;
import com.talnora.os.control.ProxyManager;
import com.talnora.platform.login.comm.bean.SwitchParameters;
import com.talnora.platform.login.comm.callback.OnEfunSwitchCallBack;
import com.talnora.platform.login.comm.utils.EfunSwitchHelper;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;

public class EfunLoginUtils {
    /**
     * Lazily created single instance shared by every caller, including
     * ThirdSdkUtil.hasServerPhone.
     */
    private static EfunLoginUtils efunLoginUtils;
    private boolean isDefault;
    /**
     * Starts as an empty list; each builder returns a new list and the field is reassigned rather
     * than edited in place.
     */
    private ArrayList<LoginOrderBean> loginOrderBeans = new ArrayList<>();

    private EfunLoginUtils() {
    }

    public static EfunLoginUtils getInstance() {
        if (null == efunLoginUtils) {
            efunLoginUtils = new EfunLoginUtils();
        }
        return efunLoginUtils;
    }

    public void initLoginSwitch(final Context context) {
        if (ProxyManager.getInstance().isCs()) {
            //cs切换只展示efun登录
            loginOrderBeans = getCsOrder();
        } else {
            // The default list is assigned before the server is asked, so a list exists even if
            // the callback never replaces it.
            loginOrderBeans = getDefaultOrder(context);
            EfunSwitchHelper.switchInitByTypeNames(context, "login", new OnEfunSwitchCallBack() {
                @Override
                public void switchCallBack(SwitchParameters switchParameters) {
                    // The server list replaces the default only when the callback code equals
                    // "e1000" and the "login" switch value is non-empty; otherwise the default
                    // list stays.
                    if ("e1000".equals(switchParameters.getCode())) {
                        String json = switchParameters.getSwitchByKey("login");
                        if (!TextUtils.isEmpty(json)) {
                            loginOrderBeans = getServerOrder(context, json);
                        }
                    }
                }
            });
        }
    }

    //初始化mac自动绑定状态
    public void initMacBindStatus(final Context context) {
        // Cleared first so that a previously set bind state does not survive when no account name
        // is stored any more.
        ProxyManager.getInstance().setMacBindInfo(null);
        String userName = EfunDatabase.getSimpleString(context, "Efun.db",
                "efun_mac_username");
        if (!TextUtils.isEmpty(userName)) {
            MacBindInfo macBindInfo = new MacBindInfo(userName, true);
            ProxyManager.getInstance().setMacBindInfo(macBindInfo);
        }
    }

    //保存mac自动绑定的账号名
    public void saveBindUserName(Context context, String userName) {
        // Empty or null names are ignored, leaving any earlier stored name in place.
        if (!TextUtils.isEmpty(userName)) {
            EfunDatabase.saveSimpleInfo(context,
                    "Efun.db", "efun_mac_username", userName);
        }
    }

    /**
     * 记录登录次数
     *
     * @param context
     */
    public void saveLoginCount(Context context) {
        int count = EfunDatabase.getSimpleInteger(context, "Efun.db", "login_count");
        // Read, increment, write: a stored 4 becomes 5 and is written back under the same key.
        count = count + 1;
        EfunDatabase.saveSimpleInteger(context, "Efun.db", "login_count", count);
        EfunLogUtil.logI("登录次数：" + count);
    }

    public int getLoginCount(Context context) {
        return EfunDatabase.getSimpleInteger(context, "Efun.db", "login_count");
    }

    public boolean isRememberEfPassword(Context context) {
        // Returns false until saveRememberEfPassword has stored a value.
        return EfunDatabase.getSimpleBoolean(context, "Efun.db", "remember_ef_password_state", false);
    }

    public void saveRememberEfPassword(Context context, boolean withRemember) {
        EfunDatabase.saveSimpleInfo(context, "Efun.db", "remember_ef_password_state", withRemember);
    }

    public boolean isRememberPhonePassword(Context context) {
        return EfunDatabase.getSimpleBoolean(context, "Efun.db", "remember_phone_password_state", false);
    }

    public void saveRememberPhonePassword(Context context, boolean withRemember) {
        EfunDatabase.saveSimpleInfo(context, "Efun.db", "remember_phone_password_state", withRemember);
    }

    private boolean isCurrentVersion(Context context, String versions) {
        String[] splitStr;
        if (TextUtils.isEmpty(versions)) {
            splitStr = new String[]{};
        } else {
            // Splits on commas without trimming, so with "101,102" and version code "102" this
            // returns true, while "101, 102" would not match because of the leading space. A null
            // or empty string yields no entries and false.
            splitStr = versions.split(",");
        }
        for (String str : splitStr) {
            if (str.equals(EfunLocalUtil.getVersionCode(context))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Parses the server JSON into LoginOrderBean entries, keeps only the types whose SDK is
     * configured, and sorts them. It sets isDefault to false, but getDefaultOrder sets it back to
     * true on the HMS path.
     */
    private ArrayList<LoginOrderBean> getServerOrder(Context context, String json) {
        Gson gson = new Gson();
        EfunLogUtil.logD("使用服务端配置初始化登录");
        isDefault = false;
        // When HMS applies, the server configuration is ignored entirely and the local
        // HMS-specific order is used instead.
        if (ThirdSdkUtil.hasHms(context)) {
            return getDefaultOrder(context);
        }
        ServerOrderBean serverOrderBean = gson.fromJson(json, ServerOrderBean.class);
        ArrayList<LoginOrderBean> orderBeans = serverOrderBean.getLogintype();
        ArrayList<LoginOrderBean> loginOrderBeans = new ArrayList<>();
        for (LoginOrderBean bean : orderBeans) {
            // An entry whose version list contains the current app version code is hidden for this
            // build.
            if (isCurrentVersion(context, bean.getVersion())) {
                continue;
            }
            // Types not named in a case fall through and are dropped. Each entry needs a non-null
            // type, since switching on a null String throws NullPointerException.
            switch (bean.getLogintype()) {
                case "efun":
                    loginOrderBeans.add(bean);
                    break;
                case "mac":
                    loginOrderBeans.add(bean);
                    break;
                case "phonelogin":
                    if (ThirdSdkUtil.hasPhone(context)) {
                        bean.setLogintype("phonelogin");
                        loginOrderBeans.add(bean);
                    }
                    break;
                case "google":
                    if (ThirdSdkUtil.hasGoogle(context)) {
                        loginOrderBeans.add(bean);
                    }
                    break;
                case "fb":
                    if (ThirdSdkUtil.hasFb(context)) {
                        loginOrderBeans.add(bean);
                    }
                    break;
                case "vk":
                    if (ThirdSdkUtil.hasVk(context)) {
                        loginOrderBeans.add(bean);
                    }
                    break;
                case "twitter":
                    if (ThirdSdkUtil.hasTwitter(context)) {
                        loginOrderBeans.add(bean);
                    }
                    break;
            }
        }
        // Sorted by LoginOrderBean's own natural ordering, not by position in the server JSON.
        Collections.sort(loginOrderBeans);
        return loginOrderBeans;
    }

    /**
     * Builds the local list: mac=1, phonelogin=2, efun=3, google=4, fb=5, twitter=6, vk=7, each
     * SDK-dependent entry added only if its check passes. With HMS, the order is rewritten to
     * hms=1, efun=2, mac=3, phonelogin=4, and every other type is removed.
     */
    private ArrayList<LoginOrderBean> getDefaultOrder(Context context) {
        EfunLogUtil.logD("使用本地配置初始化登录");
        isDefault = true;
        ArrayList<LoginOrderBean> loginOrderBeans = new ArrayList<>();
        LoginOrderBean macOrder = new LoginOrderBean();
        macOrder.setLogintype("mac");
        macOrder.setOrder(1);
        loginOrderBeans.add(macOrder);
        if (ThirdSdkUtil.hasPhone(context)) {
            //ef手机登录
            LoginOrderBean phone = new LoginOrderBean();
            phone.setLogintype("phonelogin");
            phone.setOrder(2);
            loginOrderBeans.add(phone);
        }
        //ef登录
        LoginOrderBean efloginBean = new LoginOrderBean();
        efloginBean.setLogintype("efun");
        efloginBean.setOrder(3);
        loginOrderBeans.add(efloginBean);
        if (ThirdSdkUtil.hasGoogle(context)) {
            //谷歌账号登录
            LoginOrderBean googleBean = new LoginOrderBean();
            googleBean.setLogintype("google");
            googleBean.setOrder(4);
            loginOrderBeans.add(googleBean);
        }
        if (ThirdSdkUtil.hasFb(context)) {
            //fb登录
            LoginOrderBean fbBean = new LoginOrderBean();
            fbBean.setLogintype("fb");
            fbBean.setOrder(5);
            loginOrderBeans.add(fbBean);
        }
        if (ThirdSdkUtil.hasTwitter(context)) {
            //twitter登录
            LoginOrderBean twBean = new LoginOrderBean();
            twBean.setLogintype("twitter");
            twBean.setOrder(6);
            loginOrderBeans.add(twBean);
        }
        if (ThirdSdkUtil.hasVk(context)) {
            //vk登录
            LoginOrderBean vkBean = new LoginOrderBean();
            vkBean.setLogintype("vk");
            vkBean.setOrder(7);
            loginOrderBeans.add(vkBean);
        }
        // hms is added with order 0 only so it is in the list for the renumbering loop below,
        // which sets it to 1.
        if (ThirdSdkUtil.hasHms(context)) {
            LoginOrderBean hmsBean = new LoginOrderBean();
            hmsBean.setLogintype("hms");
            hmsBean.setOrder(0);
            loginOrderBeans.add(hmsBean);

            //重新配置登录顺序
            for (int i = 0; i < loginOrderBeans.size(); i++) {
                LoginOrderBean bean = loginOrderBeans.get(i);
                switch (bean.getLogintype()) {
                    case "hms":
                        //华为账号登录
                        bean.setOrder(1);
                        break;
                    case "efun":
                        //efun注册登录
                        bean.setOrder(2);
                        break;
                    case "mac":
                        //mac自动登录
                        bean.setOrder(3);
                        break;
                    case "phonelogin":
                        //手机登录
                        bean.setOrder(4);
                        break;
                    default:
                        //其他方式的登录全部隐藏
                        loginOrderBeans.remove(bean);
                        // After removal the next element shifts into index i, so i-- makes the
                        // loop check it. For [mac, efun, google, fb, hms], removing google at
                        // index 2 moves fb to index 2, which is then checked and removed too.
                        i--;
                        break;
                }
            }
        }
        Collections.sort(loginOrderBeans);
        return loginOrderBeans;
    }

    //cs切换
    private ArrayList<LoginOrderBean> getCsOrder() {
        // Only the efun entry is offered, with no SDK checks and no server lookup.
        ArrayList<LoginOrderBean> loginOrderBeans = new ArrayList<>();
        //ef登录
        LoginOrderBean efloginBean = new LoginOrderBean();
        efloginBean.setLogintype("efun");
        efloginBean.setOrder(3);
        loginOrderBeans.add(efloginBean);
        return loginOrderBeans;
    }

    public ArrayList<LoginOrderBean> getLoginOrderBeans() {
        // Returns the held list itself, so a later server callback that reassigns the field is not
        // seen by callers keeping an earlier reference.
        return loginOrderBeans;
    }
}
