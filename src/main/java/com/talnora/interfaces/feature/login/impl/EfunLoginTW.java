/*
 * Serves this variant's IEfunLogin calls through the EfunTwuiEntrance entry point, two
 * PlatformManager classes and EfunCheckBindPhone, adapting their listener callbacks to the
 * callbacks each entity carries. setLoginInfo stores the login data in EfunTwuiEntrance. bind
 * reads the login type, sign and timestamp back from EfunTwuiEntrance for its member-info,
 * verify-code and bind-by-code requests. Binding results go to the game as integer codes through
 * EfunBindCallback.onBindResult, and member-center outcomes through onProcessFinished. Logout
 * paths record a role event via EfunEventMgr.roleEvent(activity, false) before notifying the game.
 */
package com.talnora.interfaces.feature.login.impl;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.login.IEfunLogin;
import com.talnora.interfaces.feature.track.util.EfunEventMgr;
import com.talnora.os.sdk.callback.MemberCenterListener;
import com.talnora.os.sdk.listeners.UiEventCenter;
import com.talnora.os.sdk.phone.EfunCheckBindPhone;
import com.talnora.os.sdk.phone.OnEfunBindPhoneStateCallback;
import com.talnora.platform.login.comm.callback.EfunLogoutListener;
import com.talnora.sdk.callback.EfunBindCallback;
import com.talnora.sdk.callback.EfunMemberCenterCallback;
import com.talnora.sdk.entrance.entity.EfunBindEntity;
import com.talnora.sdk.entrance.entity.EfunLoginEntity;
import com.talnora.sdk.entrance.entity.EfunLogoutEntity;
import com.talnora.sdk.entrance.entity.EfunMemberCenterEntity;
import com.talnora.sdk.entrance.entity.EfunSettingEntity;
import com.talnora.sdk.entrance.entity.EfunSocialEntity;
import com.talnora.sdk.entrance.entity.EfunUnbindAccountEntity;
import com.talnora.service.login.entity.LoginResultEntity;
import com.talnora.tc.bean.LoginBean;
import com.talnora.tc.entrance.EfunTwuiEntrance;
import com.talnora.tc.entrance.OnLoginListener;
import com.efuntw.platform.entrance.PlatformManager;
import com.efuntw.platform.entrance.impl.OnEfunPageCloseCallBack;
import com.msdk.twplatform.manager.bean.MemberInfo;
import com.msdk.twplatform.modules.person.PersonalInfoUtil;

public class EfunLoginTW extends EfunBaseProduct implements IEfunLogin {

    @Override
    public void login(final Activity activity, final EfunLoginEntity entity) {
        // A successful login passes the LoginResultEntity through unchanged, and a cancel is
        // reported as onBackPressed. With a null entity or null login callback, the outcome is
        // dropped.
        EfunTwuiEntrance.login(activity, new OnLoginListener() {
            @Override
            public void onSuccess(LoginResultEntity resultEntity) {
                if (entity != null && entity.geteLoginCallback() != null) {
                    entity.geteLoginCallback().onSuccess(resultEntity);
                }
            }

            @Override
            public void onCancel() {
                if (entity != null && entity.geteLoginCallback() != null) {
                    entity.geteLoginCallback().onBackPressed();
                }
            }
        });
    }

    @Override
    public void logout(final Activity activity, final EfunLogoutEntity entity) {
        // The role event is recorded even when entity or its logout callback is null; only the
        // game notification depends on them.
        EfunTwuiEntrance.logout(activity, new EfunLogoutListener() {
            @Override
            public void afterLogout() {
                /**注销节点*/
                EfunEventMgr.roleEvent(activity, false);
                if (entity != null && entity.getEfunLogoutCallBack() != null) {
                    entity.getEfunLogoutCallBack().afterLogout();
                }
            }
        });
    }

