/*
 * Provides the AE market login feature. It passes login, logout, account settings and login info
 * to EfunLoginPlatform and adds phone binding on top. The two bind paths build a bindPhone.html
 * URL from user id, sign and timestamp plus SDK language and game code. They open that URL and set
 * mCustomTabsOpened, and the next onResume reports code 3 to the stored callback. A binding-state
 * check reports 1 when already bound and 2 otherwise. The callback field is shared by bindPhone,
 * bind, onResume and the state listeners, so results go to whichever bind call ran last.
 */
package com.talnora.interfaces.feature.login.impl;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.browser.customtabs.CustomTabsIntent;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.common.EfunDataCenter;
import com.talnora.interfaces.common.UserInfo;
import com.talnora.interfaces.feature.login.IEfunLogin;
import com.talnora.interfaces.feature.track.util.EfunEventMgr;
import com.talnora.os.login.entrance.EfunLoginPlatform;
import com.talnora.os.sdk.callback.MemberCenterListener;
import com.talnora.os.sdk.listeners.UiEventCenter;
import com.talnora.os.sdk.phone.EfunCheckBindPhone;
import com.talnora.os.sdk.phone.OnEfunBindPhoneStateCallback;
import com.talnora.os.uicallback.EfunUICallBack;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.utils.EfunLoginHelper;
import com.talnora.sdk.callback.EfunBindCallback;
import com.talnora.sdk.entrance.entity.EfunBindEntity;
import com.talnora.sdk.entrance.entity.EfunLoginEntity;
import com.talnora.sdk.entrance.entity.EfunLogoutEntity;
import com.talnora.sdk.entrance.entity.EfunMemberCenterEntity;
import com.talnora.sdk.entrance.entity.EfunSettingEntity;
import com.talnora.sdk.entrance.entity.EfunSocialEntity;
import com.talnora.sdk.entrance.entity.EfunUnbindAccountEntity;

import epd.entrance.PlatformManager;

public class EfunLoginAE extends EfunBaseProduct implements IEfunLogin {

    private static final String TAG = EfunLoginAE.class.getSimpleName();
    /**
     * Assigned by bindPhone and bind only after their credential checks pass. It is read later by
     * the state listener and by onResume.
     */
    private EfunBindCallback callback;


    @Override
    public void login(Activity activity, EfunLoginEntity entity) {
        EfunLoginPlatform.getInstance().login(activity, entity.geteLoginCallback());
    }

    @Override
    public void logout(final Activity activity, final EfunLogoutEntity entity) {
        // Runs after the platform logout finishes. When integrate_platform is Y, it tears down the
        // integrated platform. It then sends a role event with false and finally notifies the
        // caller's logout callback if one was supplied.
        EfunLoginPlatform.getInstance().logout(activity, new EfunUICallBack.EfunUiLogoutCallBack() {
            @Override
            public void callback() {
                //destory platform
                if ("Y".equals(EfunResourceUtil.findStringByName(activity, "integrate_platform").toUpperCase())) {
                    PlatformManager.getInstance().destory(activity);
                }

                EfunEventMgr.roleEvent(activity, false);

                if (entity.getEfunLogoutCallBack() != null) {
                    entity.getEfunLogoutCallBack().afterLogout();
                }
            }
        });
    }

