/*
 * Entry point for the game-facing SDK: getInstance lazily creates one EfunSDKImpl and hands it
 * back as this abstract type, and every call goes through it. Most methods here do nothing, or
 * only log a null activity or missing field, and do real work only where a subclass overrides
 * them. The few with behaviour delegate to helpers. initial binds a connection that onDestroy
 * unbinds, the permission methods forward to PermissionUtil, efunSetLanguage persists a language
 * code, and fetchUnitePageUrls and fetchLoginProfile pass through to the login helpers. The four
 * abstract methods are the only ones a subclass must implement.
 */
package com.talnora.sdk.entrance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.lannedex.testapp.util.ConnectionUtil;
import com.lannedex.testapp.util.LogUtil;
import com.talnora.admob.callback.EfunAdMobShowCallback;
import com.talnora.core.callback.EfunCallBack;
import com.talnora.core.db.EfunDatabase;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.PermissionUtil;
import com.talnora.gameexit.callback.EfunGameExitListener;
import com.talnora.interfaces.common.ILifeCircle;
import com.talnora.os.sdk.callback.MemberCenterListener;
import com.talnora.platform.login.comm.callback.OnEfunSwitchCallBack;
import com.talnora.platform.login.comm.utils.EfunLoginHelper;
import com.talnora.platform.login.comm.utils.EfunSwitchHelper;
import com.talnora.sdk.entrance.constant.EfunLanguageEnum;
import com.talnora.sdk.entrance.constant.EfunPayType;
import com.talnora.sdk.entrance.constant.EfunShareType;
import com.talnora.sdk.entrance.entity.EfunAdEntity;
import com.talnora.sdk.entrance.entity.EfunAppCommentEntity;
import com.talnora.sdk.entrance.entity.EfunBindEntity;
import com.talnora.sdk.entrance.entity.EfunCafeEntity;
import com.talnora.sdk.entrance.entity.EfunCheckPayOrdersEntity;
import com.talnora.sdk.entrance.entity.EfunCheckPromoOrdersEntity;
import com.talnora.sdk.entrance.entity.EfunConsumePromoOrdersEntity;
import com.talnora.sdk.entrance.entity.EfunCustomerServiceEntity;
import com.talnora.sdk.entrance.entity.EfunFaqEntity;
import com.talnora.sdk.entrance.entity.EfunFormEntity;
import com.talnora.sdk.entrance.entity.EfunGetUserEntity;
import com.talnora.sdk.entrance.entity.EfunInduceEntity;
import com.talnora.sdk.entrance.entity.EfunInvitationEntity;
import com.talnora.sdk.entrance.entity.EfunLoginAuthEntity;
import com.talnora.sdk.entrance.entity.EfunLoginEntity;
import com.talnora.sdk.entrance.entity.EfunLogoutEntity;
import com.talnora.sdk.entrance.entity.EfunMemberCenterEntity;
import com.talnora.sdk.entrance.entity.EfunNoteEntity;
import com.talnora.sdk.entrance.entity.EfunPayEntity;
import com.talnora.sdk.entrance.entity.EfunPermissionEntity;
import com.talnora.sdk.entrance.entity.EfunPlatformEntity;
import com.talnora.sdk.entrance.entity.EfunProtocolEntity;
import com.talnora.sdk.entrance.entity.EfunPushEntity;
import com.talnora.sdk.entrance.entity.EfunQueryProductDetailEntity;
import com.talnora.sdk.entrance.entity.EfunRankingEntity;
import com.talnora.sdk.entrance.entity.EfunReviewEntity;
import com.talnora.sdk.entrance.entity.EfunRoleEntity;
import com.talnora.sdk.entrance.entity.EfunSettingEntity;
import com.talnora.sdk.entrance.entity.EfunShareEntity;
import com.talnora.sdk.entrance.entity.EfunSocialEntity;
import com.talnora.sdk.entrance.entity.EfunTrackingEventEntity;
import com.talnora.sdk.entrance.entity.EfunUnbindAccountEntity;
import com.talnora.sdk.entrance.entity.EfunUser;
import com.talnora.sdk.entrance.entity.EfunVideoServiceEntity;
import com.talnora.sdk.entrance.entity.EfunWebPageEntity;
import com.talnora.sdk.entrance.impl.EfunSDKImpl;
import com.talnora.tc.entity.EfunMapEntity;
import com.google.firebase.perf.metrics.Trace;