    @Override
    public void bindPhone(final Activity activity, final EfunBindEntity entity) {
        // entity is dereferenced first, so it must be non-null. A null callback is only logged and
        // the flow still runs, with its results then discarded.
        final EfunBindCallback callback = entity.getEfunBindCallback();
        if (entity.getBindingType() == EfunBindEntity.EfunBindingType.BIND_PHONE) {
            if (callback == null) {
                EfunLogUtil.logE("efun", "绑定手机功能传入的EfunBindCallbackk参数为空!!!");
            }
            // Uppercasing makes both "y" and "Y" enable the personal page; with any other value
            // BIND_PHONE does nothing and reports no result. Closing the page always reports 3,
            // since callBack carries no outcome.
            if ("Y".equals(EfunResourceUtil.findStringByName(activity, "integrate_platform").toUpperCase())) {
                PlatformManager.getInstance().startPersionPage(activity, new OnEfunPageCloseCallBack() {
                    @Override
                    public void callBack() {
                        if (callback != null) {
                            callback.onBindResult(3, "");
                        }
                    }
                });
            }
        } else if (entity.getBindingType() == EfunBindEntity.EfunBindingType.CHECK_PHONE_BINDING_STATE) {
            if (callback == null) {
                EfunLogUtil.logE("efun", "绑定手机功能传入的EfunBindCallbackk参数为空!!!");
            }
            // Only the exact string "ALRESDY_BIND" maps to result 1; any other state string,
            // including null, maps to 2. Binding types other than the two handled here are
            // ignored.
            EfunCheckBindPhone.checkBainPhone(activity, entity.getUserId(), new OnEfunBindPhoneStateCallback() {

                @Override
                public void stateCallback(String s) {
                    if ("ALRESDY_BIND".equals(s)) {
                        if (callback != null) {
                            callback.onBindResult(1, "");
                        }
                    } else {
                        if (callback != null) {
                            callback.onBindResult(2, "");
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void efunCommunity(Activity activity, EfunSocialEntity entity) {

    }

    @Override
    public void efunMessageReadState(Activity activity, MemberCenterListener listener) {

    }

    @Override
    public void generateThirdAlias(Activity activity) {
    }


    /**
     * entity must be non-null. startAccountManager gets two listeners: the first records the role
     * event and reports 2, and the second only reports 5. Which action fires which listener is
     * decided inside startAccountManager.
     */
    @Override
    public void efunMemberCenter(final Activity activity, EfunMemberCenterEntity entity) {
        final EfunMemberCenterCallback memberCenterCallback = entity.getMemberCenterCallback();
        EfunTwuiEntrance.startAccountManager(activity,new EfunLogoutListener() {
            @Override
            public void afterLogout() {
                EfunEventMgr.roleEvent(activity, false);
                if (memberCenterCallback != null) {
                    memberCenterCallback.onProcessFinished(2, null);
                }
            }
        }, new EfunLogoutListener() {
            @Override
            public void afterLogout() {
                if (memberCenterCallback != null) {
                    memberCenterCallback.onProcessFinished(5, null);
                }
            }
        });
    }


    @Override
    public void setLoginInfo(Activity context, String userId, String timestamp, String sign, String accessToken, String expired, String loginEvent) {
        // All six strings, loginEvent included, go into one DataBean wrapped in a LoginBean before
        // EfunTwuiEntrance.setLoginInfo is called.
        LoginBean loginBean = new LoginBean();
        LoginBean.DataBean dataBean = new LoginBean.DataBean();
        dataBean.setUserId(userId);
        dataBean.setTimestamp(timestamp);
        dataBean.setSign(sign);
        dataBean.setAccessToken(accessToken);
        dataBean.setExpired(expired);
        dataBean.setEvent(loginEvent);
        loginBean.setData(dataBean);
        EfunTwuiEntrance.setLoginInfo(context, loginBean);

        // The event is also uploaded on its own through uploadEvent, after the login info is
        // stored.
        UiEventCenter.getInstance(context).uploadEvent(loginEvent);
    }

    @Override
    public void bind(Activity activity, EfunBindEntity entity) {
        // entity is dereferenced here, so it must be non-null. A binding type that matches none of
        // the four branches reports nothing.
        final EfunBindCallback callback = entity.getEfunBindCallback();
        // Unlike bindPhone, only the BIND_PHONE branch logs a null callback. The other branches
        // skip a null callback, except the empty-code check of BIND_PHONE_WITH_CP_UI, which
        // throws if it is null.
        if (entity.getBindingType() == EfunBindEntity.EfunBindingType.BIND_PHONE) {
            if (callback == null) {
                EfunLogUtil.logE("efun", "绑定手机功能传入的EfunBindCallbackk参数为空!!!");
            }
            // Same as bindPhone: the personal page opens only when integrate_platform is "Y" in
            // either case, and closing it reports 3.
            if ("Y".equals(EfunResourceUtil.findStringByName(activity, "integrate_platform").toUpperCase())) {
                PlatformManager.getInstance().startPersionPage(activity, new OnEfunPageCloseCallBack() {
                    @Override
                    public void callBack() {
                        if (callback != null) {
                            callback.onBindResult(3, "");
                        }
                    }
                });
            }
        } else if (entity.getBindingType() == EfunBindEntity.EfunBindingType.CHECK_PHONE_BINDING_STATE) {
            // Unlike bindPhone, which asks EfunCheckBindPhone, this branch takes the binding state
            // from the member info. That request carries the user id, role id and server code,
            // plus the login type, sign and timestamp held by EfunTwuiEntrance.
            com.msdk.twplatform.entrance.PlatformManager.getInstance().getUserMemberInfo(
                activity, entity.getUserId(), EfunTwuiEntrance.getLoginType(activity), entity.getRoleId(), entity.getServerCode(), EfunTwuiEntrance.getLoginSign(activity), EfunTwuiEntrance.getLoginTimeStamp(activity), new PersonalInfoUtil.Callback() {
                @Override
                public void onSuccess(MemberInfo.ResultBean.UserInfoBean userInfoBean) {
                    // A null userInfoBean reports nothing at all. Otherwise isIsAuthPhone true
                    // gives 1 and false gives 2; a failed request also gives 2, so a failure looks
                    // the same as not bound.
                    if (userInfoBean != null && callback != null) {
                        if (userInfoBean.getPhoneInfo().isIsAuthPhone()) {
                            //已经绑定了
                            callback.onBindResult(1, "");

                        } else {
                            //还没绑定
                            callback.onBindResult(2, "");

                        }
                    }
                }

                @Override
                public void onFailed(String s) {
                    if (callback != null) {
                        callback.onBindResult(2, "");
                    }
                }
            });
        } else if (entity.getBindingType() == EfunBindEntity.EfunBindingType.GET_VERIFY_CODE_BY_PHONE) {
            // The argument order differs from getUserMemberInfo: the phone comes first, then the
            // server code, then the role id.
            com.msdk.twplatform.entrance.PlatformManager.getInstance().getVerifyCodeByPhone(
                activity, entity.getUserId(), EfunTwuiEntrance.getLoginType(activity), entity.getPhone(), entity.getServerCode(), entity.getRoleId(), EfunTwuiEntrance.getLoginSign(activity), EfunTwuiEntrance.getLoginTimeStamp(activity), new PersonalInfoUtil.Callback() {
                @Override
                public void onSuccess(MemberInfo.ResultBean.UserInfoBean userInfoBean) {
                    // An already authenticated phone gives 1; otherwise 4 is reported, the same
                    // code the bind-by-code step reports on success. A failure gives 5, and a null
                    // userInfoBean gives no result.
                    if (userInfoBean != null && callback != null) {
                        if (userInfoBean.getPhoneInfo().isIsAuthPhone()) {
                            //已经绑定了
                            callback.onBindResult(1, "");

                        } else {
                            //发送验证码
                            callback.onBindResult(4, "");
                        }
                    }
                }

                @Override
                public void onFailed(String s) {
                    if (callback != null) {
                        callback.onBindResult(5, "");
                    }

                }
            });
        } else if (entity.getBindingType() == EfunBindEntity.EfunBindingType.BIND_PHONE_WITH_CP_UI) {
            // A null or empty verify code is rejected with result 5 and a message, and no request
            // is sent.
            if (TextUtils.isEmpty(entity.getVerifyCode())) {
                callback.onBindResult(5, "VerifyCode is empty");
                return;
            }
            com.msdk.twplatform.entrance.PlatformManager.getInstance().bindPhoneByVerifyCode(
                activity, entity.getUserId(), EfunTwuiEntrance.getLoginType(activity), entity.getPhone(), entity.getVerifyCode(), entity.getServerCode(), entity.getRoleId(), EfunTwuiEntrance.getLoginSign(activity), EfunTwuiEntrance.getLoginTimeStamp(activity), new PersonalInfoUtil.Callback() {
                @Override
                public void onSuccess(MemberInfo.ResultBean.UserInfoBean userInfoBean) {
                    // Success reports 4 without looking at userInfoBean, even when it is null.
                    // Failure reports 5, the same pair of codes the GET_VERIFY_CODE_BY_PHONE
                    // branch uses.
                    if (callback != null) {
                        callback.onBindResult(4, "");
                    }
                }

                @Override
                public void onFailed(String s) {
                    if (callback != null) {
                        callback.onBindResult(5, "");
                    }
                }
            });
        }
    }

    @Override
    public void unBindAccount(Activity activity, EfunUnbindAccountEntity entity) {
    }

    @Override
    public void restartGame(Activity activity, EfunLoginEntity entity) {
    }

    @Override
    public void systemSetting(Activity activity, EfunSettingEntity entity) {
    }
}
