/*
 * Implements the login interface for a build that hands login, unbinding, inherit-code generation,
 * social binding and third-platform bind checks to EfunLoginPlatform. Callers get results as plain
 * codes: 1 for bound or success and 2 otherwise, with 0 and a failure call for unbinding.
 * bindPhone builds and opens the same bindPhone.html page and runs the same phone-state check,
 * keeping its callback in a field declared further down. bind instead reads the callback from the
 * entity each time a result arrives. Community, logout, message state, member center, settings and
 * restart do nothing here.
 */
package com.talnora.interfaces.feature.login.impl;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import androidx.browser.customtabs.CustomTabsIntent;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.login.IEfunLogin;
import com.talnora.os.jp.callback.EfunCheckHasBoundCallback;
import com.talnora.os.jp.callback.EfunUnBindCallBack;
import com.talnora.os.jp.entrance.login.EfunLoginPlatform;
import com.talnora.os.sdk.callback.MemberCenterListener;
import com.talnora.os.sdk.listeners.UiEventCenter;
import com.talnora.os.sdk.phone.EfunCheckBindPhone;
import com.talnora.os.sdk.phone.OnEfunBindPhoneStateCallback;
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

import java.util.ArrayList;

public class EfunLoginJP extends EfunBaseProduct implements IEfunLogin {

    private static final String TAG = EfunLoginJP.class.getSimpleName();

    @Override
    public void login(Activity mActivity, EfunLoginEntity entity) {
        // Only the entity's login callback is forwarded, so any other entity data does not reach
        // the platform login.
        EfunLoginPlatform.login(mActivity, entity.geteLoginCallback());
    }

