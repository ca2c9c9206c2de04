/*
 * Implements the login interface for one regional build, where only phone binding, bind-state
 * checks and input checks for the settings and member-center screens have any effect. bindPhone
 * and bind behave the same way. Each reads the stored login response to get the uid, timestamp and
 * sign, stores the entity's bind callback in a field, and then takes one of two paths. One path
 * opens a bindPhone.html page in a Custom Tab. The other asks whether a phone is bound and reports
 * the answer through the stored callback.
 */
package com.talnora.interfaces.feature.login.impl;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.browser.customtabs.CustomTabsIntent;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.login.IEfunLogin;
import com.talnora.os.sdk.callback.MemberCenterListener;
import com.talnora.os.sdk.phone.EfunCheckBindPhone;
import com.talnora.os.sdk.phone.OnEfunBindPhoneStateCallback;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.utils.EfunLoginHelper;
import com.talnora.sdk.callback.EfunAccountSettingCallback;
import com.talnora.sdk.callback.EfunBindCallback;
import com.talnora.sdk.entrance.entity.EfunBindEntity;
import com.talnora.sdk.entrance.entity.EfunLoginEntity;
import com.talnora.sdk.entrance.entity.EfunLogoutEntity;
import com.talnora.sdk.entrance.entity.EfunMemberCenterEntity;
import com.talnora.sdk.entrance.entity.EfunSettingEntity;
import com.talnora.sdk.entrance.entity.EfunSocialEntity;
import com.talnora.sdk.entrance.entity.EfunUnbindAccountEntity;

public class EfunLoginGB extends EfunBaseProduct implements IEfunLogin {
    private static final String TAG = EfunLoginGB.class.getSimpleName();

    /**
     * Set to true just before each Custom Tab launch in bindPhone and bind; nothing in this class
     * reads it or sets it back to false.
     */
    private boolean mCustomTabsOpened = false;
    /**
     * Holds the bind callback from the latest bindPhone or bind call. The state-check listener
     * reads this field when its answer arrives, not the entity's callback, so a later call made
     * before that answer replaces who receives it.
     */
    private EfunBindCallback callback;

    /**
     * Login, community, logout and message-read-state requests are accepted here and do nothing in
     * this build.
     */
    @Override
    public void login(Activity mActivity, EfunLoginEntity entity) {

    }

    @Override
    public void efunCommunity(Activity mActivity, EfunSocialEntity entity) {

    }

    @Override
    public void logout(Activity mActivity, EfunLogoutEntity entity) {

    }

    @Override
    public void efunMessageReadState(Activity mActivity, MemberCenterListener memberCenterListener) {

    }

    @Override
    public void bindPhone(Activity mActivity, EfunBindEntity entity) {
        // A null parse result means there is no usable stored login, so the method returns before
        // the callback field is touched and the previous callback stays in place.
        LoginParameters params = EfunLoginHelper.paresLoginResult(EfunLoginHelper.fetchLoginReponse(mActivity));
        if (null == params) {
            EfunLogUtil.logI(TAG, "登录信息为空");
            return;
        }

        // String concatenation turns userId and timestamp into text for the query string, whatever
        // their declared types.
        String uid = params.getUserId() + "";
        String timeStamp = params.getTimestamp() + "";
        String sign = params.getSign();

        // The callback is stored before the binding type is tested, so it is replaced even when
        // the type matches neither branch below.
        callback = entity.getEfunBindCallback();

        if (entity.getBindingType() == EfunBindEntity.EfunBindingType.BIND_PHONE) {
            // The base address comes from a string resource looked up by name. If it is missing or
            // empty, nothing is opened and no callback fires.
            String baseUrl = EfunResourceUtil.findStringByName(mActivity, "efunPlatformWebPreferredUrl");
            if (TextUtils.isEmpty(baseUrl)) {
                EfunLogUtil.logI(TAG, "绑定手机域名 efunPlatformWebPreferredUrl 获取失败");
                return;
            }

            String language = EfunResConfiguration.getSDKLanguage(mActivity);
            String referer = EfunResConfiguration.getGameCode(mActivity);

            // Guarantees a single separator before the page name, so a base of "abc" becomes
            // "abc/bindPhone.html?..." while "abc/" is left as it is.
            if (!baseUrl.endsWith("/")) {
                baseUrl += "/";
            }

            // For uid 1001, sign s and timestamp 1700 the query begins
            // "uid=1001&sign=s&timestamp=1700", followed by the SDK language and the game code.
            String url = baseUrl + "bindPhone.html?" +
                    "uid=" + uid +
                    "&sign=" + sign +
                    "&timestamp=" + timeStamp +
                    "&language=" + language +
                    "&gameCode=" + referer;

            EfunLogUtil.logI(TAG, "拼接后url = " + url);

            mCustomTabsOpened = true;
            // Opens the page in a Custom Tab whose address bar can hide while scrolling. This
            // branch never reports back through the callback itself.
            CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder()
                    .enableUrlBarHiding()
                    .build();
            customTabsIntent.launchUrl(mActivity, Uri.parse(url));
        } else if (entity.getBindingType() == EfunBindEntity.EfunBindingType.CHECK_PHONE_BINDING_STATE) {
            // A missing callback is only logged. The check still runs, and its answer is then
            // dropped by the null checks inside the listener.
            if (null == entity.getEfunBindCallback()) {
                EfunLogUtil.logE(TAG, "绑定手机功能传入的OnEfunBindPhoneStateCallback参数为空!!!");
            }
            // The check is keyed by uid alone. Its listener turns the state string into 1 for
            // "ALRESDY_BIND" and 2 for any other value, null included.
            EfunCheckBindPhone.checkBainPhone(mActivity, uid, new OnEfunBindPhoneStateCallback() {
                @Override
                public void stateCallback(String s) {
                    if ("ALRESDY_BIND".equals(s)) {
                        if (null != callback) {
                            callback.onBindResult(1, "");
                        }
                    } else {
                        if (null != callback) {
                            callback.onBindResult(2, "");
                        }
                    }
                }
            });
        }
    }


