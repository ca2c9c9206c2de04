/*
 * Answers member-info and phone-binding requests by turning the account server's callbacks into
 * PersonalInfoUtil.Callback results. Each result carries a MemberInfo bean whose only content is
 * whether the phone is authenticated. getVerifyCodeByPhone first runs getUserMemberInfo and asks
 * for a code only when the phone is not yet authenticated, while bindPhoneByVerifyCode calls the
 * server directly. The loginType, roleId, serverCode, sign and timestamp parameters are accepted
 * but not passed on. Reply maps both the code reply and the bind reply to success or failure.
 */
package com.msdk.twplatform.entrance;

import android.app.Activity;

import com.msdk.twplatform.manager.bean.MemberInfo;
import com.msdk.twplatform.modules.person.PersonalInfoUtil;
import com.talnora.core.callback.EfunHttpRequestCallback;
import com.talnora.os.sdk.phone.EfunCheckBindPhone;
import com.talnora.os.sdk.phone.OnEfunBindPhoneStateCallback;
import com.talnora.service.login.LoginService;
import com.talnora.service.login.entity.EfunBaseEntity;

/**
 * 港台平台的会员请求：手机认证状态、发送绑定手机的验证码、以验证码绑定手机。
 * 都交给现有的账号服务器请求（EfunCheckBindPhone、LoginService）；登录方式、角色与签名参数由账号服务器
 * 以用户 id 认出，这里不再发送。
 */
public class PlatformManager {

    /**
     * Reply code that counts as success; any other code goes to onFailed with the server's
     * message.
     */
    private static final String SUCCESS = "e1000";
    private static PlatformManager instance;

    /**
     * Created on the first call; the instance holds no state of its own.
     */
    public static PlatformManager getInstance() {
        if (instance == null) {
            instance = new PlatformManager();
        }
        return instance;
    }

    /**
     * 会员资料（手机是否已认证）；查询失败时 onFailed。
     */
    public void getUserMemberInfo(Activity activity, String userId, String loginType, String roleId, String serverCode,
                                  String sign, String timestamp, final PersonalInfoUtil.Callback callback) {
        // The state string decides the result: "ALRESDY_BIND" gives an authenticated bean,
        // "NOT_BIND" an unauthenticated one, and any other value, null included, is passed on as
        // the failure message.
        EfunCheckBindPhone.checkBainPhone(activity, userId, new OnEfunBindPhoneStateCallback() {
            @Override
            public void stateCallback(String state) {
                if ("ALRESDY_BIND".equals(state)) {
                    callback.onSuccess(new MemberInfo.ResultBean.UserInfoBean(true));
                } else if ("NOT_BIND".equals(state)) {
                    callback.onSuccess(new MemberInfo.ResultBean.UserInfoBean(false));
                } else {
                    callback.onFailed(state);
                }
            }
        });
    }

    /**
     * 手机已认证时直接回已认证的资料，不发验证码；否则向 phone 发送绑定验证码，发出后回未认证的资料。
     */
    public void getVerifyCodeByPhone(final Activity activity, final String userId, String loginType, final String phone,
                                     String serverCode, String roleId, String sign, String timestamp,
                                     final PersonalInfoUtil.Callback callback) {
        getUserMemberInfo(activity, userId, loginType, roleId, serverCode, sign, timestamp, new PersonalInfoUtil.Callback() {
            @Override
            public void onSuccess(MemberInfo.ResultBean.UserInfoBean userInfoBean) {
                // Already authenticated: the bean from the check is passed back and no code is
                // requested, so the caller gets isIsAuthPhone true and no message is sent to the
                // phone.
                if (userInfoBean.getPhoneInfo().isIsAuthPhone()) {
                    callback.onSuccess(userInfoBean);
                    return;
                }
                // With authorised false, a successful send still yields an unauthenticated bean,
                // because the phone counts as bound only after bindPhoneByVerifyCode succeeds.
                LoginService.updatePhoneVerifyCode(activity, phone, userId, new Reply(callback, false));
            }

            @Override
            public void onFailed(String msg) {
                // A failed status check ends here and no code is requested.
                callback.onFailed(msg);
            }
        });
    }

    /**
     * 以验证码把 phone 绑定到用户；成功后回已认证的资料。
     */
    public void bindPhoneByVerifyCode(Activity activity, String userId, String loginType, String phone, String verifyCode,
                                      String serverCode, String roleId, String sign, String timestamp,
                                      PersonalInfoUtil.Callback callback) {
        // With authorised true, an e1000 reply yields an authenticated bean; the phone state is
        // not checked again afterwards.
        LoginService.rebindPhone(activity, userId, phone, verifyCode, new Reply(callback, true));
    }

    /** 账号服务器的回复：e1000 时回手机认证状态为 authorised 的资料，否则以服务器消息 onFailed。 */
    private static class Reply implements EfunHttpRequestCallback<EfunBaseEntity> {
        private final PersonalInfoUtil.Callback callback;
        /**
         * Phone-auth value reported when the reply succeeds, fixed by whoever creates the Reply.
         */
        private final boolean authorised;

        Reply(PersonalInfoUtil.Callback callback, boolean authorised) {
            this.callback = callback;
            this.authorised = authorised;
        }

        @Override
        public void onSuccess(EfunBaseEntity response) {
            if (response != null && SUCCESS.equals(response.getCode())) {
                callback.onSuccess(new MemberInfo.ResultBean.UserInfoBean(authorised));
            } else {
                // A null reply gives an empty message instead of a NullPointerException.
                callback.onFailed(response == null ? "" : response.getMessage());
            }
        }

        @Override
        public void onFailed(String message) {
            callback.onFailed(message);
        }

        @Override
        public void onCancelled() {
            // A cancellation counts as a failure with an empty message, so callers only handle two
            // outcomes.
            callback.onFailed("");
        }
    }
}
