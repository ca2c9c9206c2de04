/*
 * Routes this variant's login-related IEfunLogin calls to EfunManager and turns the KrUiCallback
 * status codes it reports into calls on the game's own callbacks. onCreate starts EfunThreadUtils
 * and initializes EfunManager. Every later method calls EfunManager.init(activity) again and runs
 * its operation on what that returns. Status handling lives in anonymous KrUiCallback instances:
 * logout and the phone-binding flows react to one status each, while the member center maps
 * several statuses to onProcessFinished codes. Each logout path, including logout from the member
 * center, records a role event through EfunEventMgr.roleEvent(context, false) before notifying the
 * game.
 */
package com.talnora.interfaces.feature.login.impl;

import android.app.Activity;
import android.os.Bundle;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.gifts.pay.util.EfunThreadUtils;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.login.IEfunLogin;
import com.talnora.interfaces.feature.track.util.EfunEventMgr;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.krui.async.JifenGetNoticeState;
import com.talnora.krui.callback.KrUiCallback;
import com.talnora.krui.inter.EfunManager;
import com.talnora.os.sdk.callback.MemberCenterListener;
import com.talnora.os.sdk.listeners.UiEventCenter;
import com.talnora.sdk.callback.EfunMemberCenterCallback;
import com.talnora.sdk.entrance.EfunSDK;
import com.talnora.sdk.entrance.constant.EfunCafeType;
import com.talnora.sdk.entrance.entity.EfunBindEntity;
import com.talnora.sdk.entrance.entity.EfunCafeEntity;
import com.talnora.sdk.entrance.entity.EfunLoginEntity;
import com.talnora.sdk.entrance.entity.EfunLogoutEntity;
import com.talnora.sdk.entrance.entity.EfunMemberCenterEntity;
import com.talnora.sdk.entrance.entity.EfunSettingEntity;
import com.talnora.sdk.entrance.entity.EfunSocialEntity;
import com.talnora.sdk.entrance.entity.EfunUnbindAccountEntity;
import com.naver.glink.android.sdk.Glink;

public class EfunLoginKR extends EfunBaseProduct implements IEfunLogin{
    private static final String tag = EfunLoginKR.class.getName();

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {

        //		============================================== 韩国代码start =============================================
        // 开启应用时 开启渠道线程读取线程 start
        EfunThreadUtils.loadThread(activity);
        // 开启应用时 开启渠道线程读取线程 end

        //初始化EfunManager
        EfunManager.init(activity);

        //		============================================== 韩国代码end =============================================
    }

    @Override
    public void login(final Activity activity, final EfunLoginEntity entity) {
        // The game's login callback and the auto-login flag from EfunConfigUtil go straight to
        // efunBaseLogin. The KrUiCallback given here does nothing for any status, so this class
        // maps no login statuses.
        EfunManager.init(activity).efunBaseLogin(entity.geteLoginCallback(), EfunConfigUtil.isAutoLogin(activity), new KrUiCallback() {
            @Override
            public void onCallback(Activity context, int statusCode, Object data) {

            }
        });
    }

    @Override
    public void logout(final Activity activity, final EfunLogoutEntity entity) {
        EfunManager.init(activity).efunLoginOut(activity, new KrUiCallback() {
            @Override
            public void onCallback(Activity context, int statusCode, Object data) {
                // Only status 7 reaches the game: it records the role event and then calls
                // afterLogout, and every other status is dropped. A null entity or null logout
                // callback still records the event.
                if (statusCode == 7) {
                    //注销
                    // 注销节点
                    EfunEventMgr.roleEvent(context, false);
                    if (entity != null && entity.getEfunLogoutCallBack() != null) {
                        entity.getEfunLogoutCallBack().afterLogout();
                    }
                }
            }
        });
    }

    @Override
    public void bindPhone(final Activity activity, final EfunBindEntity entity) {
        // Any binding type other than BIND_PHONE returns without opening anything and without
        // calling the bind callback. entity is dereferenced here, so it must be non-null.
        if (EfunBindEntity.EfunBindingType.BIND_PHONE == entity.getBindingType()) {//韩国只有一个绑定手机短信功能
            EfunManager.init(activity).efunStartBindPhoneNumberActivityWebView(
                activity, entity.getServerCode(), entity.getRoleId(), true, new KrUiCallback() {
                    @Override
                    public void onCallback(Activity context, int statusCode, Object data) {

                        // Only status 8 is forwarded, as onBindResult(3, ""); other statuses from
                        // the web view reach no callback.
                        switch (statusCode) {
                            //取消绑定手机号码时
                            case 8:

                                if (entity != null && entity.getEfunBindCallback() != null) {
                                    entity.getEfunBindCallback().onBindResult(3, "");
                                }
                                break;
                        }

                    }
                });
        }
    }