import java.util.List;

/**
 * 模板sdk入口
 */
public abstract class EfunSDK implements ILifeCircle {
    public static final String TAG = "Template";

    /**
     * The single shared instance; writes and reads go through the synchronized getInstance.
     */
    private static volatile EfunSDK efunSDK;

    /**
     * Request code passed by the no-argument efunRequestPermission, so a subclass can recognise
     * that request in efunRequestPermissionResult.
     */
    public static final int EFUN_REQUEST_PERMISSIONS_STATE_CODE = 13;

    /**
     * Logged on initial and again on onDestroy.
     */
    public static final String TEMPLATE_VERSION = "3.3.5";   //当前板子的版本号

    /**
     * Key under which efunSetLanguage stores the language code in the "Efun.db" simple store.
     */
    public static final String EFUN_SDK_LANGUAGE = "EFUN_SDK_LANGUAGE";

    /**
     * Protected so that only subclasses can be built; getInstance always chooses EfunSDKImpl.
     */
    protected EfunSDK() {
        Log.i(TAG, "EfunSDK constructor");
    }

    /**
     * 获取sdk入口实例
     */
    public static synchronized EfunSDK getInstance() {
        // The class-level lock makes the first-call check and creation atomic, so concurrent first
        // calls still produce one instance. Later calls return the same object.
        if (efunSDK == null) {
            efunSDK = new EfunSDKImpl();
        }
        return efunSDK;
    }

    /**
     * 初始化sdk
     */
    public void initial(Activity activity) {
        // checkContext only logs, so a null activity still reaches bindConnection.
        checkContext(activity);
        // Bound here and unbound in onDestroy, so the two calls should be paired on the same
        // activity.
        ConnectionUtil.bindConnection(activity);
        LogUtil.i(TAG, "INITIALIZE");
        LogUtil.logVersion(TAG, TEMPLATE_VERSION);
    }

    /**
     * No-op unless overridden.
     */
    public void getGameInhertitCode(Context context) {}


    /**
     * 显示渠道列表
     */

    public void fetchUnitePageUrls(Activity activity, OnEfunSwitchCallBack callBack) {
        // Fetches switch settings of type "application" and reports them only through the
        // callback.
        EfunSwitchHelper.switchInitByTypeNames(activity, "application", callBack);
    }

    /**
     * This and the other invitation hooks below do nothing; the entity's callback is never called
     * unless a subclass overrides them.
     */
    public void fetchPlayingFriends(Activity activity, EfunInvitationEntity efunInvitationEntity) {}

    public void fetchInvitableFriends(Activity activity, EfunInvitationEntity efunInvitationEntity) {}

    public void inviteTargetFriends(Activity activity, EfunInvitationEntity efunInvitationEntity) {}

    public void inviteFriends(Activity activity, EfunInvitationEntity efunInvitationEntity) {}

    public void efunInvitation(Activity activity, EfunInvitationEntity efunInvitationEntity) {}

    /**
     * Returns false, meaning no share type is supported, unless overridden.
     */
    public boolean shouldShareWithType(Activity activity, EfunShareType efunShareType) {
        return false;
    }

    public void onBackPressed() {

    }

    public void onNewIntent(Activity activity,Intent intent) {

    }

    public void efunApplicationOnCreate(Context context) {
        LogUtil.i(TAG, "efunApplicationOnCreate");
    }