    /**
     * Prefers a Custom Tab when some activity resolves its intent and otherwise uses a plain
     * ACTION_VIEW intent. Exceptions, such as ActivityNotFoundException from startActivity, are
     * only printed, so the caller is not told the page failed to open.
     */
    private void openBindPage(Activity activity, String finalUrl) {
        try {
            CustomTabsIntent tabsIntent = new CustomTabsIntent.Builder().enableUrlBarHiding().build();
            // MATCH_DEFAULT_ONLY counts only activities that accept the default category, which is
            // what launching the intent requires.
            if (activity.getPackageManager().queryIntentActivities(tabsIntent.intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
                tabsIntent.launchUrl(activity, Uri.parse(finalUrl));
            } else {
                Uri uri = Uri.parse(finalUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                activity.startActivity(intent);

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void bindPhone(final Activity activity, EfunBindEntity entity) {
        // Credentials come from the in-memory user info. If uid, timestamp or sign is empty, the
        // method returns before the callback is stored, so no result is reported for this call.
        UserInfo userInfo = EfunDataCenter.getInstance().getUserInfo();
        String uid = userInfo.getUserId();
        String timestamp = userInfo.getTimestamp();
        String sign = userInfo.getSign();
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(timestamp) || TextUtils.isEmpty(sign)) {
            EfunLogUtil.logD(TAG, "登录信息为空");
            return;
        }
        callback = entity.getEfunBindCallback();
        if (entity.getBindingType() == EfunBindEntity.EfunBindingType.BIND_PHONE) {
            String url = EfunResourceUtil.findStringByName(activity, "efunPlatformWebPreferredUrl");
            if (TextUtils.isEmpty(url)) {
                EfunLogUtil.logI(TAG, "绑定手机域名 efunPlatformWebPreferredUrl 获取失败");
                return;
            }
            String language = EfunResConfiguration.getSDKLanguage(activity);
            String gameCode = EfunResConfiguration.getGameCode(activity);
            //拼接地址url
            String webUrl = !url.endsWith("/") ? url + "/" : url;
            StringBuilder urlBuilder = new StringBuilder(webUrl)
                    .append("bindPhone.html?")
                    .append("uid=")
                    .append(uid)
                    .append("&sign=")
                    .append(sign)
                    .append("&timestamp=")
                    .append(timestamp)
                    .append("&language=")
                    .append(language)
                    .append("&gameCode=")
                    .append(gameCode);
            String finalUrl = urlBuilder.toString();
            // Only the base page is logged, which keeps uid, sign and timestamp out of the log.
            EfunLogUtil.logI(TAG, "拼接后url = " + webUrl + "bindPhone.html");
            // Set before opening so that the next onResume, normally when the user returns from
            // the page, reports code 3.
            mCustomTabsOpened = true;
            openBindPage(activity, finalUrl);
        }
        else if(entity.getBindingType()== EfunBindEntity.EfunBindingType.CHECK_PHONE_BINDING_STATE){
            // A null callback is only logged. The state check still runs, and its result is
            // dropped by the null guards in the listener.
            if(entity.getEfunBindCallback() == null){
                EfunLogUtil.logE(TAG, "绑定手机功能传入的OnEfunBindPhoneStateCallback参数为空!!!");
            }
            EfunCheckBindPhone.checkBainPhone(activity, uid, new OnEfunBindPhoneStateCallback() {
                @Override
                public void stateCallback(String s) {
                    // Any state other than exactly ALRESDY_BIND, null included, is reported as not
                    // bound with code 2.
                    if("ALRESDY_BIND" .equals(s)){//已绑定
                        if(callback!=null){
                            callback.onBindResult(1,"");//success
                        }
                    }else{
                        //未绑定
                        if(callback!=null){
                            callback.onBindResult(2,"");//fail
                        }
                    }
                }
            });
        }
    }

    @Override
    public void efunCommunity(Activity activity, EfunSocialEntity entity) {

    }

    @Override
    public void efunMemberCenter(final Activity activity, final EfunMemberCenterEntity entity) {
        // The first listener runs when account settings end in a logout. It repeats the logout
        // teardown and reports code 2. The second listener runs on cancel and reports code 5.
        EfunLoginPlatform.getInstance().accountSetting(activity, new EfunUICallBack.EfunUiLogoutCallBack() {
            @Override
            public void callback() {
                //destory platform
                if ("Y".equals(EfunResourceUtil.findStringByName(activity, "integrate_platform").toUpperCase())) {
                    PlatformManager.getInstance().destory(activity);
                }
                EfunEventMgr.roleEvent(activity, false);

                if (entity.getMemberCenterCallback() != null) {
                    entity.getMemberCenterCallback().onProcessFinished(2, null);
                }
            }
        }, new EfunUICallBack.EfunUiCancelCallback() {
            @Override
            public void callback() {
                if (entity.getMemberCenterCallback() != null) {
                    entity.getMemberCenterCallback().onProcessFinished(5, null);
                }

            }
        });
    }

    @Override
    public void efunMessageReadState(Activity activity, MemberCenterListener entity) {

    }

    @Override
    public void generateThirdAlias(Activity activity) {

    }

    @Override
    public void setLoginInfo(Activity activity, String uid, String des, String userName, String eventToken, String timestamp, String sign) {
        // sign is not passed to the platform's setLoginInfo. It is sent separately through
        // UiEventCenter.uploadEvent.
        EfunLoginPlatform.getInstance().setLoginInfo(activity, uid, des, userName, eventToken, timestamp);
        UiEventCenter.getInstance(activity).uploadEvent(sign);

    }

    @Override
    public void systemSetting(Activity activity, EfunSettingEntity entity) {

    }

    @Override
    public void unBindAccount(Activity activity, EfunUnbindAccountEntity entity) {
    }

    @Override
    public void bind(Activity activity, EfunBindEntity entity) {
        // Unlike bindPhone, credentials are parsed from the stored login response. If parsing
        // yields null, the method returns before the callback is replaced.
        LoginParameters loginParameters = EfunLoginHelper.paresLoginResult(EfunLoginHelper.fetchLoginReponse(activity));
        if (loginParameters == null) {
            EfunLogUtil.logI(TAG,"登录信息为空");

            return;
        }
        String uid = "" + loginParameters.getUserId();
        String timestamp = "" + loginParameters.getTimestamp();
        String sign = loginParameters.getSign();
        callback = entity.getEfunBindCallback();
        // The URL building and state check below match bindPhone; only the credential source
        // differs.
        if (entity.getBindingType() == EfunBindEntity.EfunBindingType.BIND_PHONE) {
            String url = EfunResourceUtil.findStringByName(activity, "efunPlatformWebPreferredUrl");
            if (TextUtils.isEmpty(url)) {
                EfunLogUtil.logI(TAG, "绑定手机域名 efunPlatformWebPreferredUrl 获取失败");
                return;
            }
            String language = EfunResConfiguration.getSDKLanguage(activity);
            String gameCode = EfunResConfiguration.getGameCode(activity);
            //拼接地址url
            String webUrl = !url.endsWith("/") ? url + "/" : url;
            StringBuilder urlBuilder = new StringBuilder(webUrl)
                    .append("bindPhone.html?")
                    .append("uid=")
                    .append(uid)
                    .append("&sign=")
                    .append(sign)
                    .append("&timestamp=")
                    .append(timestamp)
                    .append("&language=")
                    .append(language)
                    .append("&gameCode=")
                    .append(gameCode);
            String finalUrl = urlBuilder.toString();
            EfunLogUtil.logI(TAG, "拼接后url = " + webUrl + "bindPhone.html");
            mCustomTabsOpened = true;
            openBindPage(activity, finalUrl);
        }
        else if(entity.getBindingType()== EfunBindEntity.EfunBindingType.CHECK_PHONE_BINDING_STATE){
            if(entity.getEfunBindCallback() == null){
                EfunLogUtil.logE(TAG, "绑定手机功能传入的OnEfunBindPhoneStateCallback参数为空!!!");
            }
            EfunCheckBindPhone.checkBainPhone(activity, uid, new OnEfunBindPhoneStateCallback() {
                @Override
                public void stateCallback(String s) {
                    if("ALRESDY_BIND" .equals(s)){//已绑定
                        if(callback!=null){
                            callback.onBindResult(1,"");//success
                        }
                    }else{
                        //未绑定
                        if(callback!=null){
                            callback.onBindResult(2,"");//fail
                        }
                    }
                }
            });
        }


    }
    /**
     * True from the moment a bind page is opened until the next onResume consumes it.
     */
    private boolean mCustomTabsOpened = false;
    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        // The first resume after a bind page was opened counts as the user coming back without a
        // result and is reported once as code 3. Clearing the flag keeps later resumes silent.
        if(mCustomTabsOpened){
            EfunLogUtil.logI(TAG, "从customtab中返回");
            mCustomTabsOpened = false;
            if(callback!=null){
                callback.onBindResult(3,"");//canceled
            }
        }
    }

    @Override
    public void restartGame(Activity activity, EfunLoginEntity entity) {

    }
}
