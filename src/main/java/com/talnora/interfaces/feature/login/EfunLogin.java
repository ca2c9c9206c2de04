/*
 * Fronts the login feature: most public calls first refuse to run off the main thread, then hand
 * the request to a concrete IEfunLogin that the login factory builds for the activity and entity.
 * In test mode, login, logout, generateThirdAlias, unBindAccount, efunMemberCenter,
 * efunMessageReadState, bind and bindPhone first build a DetailModel that grades the arguments
 * ERROR, WARN or UNKNOWN and report it. The mEfunLogin field is shared state. onCreate, login,
 * logout, systemSetting, restartGame, bind and bindPhone replace it with a new implementation,
 * while the remaining calls reuse whatever was created last, so one of the creating calls must run
 * first. login also wraps the game's callback so the login result is saved as JSON before the game
 * sees it.
 */
package com.talnora.interfaces.feature.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import com.lannedex.testapp.bean.DetailModel;
import com.lannedex.testapp.util.LogUtil;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.interfaces.common.EfunBaseDelegate;
import com.talnora.interfaces.feature.push.EfunPush;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.os.login.entrance.EfunLoginPlatform;
import com.talnora.os.sdk.callback.MemberCenterListener;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.callback.OnEfunLoginListener;
import com.talnora.platform.login.comm.utils.EfunLoginHelper;
import com.talnora.sdk.entrance.entity.EfunBindEntity;
import com.talnora.sdk.entrance.entity.EfunLoginEntity;
import com.talnora.sdk.entrance.entity.EfunLogoutEntity;
import com.talnora.sdk.entrance.entity.EfunMemberCenterEntity;
import com.talnora.sdk.entrance.entity.EfunPushEntity;
import com.talnora.sdk.entrance.entity.EfunSettingEntity;
import com.talnora.sdk.entrance.entity.EfunSocialEntity;
import com.talnora.sdk.entrance.entity.EfunUnbindAccountEntity;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class EfunLogin extends EfunBaseDelegate implements IEfunLogin {

    /**
     * Implementation built most recently by the factory. It stays null until a creating method
     * runs, and it is overwritten on each such call, so later non-creating calls act on the
     * implementation from the most recent one.
     */
    private IEfunLogin mEfunLogin;
    @Override
    public void init(Activity activity){
        // The market code picks the platform to initialise. "AE" passes the preferred and spare
        // URLs, "JP" uses a static init on a different platform class, and any other code
        // initialises nothing. A switch on a String needs a non-null value.
        switch (EfunConfigUtil.getMarketCodeConfig(activity)){
            case "AE":
                EfunLoginPlatform.getInstance().init(activity,
                        EfunResConfiguration.getDynamicPreferredUrl(activity),EfunResConfiguration.getDynamicSpareUrl(activity));
                break;
            case "JP":
                com.talnora.os.jp.entrance.login.EfunLoginPlatform.init(activity);
                break;
            default:
                break;
        }

    }
    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        // Off the main thread the request is dropped after showMsg, so no implementation is
        // created and mEfunLogin keeps its previous value.
        if (!isMainThread()) {
            showMsg(activity);
            return;
        }
        // The factory gets an entity built from null rather than a caller's entity, because no
        // login request exists yet at creation time. This gives the non-creating methods an
        // implementation to use.
        mEfunLogin = EfunLoginFactory.getInstance().create(activity, new EfunLoginEntity(null));
        mEfunLogin.onCreate(activity, savedInstanceState);
    }

    @Override
    public void login(Activity activity, EfunLoginEntity efunLoginEntity) {
        // 接入配置真机对接测试工具
        if (LogUtil.isTestMode()) {
            // The diagnostic is built and reported before the thread check below, so a misuse is
            // still recorded even when the call is then rejected. The checks run in order: wrong
            // thread or null activity, then a null entity, then a null callback. All three are
            // ERROR. Anything that passes every check is UNKNOWN.
            DetailModel detailModel = new DetailModel();
            detailModel.setKey("ACCOUNT_LOGIN");
            detailModel.setDescription("账号登入");
            if (!isMainThread() || activity == null) {
                detailModel.setResult("ERROR");
                detailModel.setResultInfo("账号登入接口的上下文Activity应不为空，且应在主线程调用，主线程："
                        + Looper.getMainLooper().getThread().getName() + ", 当前线程："
                        + Thread.currentThread().getName());
            } else {
                if (efunLoginEntity == null) {
                    detailModel.setResult("ERROR");
                    detailModel.setResultInfo("账号登入接口参数集合EfunLoginEntity应不为空，" +
                            "否则游戏无法正常获取登录成功的用户信息");
                } else if (efunLoginEntity.getEfunLoginCallback() == null) {
                    detailModel.setResult("ERROR");
                    detailModel.setResultInfo("账号登入接口回调应不为空，" +
                            "否则游戏无法正常获取登录成功的用户信息");
                    // The entity's toString is attached only once the entity is known to be
                    // non-null, which is why the null-entity branch above has no remark.
                    detailModel.setRemarkJson(efunLoginEntity.toString());
                } else {
                    detailModel.setResult("UNKNOWN");
                    detailModel.setRemarkJson(efunLoginEntity.toString());
                }
            }
            LogUtil.report(detailModel);
        }
        // This is a second thread check, separate from the diagnostic. This one actually stops the
        // call.
        if (!isMainThread()) {
            showMsg(activity);
            return;
        }

        // The callback is wrapped only when the game supplied one. The original listener is
        // captured in a final local so the wrapper can still reach it after the entity's callback
        // is replaced.
        if(null != efunLoginEntity.getEfunLoginCallback()) {
            final OnEfunLoginListener onEfunLoginListener = efunLoginEntity.getEfunLoginCallback();
            // 拿到sdk回调,处理参数
            efunLoginEntity.setEfunLoginCallback(new OnEfunLoginListener() {
                @Override
                public void onFinishLoginProcess(LoginParameters parameters) {
                    try {
                        // The map gets five fields of the result: code, message, sign, timestamp
                        // and userid. It is serialised with Gson into one JSON string.
                        Map<String,String> map = new HashMap<>(5);
                        map.put("code",parameters.getCode());
                        map.put("message",parameters.getMessage());
                        map.put("sign",parameters.getSign());
                        map.put("timestamp",parameters.getTimestamp());
                        map.put("userid",parameters.getUserId());
                        String json =new Gson().toJson(map);
                        // Any exception while building or saving the JSON is caught and printed. A
                        // failed save therefore cannot stop the game's listener from being called
                        // on the next step.
                        EfunLoginHelper.saveLoginReponse(activity.getApplicationContext(),json);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The original listener is called after the save, so by the time the game
                    // handles the result the saved JSON is already written.
                    onEfunLoginListener.onFinishLoginProcess(parameters);
                }
            });
        }



        // The factory is given the entity after its callback has been wrapped, so it sees the
        // wrapped version.
        mEfunLogin = EfunLoginFactory.getInstance().create(activity, efunLoginEntity);
        mEfunLogin.login(activity, efunLoginEntity);
    }

    @Override
    public void logout(Activity activity, EfunLogoutEntity efunLogoutEntity) {
        // 接入配置真机对接测试工具
        if (LogUtil.isTestMode()) {
            // This follows the same pattern as login, but a null entity or a null logout callback
            // is only a WARN, since logout can still proceed without them.
            DetailModel detailModel = new DetailModel();
            detailModel.setKey("ACCOUNT_LOGOUT");
            detailModel.setDescription("账号登出");
            if (!isMainThread() || activity == null) {
                detailModel.setResult("ERROR");
                detailModel.setResultInfo("账号登出接口的上下文Activity应不为空，且应在主线程调用，主线程："
                        + Looper.getMainLooper().getThread().getName() + ", 当前线程："
                        + Thread.currentThread().getName());
            } else {
                if (efunLogoutEntity == null) {
                    detailModel.setResult("WARN");
                    detailModel.setResultInfo("账号登出接口参数集合EfunLogoutEntity为空，可能影响登出后的处理逻辑");
                } else if (efunLogoutEntity.getEfunLogoutCallBack() == null) {
                    detailModel.setResult("WARN");
                    detailModel.setResultInfo("账号登出接口回调为空，若有在SDK登出后才能进行的操作则需存在此回调");
                    detailModel.setRemarkJson(efunLogoutEntity.toString());
                } else {
                    detailModel.setResult("UNKNOWN");
                    detailModel.setRemarkJson(efunLogoutEntity.toString());
                }
            }
            LogUtil.report(detailModel);
        }
        if (!isMainThread()) {
            showMsg(activity);
            return;
        }

        // The logout entity is passed to the factory, so the implementation chosen here can differ
        // from the one login produced.
        mEfunLogin = EfunLoginFactory.getInstance().create(activity, efunLogoutEntity);
        mEfunLogin.logout(activity, efunLogoutEntity);
    }

    @Override
    public void systemSetting(Activity activity, EfunSettingEntity efunSettingEntity) {
        if (!isMainThread()) {
            showMsg(activity);
            return;
        }
        // This uses the factory overload that takes only the activity. The setting entity goes
        // only to the implementation.
        mEfunLogin = EfunLoginFactory.getInstance().create(activity);
        mEfunLogin.systemSetting(activity, efunSettingEntity);
    }

    @Override
    public void restartGame(Activity activity, EfunLoginEntity efunLoginEntity) {
        if (!isMainThread()) {
            showMsg(activity);
            return;
        }
        // Like systemSetting, this creates from the activity alone, then passes the login entity
        // through to the implementation.
        mEfunLogin = EfunLoginFactory.getInstance().create(activity);
        mEfunLogin.restartGame(activity, efunLoginEntity);
    }

    @Override
    public void generateThirdAlias(Activity activity) {
        // 接入配置真机对接测试工具
        if (LogUtil.isTestMode()) {
            // There are no parameters to grade here, so only the thread and activity are checked.
            // A valid call is marked UNKNOWN.
            DetailModel detailModel = new DetailModel();
            detailModel.setKey("JP_CREATE_INHERIT_CODE");
            detailModel.setDescription("生成继承码");
            if (!isMainThread() || activity == null) {
                detailModel.setResult("ERROR");
                detailModel.setResultInfo("生成继承码接口的上下文Activity应不为空，且应在主线程调用，主线程："
                        + Looper.getMainLooper().getThread().getName() + ", 当前线程："
                        + Thread.currentThread().getName());
            } else {
                detailModel.setResult("UNKNOWN");
            }
            LogUtil.report(detailModel);
        }
        if (!isMainThread()) {
            showMsg(activity);
            return;
        }
        // No new implementation is created here. The call goes to the one left by an earlier
        // creating method.
        mEfunLogin.generateThirdAlias(activity);
    }

    @Override
    public void unBindAccount(Activity activity, EfunUnbindAccountEntity efunUnbindAccountEntity) {
        // 接入配置真机对接测试工具
        if (LogUtil.isTestMode()) {
            DetailModel detailModel = new DetailModel();
            detailModel.setKey("JP_DELETE_ACCOUNT");
            detailModel.setDescription("删除账号");
            // A null entity or a null unbind callback is a WARN, because the deletion itself can
            // still run. Only the thread and activity check is an ERROR.
            if (!isMainThread() || activity == null) {
                detailModel.setResult("ERROR");
                detailModel.setResultInfo("删除账号接口的上下文Activity应不为空，且应在主线程调用，主线程："
                        + Looper.getMainLooper().getThread().getName() + ", 当前线程："
                        + Thread.currentThread().getName());
            } else {
                if (efunUnbindAccountEntity == null) {
                    detailModel.setResult("WARN");
                    detailModel.setResultInfo("删除账号接口参数集合EfunUnbindAccountEntity为空，" +
                            "若需要在SDK删除账号再进行处理操作的逻辑，则必须有此参数集合");
                } else if (efunUnbindAccountEntity.getOnUnbindAccountCallback() == null) {
                    detailModel.setResult("WARN");
                    detailModel.setResultInfo("删除账号接口回调为空，" +
                            "若需要在SDK删除账号再进行处理操作的逻辑，则必须有此回调");
                    detailModel.setRemarkJson(efunUnbindAccountEntity.toString());
                } else {
                    detailModel.setResult("UNKNOWN");
                    detailModel.setRemarkJson(efunUnbindAccountEntity.toString());
                }
            }
            LogUtil.report(detailModel);
        }
        if (!isMainThread()) {
            showMsg(activity);
            return;
        }
        // If no creating method has run yet, the request does nothing, with no message.
        if (mEfunLogin != null) {
            mEfunLogin.unBindAccount(activity, efunUnbindAccountEntity);
        }
    }

    @Override
    public void efunMemberCenter(Activity activity, EfunMemberCenterEntity efunMemberCenterEntity) {
        // 接入配置真机对接测试工具
        if (LogUtil.isTestMode()) {
            DetailModel detailModel = new DetailModel();
            detailModel.setKey("MEMBER_CENTER");
            detailModel.setDescription("个人中心");
            if (!isMainThread() || activity == null) {
                detailModel.setResult("ERROR");
                detailModel.setResultInfo("个人中心接口的上下文Activity应不为空，且应在主线程调用，主线程："
                        + Looper.getMainLooper().getThread().getName() + ", 当前线程："
                        + Thread.currentThread().getName());
            } else {
                // Checks run from the broadest to the most specific. First a null entity, then an
                // empty user id, then any one of the five role fields being empty.
                // TextUtils.isEmpty treats null and "" the same, so either counts as missing.
                if (efunMemberCenterEntity == null) {
                    detailModel.setResult("ERROR");
                    detailModel.setResultInfo("个人中心接口参数集合EfunMemberCenterEntity应不为空，" +
                            "否则影响功能的正常使用");
                } else if (TextUtils.isEmpty(efunMemberCenterEntity.getUserId())) {
                    detailModel.setResult("ERROR");
                    detailModel.setResultInfo("个人中心接口参数：用户uid 应不为空，" +
                            "否则影响功能的正常使用");
                    // The remark is attached for the user id and role failures so the report shows
                    // which fields were present.
                    detailModel.setRemarkJson(efunMemberCenterEntity.toString());
                } else if (TextUtils.isEmpty(efunMemberCenterEntity.getServerCode())
                        || TextUtils.isEmpty(efunMemberCenterEntity.getRoleId())
                        || TextUtils.isEmpty(efunMemberCenterEntity.getRoleLevel())
                        || TextUtils.isEmpty(efunMemberCenterEntity.getRoleName())
                        || TextUtils.isEmpty(efunMemberCenterEntity.getVipLevel())) {
                    detailModel.setResult("ERROR");
                    detailModel.setResultInfo("个人中心接口角色信息参数应不为空，" +
                            "否则影响功能的正常使用");
                    detailModel.setRemarkJson(efunMemberCenterEntity.toString());
                } else {
                    detailModel.setResult("UNKNOWN");
                    detailModel.setRemarkJson(efunMemberCenterEntity.toString());
                }
            }
            LogUtil.report(detailModel);
        }
        if (!isMainThread()) {
            showMsg(activity);
            return;
        }
        // This reuses the existing implementation and is skipped when mEfunLogin is still null.
        if (mEfunLogin != null) {
            mEfunLogin.efunMemberCenter(activity, efunMemberCenterEntity);
        }

    }

    @Override
    public void efunCommunity(Activity activity, EfunSocialEntity efunSocialEntity) {
        if (!isMainThread()) {
            showMsg(activity);
            return;
        }
        // There is no diagnostic for this call. Only the thread check and the null guard apply.
        if (mEfunLogin != null) {
            mEfunLogin.efunCommunity(activity, efunSocialEntity);
        }
    }

    @Override
    public void efunMessageReadState(Activity activity, MemberCenterListener centerListener) {
        // 接入配置真机对接测试工具
        if (LogUtil.isTestMode()) {
            DetailModel detailModel = new DetailModel();
            detailModel.setKey("KR_LUCENCY_TRANSFER");
            detailModel.setDescription("透传平台(红点)信息");
            if (!isMainThread() || activity == null) {
                detailModel.setResult("ERROR");
                detailModel.setResultInfo("透传平台(红点)信息接口的上下文Activity应不为空，且应在主线程调用，主线程："
                        + Looper.getMainLooper().getThread().getName() + ", 当前线程："
                        + Thread.currentThread().getName());
            } else {
                // A null listener is an ERROR because nothing else would receive the read-state
                // result. Otherwise the call is UNKNOWN.
                if (centerListener == null) {
                    detailModel.setResult("ERROR");
                    detailModel.setResultInfo("透传平台(红点)信息接口回调参数MemberCenterListener应不为空，" +
                            "否则影响接收信息后对UI的刷新或其他操作.");
                } else {
                    detailModel.setResult("UNKNOWN");
                }
            }
            LogUtil.report(detailModel);
        }
        if (!isMainThread()) {
            showMsg(activity);
            return;
        }
        // The listener is passed through unchanged to the current implementation.
        if (mEfunLogin != null) {
            mEfunLogin.efunMessageReadState(activity, centerListener);
        }
    }

    @Override
    public void setLoginInfo(Activity mActivity, String roleId, String roleName, String serverCode, String roleLevel, String vipLevel, String roleGender) {
        // Off the main thread, nothing is done: not the push login, not the save, and not the
        // forward.
        if(!isMainThread()){
            showMsg(mActivity);
            return;
        }


        // Push login happens only when the Firebase setting is on. It uses the app platform as the
        // store and roleId as the push user id.
        if(EfunConfigUtil.isFirebase(mActivity)) {
            EfunPushEntity entity =new EfunPushEntity.BuildLogin()
                    .setStore(EfunResConfiguration.getAppPlatform(mActivity))
                    .setUserId(roleId)
                    .build();

            new EfunPush().onLogin(mActivity,entity);
        }



        // The pass-back hands userId, timestamp and sign in the first three places; saved as the
        // login response that bind() reads back.
        EfunLoginHelper.saveLoginReponse(mActivity, roleId, roleName, serverCode);
        // The save above runs even when no implementation exists. Only the forwarding of all seven
        // role values depends on mEfunLogin being set.
        if(mEfunLogin!=null) {
            mEfunLogin.setLoginInfo(mActivity, roleId, roleName, serverCode, roleLevel, vipLevel, roleGender);
        }
    }

    @Override
    public void bind(Activity activity, EfunBindEntity efunBindEntity) {
        // 接入配置真机对接测试工具
        if (LogUtil.isTestMode()) {
            // The grading is ERROR for a wrong thread, a null activity, a null entity or a null
            // binding type. It is WARN when the callback, server code or role id is missing.
            // Everything else is UNKNOWN.
            DetailModel detailModel = new DetailModel();
            detailModel.setKey("INFO_PHONE_BIND");
            detailModel.setDescription("绑定手机");
            if (!isMainThread() || activity == null) {
                detailModel.setResult("ERROR");
                detailModel.setResultInfo("绑定手机接口的上下文Activity应不为空，且应在主线程调用，主线程："
                        + Looper.getMainLooper().getThread().getName() + ", 当前线程："
                        + Thread.currentThread().getName());
            } else {
                if (efunBindEntity == null) {
                    detailModel.setResult("ERROR");
                    detailModel.setResultInfo("绑定手机接口参数集合EfunBindEntity应不为空，否则影响功能的正常使用");
                } else if (efunBindEntity.getBindingType() == null) {
                    detailModel.setResult("ERROR");
                    detailModel.setResultInfo("绑定手机接口参数的绑定类型应不为空，否则影响功能的正常使用为空");
                    detailModel.setRemarkJson(efunBindEntity.toString());
                } else if (efunBindEntity.getEfunBindCallback() == null || TextUtils.isEmpty(efunBindEntity.getServerCode())
                        || TextUtils.isEmpty(efunBindEntity.getRoleId())) {
                    detailModel.setResult("WARN");
                    detailModel.setResultInfo("绑定手机接口的角色参数或完成绑定的回调为空，可能影响对绑定及绑定后的操作");
                    detailModel.setRemarkJson(efunBindEntity.toString());
                } else {
                    detailModel.setResult("UNKNOWN");
                    detailModel.setRemarkJson(efunBindEntity.toString());
                }
            }
            LogUtil.report(detailModel);
        }
        // A fresh implementation is created from the activity alone and replaces mEfunLogin before
        // the bind request is forwarded.
        mEfunLogin = EfunLoginFactory.getInstance().create(activity);
        mEfunLogin.bind(activity, efunBindEntity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Activity results that arrive before any implementation exists are dropped.
        if (mEfunLogin != null) {
            mEfunLogin.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    @Override
    public void bindPhone(Activity activity, EfunBindEntity efunBindEntity) {
        // 接入配置真机对接测试工具
        if (LogUtil.isTestMode()) {
            // The diagnostic key and checks are identical to bind's, so reports from bind and
            // bindPhone cannot be told apart by key.
            DetailModel detailModel = new DetailModel();
            detailModel.setKey("INFO_PHONE_BIND");
            detailModel.setDescription("绑定手机");
            if (!isMainThread() || activity == null) {
                detailModel.setResult("ERROR");
                detailModel.setResultInfo("绑定手机接口的上下文Activity应不为空，且应在主线程调用，主线程："
                        + Looper.getMainLooper().getThread().getName() + ", 当前线程："
                        + Thread.currentThread().getName());
            } else {
                if (efunBindEntity == null) {
                    detailModel.setResult("ERROR");
                    detailModel.setResultInfo("绑定手机接口参数集合EfunBindEntity应不为空，否则影响功能的正常使用");
                } else if (efunBindEntity.getBindingType() == null) {
                    detailModel.setResult("ERROR");
                    detailModel.setResultInfo("绑定手机接口参数的绑定类型应不为空，否则影响功能的正常使用为空");
                    detailModel.setRemarkJson(efunBindEntity.toString());
                } else if (efunBindEntity.getEfunBindCallback() == null || TextUtils.isEmpty(efunBindEntity.getServerCode())
                        || TextUtils.isEmpty(efunBindEntity.getRoleId())) {
                    detailModel.setResult("WARN");
                    detailModel.setResultInfo("绑定手机接口的角色参数或完成绑定的回调为空，可能影响对绑定及绑定后的操作");
                    detailModel.setRemarkJson(efunBindEntity.toString());
                } else {
                    detailModel.setResult("UNKNOWN");
                    detailModel.setRemarkJson(efunBindEntity.toString());
                }
            }
            LogUtil.report(detailModel);
        }
        // Unlike the diagnostic, this check stops the call, so no new implementation is created
        // off the main thread.
        if (!isMainThread()) {
            showMsg(activity);
            return;
        }
        mEfunLogin = EfunLoginFactory.getInstance().create(activity);
        mEfunLogin.bindPhone(activity, efunBindEntity);
    }

    @Override
    public void onResume(Activity activity) {
        // The base delegate's resume handling runs first, then the current implementation's, if
        // one exists.
        super.onResume(activity);
        if(mEfunLogin!=null){
            mEfunLogin.onResume(activity);
        }
    }

}