    /**
     * The lifecycle callbacks from ILifeCircle only log their name here.
     */
    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        LogUtil.i(TAG, "onCreate");
    }

    @Override
    public void onStart(Activity activity) {
        LogUtil.i(TAG, "onStart");
    }

    @Override
    public void onRestart(Activity activity) {
        LogUtil.i(TAG, "onRestart");
    }

    /**
     * 退出接口
     */
    public void efunExit(Activity activity, EfunGameExitListener gameExitListener) {

    }

    @Override
    public void onResume(Activity activity) {
        LogUtil.i(TAG, "onResume");
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        LogUtil.i(TAG, "onActivityResult");
    }

    /**
     * SDK搜查平台信息
     */
    public void efunCommunity(Activity activity, EfunSocialEntity socialSourceEntity) {

    }

    /**
     * 绑定平台
     */
    public void efunBind(Activity activity, EfunBindEntity bindSourceEntity) {

    }


    @Override
    public void onPause(Activity activity) {
        LogUtil.i(TAG, "onPause");
    }

    @Override
    public void onStop(Activity activity) {
        LogUtil.i(TAG, "onStop");
    }

    /**
     * 销毁sdk
     */
    @Override
    public void onDestroy(Activity activity) {
        LogUtil.logVersion(TAG, TEMPLATE_VERSION);
        LogUtil.i(TAG, "onDestroy");
        ConnectionUtil.unBindConnection(activity);

    }

    /**
     * 判断权限是否打开
     */
    public boolean efunHasSelfPermission(Activity activity, String permission) {
        // The permission methods below pass straight through to PermissionUtil, with no checks of
        // their own.
        return PermissionUtil.hasSelfPermission(activity, permission);
    }

    /**
     * 判断多个权限是否打开
     */
    public boolean efunHasSelfPermissions(Activity activity, String[] permissions) {
        return PermissionUtil.hasSelfPermission(activity, permissions);
    }

    /**
     * 申请单个权限
     */
    public void efunRequestPermission(Activity activity, String permission, int requestCode) {
        PermissionUtil.requestPermission(activity, permission, requestCode);
    }

    /**
     * 获取多个权限
     */
    public void efunRequestPermissions(Activity activity, String[] permissions, int requestCode) {
        PermissionUtil.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * 获取sdk运行所需的权限
     */
    public void efunRequestPermission(Activity activity) {
        // Requests the permission set that PermissionUtil groups under this method, tagged with
        // request code 13.
        PermissionUtil
                .requestPermissions_PHONE_STORAGE(
                        activity, EFUN_REQUEST_PERMISSIONS_STATE_CODE);
    }

    /**
     * 权限申请结果
     */
    public void efunRequestPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

    }

    /**
     * 请求多个权限
     */
    public void efunRequestPermissions(Activity activity,EfunPermissionEntity efunPermissionEntity) {

    }

    /**
     * 拉起登录界面
     */
    public void efunLogin(Activity activity, EfunLoginEntity loginSourceEntity) {
        // A missing callback is only logged; this base method shows no login screen and returns
        // normally either way.
        if (loginSourceEntity.getEfunLoginCallback() == null) {
            EfunLogUtil.logE(TAG, "login call back is null");
        }
    }

    /**
     * 登出
     */
    public void efunLogout(Activity activity, EfunLogoutEntity logoutSourceEntity) {
        // This and the similar methods below only log when the activity is null, and otherwise do
        // nothing until overridden.
        checkContext(activity);
    }


    /**
     * 开启平台
     */
    public void efunShowPlatform(Activity activity, EfunPlatformEntity efunPlatformSourceEntity) {
        checkContext(activity);
    }

    /**
     * 销毁平台
     */
    public void efunDestoryPlatform(Activity activity) {
        checkContext(activity);
    }

    /**
     * 显示分享功能
     */
    public void efunShare(Activity activity, EfunShareEntity efunShareEntity) {
        checkContext(activity);
    }

    /**
     * 显示支付页面
     */
    public void efunPay(Activity activity, EfunPayEntity efunPaySourceEntity) {
        checkContext(activity);
        // Logs the first required pay field that is empty, but the call still continues.
        checkEfunPayEntity(efunPaySourceEntity);
    }


    /**
     * 显示排行榜
     */
    public void efunRanking(Activity activity, EfunRankingEntity efunRankingEntity) {
        checkContext(activity);
    }

    /**
     * 切换语言
     */
    public void efunSetLanguage(Activity activity, EfunLanguageEnum languageEnum) {
        // A null language is logged but not saved, so any previously stored code remains in
        // effect.
        EfunLogUtil.logD(TAG, "SET_LANGUAGE" + ": " + languageEnum);
        if (languageEnum != null)
            EfunDatabase.saveSimpleInfo(activity, "Efun.db", EFUN_SDK_LANGUAGE, languageEnum.getLanguageCode());
    }

    public void efunCafeHome(Activity activity, EfunCafeEntity efunCafeEntity) {
        checkContext(activity);
    }

    /**
     * 论坛
     */
    public void efunForum(Activity activity, EfunFormEntity formEntity) {
        checkContext(activity);
    }

    /**
     * 协议显示
     */
    public void efunProtocol(Activity activity, EfunProtocolEntity efunRankingEntity) {
        checkContext(activity);
    }

    /**
     * 同步获取user
     *
     * @return 返回用户信息
     */
    public EfunUser getEfunUser(Activity activity) {
        checkContext(activity);

        // Returns a new, empty EfunUser on each call unless overridden.
        return new EfunUser();
    }


    /**
     * 异步拉取user
     */
    public void getEfunUserAsync(Activity activity, EfunGetUserEntity efunGetUserEntity) {
        checkContext(activity);
    }


    /**
     * 系统设置
     */
    public void efunSystemSetting(Activity activity, EfunSettingEntity efunRankingEntity) {
        checkContext(activity);
    }


    /**
     * 获取登录方式的类型
     */
    public String getEfunLoginType(Activity activity) {
        // Returns null unless overridden, so callers should expect no login type from the base
        // class.
        return null;
    }

    /**
     * 获取内购支付类型
     */
    public EfunPayType getPayType(Activity payActivity) {
        return null;
    }

    public List<EfunPayType> getPayTypes(Activity payActivity) {
        return null;
    }

    /**
     * 【效验Google Play 订单】
     */
    @Deprecated
    public abstract void checkGooglePayOrderPurchase(
            Activity activity, EfunCheckPayOrdersEntity efunCheckPayOrdersEntity);

    public abstract void checkGooglePromoPurchase(
            Activity activity, EfunCheckPromoOrdersEntity efunCheckPayOrdersEntity);


    /**
     * 【消耗Google Play 订单】
     */
    public abstract void consumeGooglePromoPurchase(
            Activity activity, EfunConsumePromoOrdersEntity efunConsumePromoOrdersEntity);


    public void efunShowNote(Activity activity, EfunNoteEntity efunNoteEntity) {
        checkContext(activity);
    }



    /**
     * 显示客服接口
     */
    public void efunCustomerService(Activity activity, EfunCustomerServiceEntity efunCustomerServiceEntity) {
        checkContext(activity);
    }

    /**
     * 加载广告
     */
    public void efunLoadAdvertising(Activity activity, EfunAdEntity efunLoadAdEntity) {

    }

    /**
     * 显示广告
     */
    public void efunShowAdvertising(Activity activity, EfunAdMobShowCallback efunAdMobShowCallback) {

    }

    /**
     * 获取当前渠道号
     */
    public String getEfunChannel(Activity activity) {
        return null;
    }

    /**
     * google游戏服务:获取活动排行榜
     *
     * @param activity          调用的Activity。
     * @param leaderboardsCode: 排行榜的ID
     */
    public void showGoogleGameLeaderboader(Activity activity, String leaderboardsCode) {

    }

    /**
     * google游戏服务:获取所有排行榜
     *
     * @param activity 调用的Activity。
     */
    public void showGoogleGameAllLeaderboaders(Activity activity) {

    }

    /**
     * google游戏服务:解锁成就(不需要步骤)
     *
     * @param activity        调用的Activity。
     * @param achievementCode 成就的ID
     */
    public void unlockGoogleGameAchievementNoStep(Activity activity, String achievementCode) {

    }

    /**
     * google游戏服务:解锁成就(需要步骤)
     *
     * @param activity        调用的Activity。
     * @param achievementCode 成就的ID
     */
    public void unlockGoogleGameAchievementYesStep(Activity activity, String achievementCode) {

    }

    /**
     * google游戏服务:同步所有的成就
     *
     * @param activity 调用的Activity。
     */
    public void showGoogleGameAchievement(Activity activity) {

    }

    /**
     * google游戏服务:排行榜数据
     *
     * @param activity        调用的Activity。
     * @param leaderboardCode 排行榜的ID
     * @param score           分数
     */
    public void submitGoogleGameScore(Activity activity, String leaderboardCode, long score) {

    }


    public String fetchLoginProfile(Activity activity) {
        // Returns whatever login response EfunLoginHelper has stored for this activity.
        return EfunLoginHelper.fetchLoginReponse(activity);
    }

    /**
     * efunTrackEvent请求
     */
    public void efunTrackEvent(Activity activity, EfunTrackingEventEntity efunTrackingEventEntity) {
    }

    /**
     * 请求安全底包接口
     */
    public void efunSecurityPassBackSDK(Activity activity, EfunLoginAuthEntity loginAuthEntity) {
    }

    /**
     * Abstract, so each implementation decides what debug mode switches.
     */
    public abstract void efunDebugMode(boolean isDebug);

    /**
     * Generic varargs hook that does nothing here; the callback is never called unless overridden.
     */
    public void efunFuc(Activity activity, EfunCallBack efunMap, String... objects) {

    }

    public void efunShowMap(Activity activity, EfunMapEntity entity) {
    }

    public void efunPayProductsInfoWithIDs(Activity activity, EfunQueryProductDetailEntity efunQueryProductDetailEntity) {}

    public  void efunRequestReviewInApp(Activity activity, EfunReviewEntity efunReviewEntity){}

    public  void efunMemberCenter(Activity activity, EfunMemberCenterEntity efunmemberCenterEntity){}

    public void efunOpenWebPage(Activity activity, EfunWebPageEntity efunWebPageEntity) {}

    public  void efunCustomerServiceFaq(Activity activity, EfunFaqEntity efunFaqEntity){}

    public  void efunUnbindAccount(Activity activity, EfunUnbindAccountEntity efunUnbindAccountEntity){}

    public void efunRoleLogin(Activity activity, EfunRoleEntity roleSourceEntity) {};

    public void efunRoleLogout(Activity activity) {}

    public void efunMessageReadState(Activity activity, MemberCenterListener memberCenterListener) {}

    public void showCommentView(Activity activity, EfunAppCommentEntity efunAppCommentEntity){

    }

    public void authorizeLogin(Activity activity, EfunInvitationEntity efunInvitationEntity){}

    public void  efunLocationRequest (Activity activity, EfunMapEntity entity) {}

    public void efunFetchMapMarkers(Activity activity, EfunMapEntity entity) {}

    public void efunVideoService(Activity activity, EfunVideoServiceEntity efunVideoServiceEntity) {}

    public void efunShowIapInduceView(Activity activity, EfunInduceEntity efunInduceEntity) {}

    /**
     * Both push-state queries report false unless overridden.
     */
    public boolean efunPushGlobalState(Context context) { return  false; }

    public boolean efunPushGuildState(Context context,EfunPushEntity efunPushEntity) { return  false; }

    public void efunPushTriggerGlobal(Context context,EfunPushEntity efunPushEntity) {}

    public void efunPushTriggerGuild(Context context,EfunPushEntity efunPushEntity) {}

    public void efunPushCancelLocal(Context context,EfunPushEntity efunPushEntity) {}

    public void efunPushScheduleLocal(Context context,EfunPushEntity efunPushEntity) {}

    public void efunPushActiveGroup(Context context,EfunPushEntity efunPushEntity) {}

    /**
     * Returns null unless overridden, so callers will pass null into the stop and report methods
     * below.
     */
    public Trace efunPerfStartTrace(String traceName) { return  null; }

    public void efunPerfStopTrace(Trace trace) {}

    public void efunPerfReportTrace(Trace trace, String key) {}

    /**
     * Package-private guard that only logs; it never throws or stops the calling method.
     */
    void checkContext(Activity activity) {
        if (activity == null) {
            Log.e(TAG, "checkContext: context is null");
        }
    }

    /**
     * Checks userId, then serverCode, then roleId, and logs only the first empty one. For example,
     * if userId and serverCode are both empty, only the userId message appears.
     */
    void checkEfunPayEntity(EfunPayEntity efunPayEntity){
        if (TextUtils.isEmpty(efunPayEntity.getUserId())) {
            Log.e(TAG, "checkEfunPayEntity: userid is empty,must be not empty");
        } else if (TextUtils.isEmpty(efunPayEntity.getServerCode())) {
            Log.e(TAG, "checkEfunPayEntity: servercode is empty,must be not empty");
        } else if (TextUtils.isEmpty(efunPayEntity.getRoleId())) {
            Log.e(TAG, "checkEfunPayEntity: creditid is empty,must be not empty");
        }
    }
}