    @Override
    public void bind(Activity mActivity, EfunBindEntity entity) {
        // Repeats bindPhone step for step, including the early return on missing login data, the
        // callback-field overwrite and the 1/2 state mapping.
        LoginParameters params = EfunLoginHelper.paresLoginResult(EfunLoginHelper.fetchLoginReponse(mActivity));
        if (null == params) {
            EfunLogUtil.logI(TAG, "登录信息为空");
            return;
        }

        String uid = params.getUserId() + "";
        String timeStamp = params.getTimestamp() + "";
        String sign = params.getSign();

        callback = entity.getEfunBindCallback();

        if (entity.getBindingType() == EfunBindEntity.EfunBindingType.BIND_PHONE) {
            String baseUrl = EfunResourceUtil.findStringByName(mActivity, "efunPlatformWebPreferredUrl");
            if (TextUtils.isEmpty(baseUrl)) {
                EfunLogUtil.logI(TAG, "绑定手机域名 efunPlatformWebPreferredUrl 获取失败");
                return;
            }

            String language = EfunResConfiguration.getSDKLanguage(mActivity);
            String referer = EfunResConfiguration.getGameCode(mActivity);

            if (!baseUrl.endsWith("/")) {
                baseUrl += "/";
            }

            String url = baseUrl + "bindPhone.html?" +
                    "uid=" + uid +
                    "&sign=" + sign +
                    "&timestamp=" + timeStamp +
                    "&language=" + language +
                    "&gameCode=" + referer;

            EfunLogUtil.logI(TAG, "拼接后url = " + url);

            mCustomTabsOpened = true;
            CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder()
                    .enableUrlBarHiding()
                    .build();
            customTabsIntent.launchUrl(mActivity, Uri.parse(url));
        } else if (entity.getBindingType() == EfunBindEntity.EfunBindingType.CHECK_PHONE_BINDING_STATE) {
            if (null == entity.getEfunBindCallback()) {
                EfunLogUtil.logE(TAG, "绑定手机功能传入的OnEfunBindPhoneStateCallback参数为空!!!");
            }
            EfunCheckBindPhone.checkBainPhone(mActivity, uid, new OnEfunBindPhoneStateCallback() {
                @Override
                public void stateCallback(String s) {
                    if ("ALRESDY_BIND".equals(s)) {
                        if (null != callback) {
                            callback.onBindResult(1, "");
                        }
                    } else {
                        if (null != callback) {
                            callback.onBindResult(2, "");
                        }
                    }
                }
            });
        }
    }

    /**
     * Unbinding, alias generation, setting login info and restarting the game are no-ops in this
     * build.
     */
    @Override
    public void unBindAccount(Activity mActivity, EfunUnbindAccountEntity entity) {

    }

    @Override
    public void systemSetting(Activity mActivity, EfunSettingEntity entity) {
        // Requires a role photo plus a non-null, non-empty role name, server name and role level.
        // Any gap logs a constructor usage hint and returns.
        if (entity.getRolePhoto() == null || entity.getRoleName() == null
                || "".equals(entity.getRoleName()) || entity.getServerName() == null
                || "".equals(entity.getServerName()) || entity.getRoleLevel() == null
                || "".equals(entity.getRoleLevel())) {
            Log.e("efun", "请使用new EfunSettingEntity(Bitmap,serverName,roleName,roleLevel,\n" +
                    "\t\tEfunSystemSettingCallback)构造函数创建对象，EfunSystemSettingCallback传入子对象的实例com.efun" +
                    ".sdk.callback.EfunAccountSettingCallback");
            return;
        }
        // A null settings callback passes this check. A non-null one must be an
        // EfunAccountSettingCallback, or an error is logged and the method returns.
        if (entity.getEfunSettingCallBack() != null
                && !(entity.getEfunSettingCallBack() instanceof EfunAccountSettingCallback)) {
            Log.e("efun", "EfunSystemSettingCallback参数必须传入子对象的实例com.efun.sdk.callback.EfunAccountSettingCallback");
            return;
        }
    }

    @Override
    public void generateThirdAlias(Activity mActivity) {
    }

    @Override
    public void setLoginInfo(Activity mActivity, String userId, String userName, String nickName, String phoneNum, String email, String  level) {

    }

    @Override
    public void efunMemberCenter(Activity mActivity, EfunMemberCenterEntity entity) {
        // Applies the same role-photo, role-name, server-name and role-level checks as
        // systemSetting before going further.
        if (entity.getRolePhoto() == null || entity.getRoleName() == null || "".equals(entity.getRoleName()) || entity.getServerName() == null || "".equals(entity.getServerName()) || entity.getRoleLevel() == null || "".equals(entity.getRoleLevel())) {
            Log.e("efun", "请使用new EfunSettingEntity(Bitmap,serverName,roleName,roleLevel,\n" + "\t\tEfunSystemSettingCallback)构造函数创建对象，EfunSystemSettingCallback传入子对象的实例com.efun.sdk.callback.EfunAccountSettingCallback");
            return;
        }
        entity.getMemberCenterCallback();
    }

    @Override
    public void restartGame(Activity mActivity, EfunLoginEntity entity) {

    }


}