    @Override
    public void bindPhone(Activity mActivity, EfunBindEntity entity) {
        // With no parsable stored login, the method returns without opening a page or replacing
        // the callback field.
        LoginParameters params = EfunLoginHelper.paresLoginResult(EfunLoginHelper.fetchLoginReponse(mActivity));
        if (null == params) {
            EfunLogUtil.logI(TAG, "登录信息为空");
            return;
        }

        String uid = params.getUserId() + "";
        String timeStamp = params.getTimestamp() + "";
        String sign = params.getSign();

        // Stored before the type test, so any bindPhone call replaces the callback that a pending
        // phone-state check will report to.
        callback = entity.getEfunBindCallback();

        if (entity.getBindingType() == EfunBindEntity.EfunBindingType.BIND_PHONE) {
            String baseUrl = EfunResourceUtil.findStringByName(mActivity, "efunPlatformWebPreferredUrl");
            if (TextUtils.isEmpty(baseUrl)) {
                EfunLogUtil.logI(TAG, "绑定手机域名 efunPlatformWebPreferredUrl 获取失败");
                return;
            }

            String language = EfunResConfiguration.getSDKLanguage(mActivity);
            String referer = EfunResConfiguration.getGameCode(mActivity);

            // Adds a missing trailing separator, turning a base of "abc" into
            // "abc/bindPhone.html?...".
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

            // Launches the page in a Custom Tab with a hideable address bar. No result is sent
            // back through the callback from this branch.
            CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder()
                    .enableUrlBarHiding()
                    .build();
            customTabsIntent.launchUrl(mActivity, Uri.parse(url));
        } else if (entity.getBindingType() == EfunBindEntity.EfunBindingType.CHECK_PHONE_BINDING_STATE) {
            if (null == entity.getEfunBindCallback()) {
                EfunLogUtil.logE(TAG, "绑定手机功能传入的OnEfunBindPhoneStateCallback参数为空!!!");
            }
            // The check's state string maps to 1 for "ALRESDY_BIND" and to 2 for anything else,
            // null included. The callback is read from the field when the answer arrives.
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
    public void efunCommunity(Activity mActivity, EfunSocialEntity entity) {

    }

    @Override
    public void logout(Activity mActivity, EfunLogoutEntity entity) {

    }

    @Override
    public void efunMessageReadState(Activity mActivity, MemberCenterListener mListener) {

    }

    @Override
    public void efunMemberCenter(Activity mActivity, EfunMemberCenterEntity entity) {

    }

    @Override
    public void systemSetting(Activity mActivity, EfunSettingEntity entity) {

    }

    @Override
    public void unBindAccount(Activity mActivity, EfunUnbindAccountEntity entity) {
        // The platform's messages are dropped. Success is reported as code 0 with empty text and
        // failure through onUnbindFailed with empty text, and a null unbind callback is skipped in
        // both cases.
        EfunLoginPlatform.unBindAccount(mActivity, new EfunUnBindCallBack() {
            @Override
            public void onUnbindSuccess(String msg) {
                if (entity.getOnUnbindAccountCallback() != null) {
                    entity.getOnUnbindAccountCallback().onUnbindSuccess(0, "");
                }
            }

            @Override
            public void onUnBindFail(String msg) {
                if (entity.getOnUnbindAccountCallback() != null) {
                    entity.getOnUnbindAccountCallback().onUnbindFailed("");
                }
            }
        });
    }

    @Override
    public void generateThirdAlias(Activity mActivity) {
        // Starts inherit-code generation with no callback, so this method returns nothing about
        // the outcome.
        EfunLoginPlatform.generateInheritCode(mActivity);
    }

    @Override
    public void setLoginInfo(Activity mActivity, String userId, String userName, String nick, String phoneNum, String email, String reportLevel) {
        //设置用户信息
        EfunLoginPlatform.setUserInfo(mActivity, userId, userName, phoneNum, nick, reportLevel, email);
        //上传用户等级
        UiEventCenter.getInstance(mActivity).uploadEvent(reportLevel);
    }

    /**
     * Written only by bindPhone and read only by its phone-state listener. bind uses the entity's
     * callback directly.
     */
    private EfunBindCallback callback;

    @Override
    public void bind(Activity mActivity, EfunBindEntity entity) {
        // Only the third-party bind and bind-state-check types are handled here. Any other binding
        // type does nothing and no callback fires.
        if (entity.getBindingType() == EfunBindEntity.EfunBindingType.BIND_THIRD_PLATFORM) {
            // The fully qualified name is needed because the imported EfunBindCallback is a
            // different type with the same simple name.
            EfunLoginPlatform.socialAccountBind(mActivity, new com.talnora.os.jp.callback.EfunBindCallback() {
                @Override
                public void onSuccess(String msg, String userId) {
                    if (null != entity.getEfunBindCallback()) {
                        entity.getEfunBindCallback().onBindResult(1, "");
                    }
                }

                @Override
                public void onFailed() {
                    if (null != entity.getEfunBindCallback()) {
                        entity.getEfunBindCallback().onBindResult(2, "");
                    }
                }
            });
        } else if (entity.getBindingType() == EfunBindEntity.EfunBindingType.CHECK_THIRD_PLATFORM_BIND_STATE) {
            EfunLoginPlatform.checkHasBindThirdPlatform(mActivity, new EfunCheckHasBoundCallback() {
                @Override
                public void onCheckFinished(String msg, ArrayList<String> list) {
                    // A non-null list counts as bound even when it is empty, so an empty list
                    // yields 1 and a null list yields 2.
                    if (null != list) {
                        if (null != entity.getEfunBindCallback()) {
                            entity.getEfunBindCallback().onBindResult(1, "");
                        }
                    } else {
                        if (null != entity.getEfunBindCallback()) {
                            entity.getEfunBindCallback().onBindResult(2, "");
                        }
                    }
                }

                @Override
                public void onCheckFailed(String msg) {
                    if (null != entity.getEfunBindCallback()) {
                        entity.getEfunBindCallback().onBindResult(2, "");
                    }
                }
            });
        }
    }

    @Override
    public void restartGame(Activity mActivity, EfunLoginEntity entity) {

    }


}