    @Override
    public void efunMemberCenter(final Activity activity, final EfunMemberCenterEntity entity) {
        // entity.toString() is called for the log, so a null entity throws here before anything
        // opens.
        EfunLogUtil.logI(tag, "EfunMemberCenterEntity ：  " + entity.toString());
        final EfunMemberCenterCallback memberCenterCallback = entity.getMemberCenterCallback();
        KrUiCallback krUiCallback = new KrUiCallback() {
            @Override
            public void onCallback(Activity context, int statusCode, Object data) {
                // Status 1 gives onProcessFinished 4, 8 gives 5, and 7 gives 2 after the role
                // event. Any other status except 9 gives 10, so status 3, for example, reports 10.
                // Status 9 never reports to memberCenterCallback; it opens the cafe home instead.
                if (statusCode == 1) {
                    if (memberCenterCallback != null) {
                        memberCenterCallback.onProcessFinished(4, null);
                    }

                } else if (statusCode == 8){
                    //绑定手机
                    if (memberCenterCallback != null) {
                        memberCenterCallback.onProcessFinished(5, null);
                    }
                } else if (statusCode == 9){
                    // The cafe home opens only when Glink reports it is not already showing, so a
                    // repeated status 9 does not open it twice. The entity carries only the role
                    // id, with the other two strings empty.
                    if (Glink.isShowGlink(context)){
                        EfunLogUtil.logI(tag,"cafe已经显示");
                    }else {
                        EfunCafeEntity cafeEntity = new EfunCafeEntity(EfunCafeType.EFUN_CAFE_HOME, entity.getRoleId(), "", "");
                        EfunSDK.getInstance().efunCafeHome(context,cafeEntity);
                    }
                } else if (statusCode == 7) {
                    //注销
                    //注销节点
                    EfunEventMgr.roleEvent(context, false);
                    if (memberCenterCallback != null) {
                        memberCenterCallback.onProcessFinished(2, null);
                    }
                } else {
                    if (memberCenterCallback != null) {
                        memberCenterCallback.onProcessFinished(10, null);
                    }
                }
            }
        };

        //根据 EFUN_VIOLATION 配置选择用户中心或社区界面
        boolean isLoginView = "NO".equals(EfunResourceUtil.findStringByName(activity, "EFUN_VIOLATION"));
        // Only the exact string "NO" for EFUN_VIOLATION opens the user center; any other value,
        // including null, for which equals returns false, opens the social page. Both receive the
        // same krUiCallback, so the status mapping above applies to either.
        if(isLoginView){
            EfunManager.init(activity).efunUserCenter(activity,krUiCallback,entity.getRoleId(),entity.getRoleName(),entity.getServerCode(),entity.getVipLevel());
        }else{
            EfunManager.init(activity).efunOpenSocial(activity,entity.getRoleId(),entity.getRoleName(),entity.getServerCode(),entity.getVipLevel(),krUiCallback);
        }
    }

    /**
     * 打开社区
     **/
    @Override
    public void efunCommunity(Activity activity, final EfunSocialEntity entity) {
        // Unlike efunMemberCenter, this passes the game's own social callback straight through, so
        // its statuses are not translated here.
        EfunManager.init(activity).efunOpenSocial(activity,entity.getRoleId(),entity.getRoleName(),entity.getServerCode(),entity.getVipLevel(),entity.getSocialCallback());
    }

    /**
    * 韩国消息阅读状态接口
    **/
    @Override
    public void efunMessageReadState(Activity activity, final MemberCenterListener listener) {
        // With no listener there is nobody to notify, so no request is started.
        if(listener == null){
            return;
        }
        final Activity mActivity = activity;
        try {
            JifenGetNoticeState noticeState = new JifenGetNoticeState(mActivity) {

                @Override
                public void noticeState(boolean b, int i, int i1, int i2) {
                    // Reports unread when the flag is true or any of the three counts is positive:
                    // (false, 0, 0, 2) gives unread, and only (false, 0, 0, 0) gives alreadyRead.
                    if(b || i > 0 || i1 > 0 || i2 > 0){
                        listener.unread();
                    }else{
                        listener.alreadyRead();
                    }
                }
            };
            // An Exception or Error raised while building the request or in startGetNoticeState is
            // printed and swallowed, so the caller never sees it and the listener then gets no
            // call.
            noticeState.startGetNoticeState();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error error) {
            error.printStackTrace();
        }
    }

    /**
    * kr login info
    **/
    @Override
    public void setLoginInfo(Activity context, String userId, String timestamp, String sign, String accessToken, String expired, String loginEvent) {
        // The login event is not part of the info handed to EfunManager; it is uploaded separately
        // through uploadEventKr after the info is stored.
        EfunManager.init(context).setLoginInfo(context,userId,timestamp,sign,accessToken,expired);
        UiEventCenter.getInstance(context).uploadEventKr(loginEvent);
    }

    @Override
    public void bind(Activity activity, final EfunBindEntity entity) {
        // Behaves the same as bindPhone: only BIND_PHONE opens the web view, and only status 8
        // reaches the bind callback, as result 3.
        if (EfunBindEntity.EfunBindingType.BIND_PHONE == entity.getBindingType()) {//韩国只有一个绑定手机短信功能
            EfunManager.init(activity).efunStartBindPhoneNumberActivityWebView(
                    activity, entity.getServerCode(), entity.getRoleId(), true, new KrUiCallback() {
                        @Override
                        public void onCallback(Activity context, int statusCode, Object data) {

                            switch (statusCode) {
                                //取消绑定手机号码时
                                case 8:

                                    if (entity != null && entity.getEfunBindCallback() != null) {
                                        entity.getEfunBindCallback().onBindResult(3, "");
                                    }
                                    break;
                            }

                        }
                    });
        }
    }

    @Override
    public void generateThirdAlias(Activity activity) {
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
