/*
 * Routes every SDK entry point of a game host into a fixed set of feature modules held as fields,
 * each built once with this instance. Most public methods first let the EfunSDKData superclass
 * handle the call, then forward the same arguments to one module, and some also record the call
 * with UserEvent.log. The Android lifecycle callbacks fan out to most modules in a fixed order.
 * The push module is checked for null by checkEfunPush before each use. Role login runs extra
 * test-mode diagnostics and may show a relogin or restart dialog before caching role data.
 */
package com.talnora.sdk.entrance.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import com.lannedex.testapp.bean.DetailModel;
import com.lannedex.testapp.util.LogUtil;
import com.talnora.admob.callback.EfunAdMobShowCallback;
import com.talnora.core.callback.EfunCallBack;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.gameexit.callback.EfunGameExitListener;
import com.talnora.google.performance.EfunPERFByCodeClz;
import com.talnora.interfaces.common.EfunDataCenter;
import com.talnora.interfaces.feature.ads.EfunAds;
import com.talnora.interfaces.feature.adswall.EfunAdsWall;
import com.talnora.interfaces.feature.appcomment.EfunAppComment;
import com.talnora.interfaces.feature.cafe.EfunCafe;
import com.talnora.interfaces.feature.exit.EfunExit;
import com.talnora.interfaces.feature.induce.EfunInduce;
import com.talnora.interfaces.feature.invite.EfunInvite;
import com.talnora.interfaces.feature.lbs.EfunLbs;
import com.talnora.interfaces.feature.login.EfunLogin;
import com.talnora.interfaces.feature.pay.EfunPay;
import com.talnora.interfaces.feature.permission.EfunPermission;
import com.talnora.interfaces.feature.platform.EfunPlatform;
import com.talnora.interfaces.feature.play.EfunPlay;
import com.talnora.interfaces.feature.push.EfunPush;
import com.talnora.interfaces.feature.setting.EfunSetting;
import com.talnora.interfaces.feature.share.EfunShare;
import com.talnora.interfaces.feature.track.EfunTrack;
import com.talnora.interfaces.feature.track.util.EfunEventMgr;
import com.talnora.interfaces.feature.web.EfunWebPage;
import com.talnora.os.sdk.callback.MemberCenterListener;
import com.talnora.sdk.entrance.constant.EfunLanguageEnum;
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
import com.talnora.sdkdata.entrance.EfunSDKData;
import com.talnora.sdkdata.entrance.NullParamHelper;
import com.talnora.sdkdata.userEvent.UserEvent;
import com.talnora.tc.entity.EfunMapEntity;
import com.google.firebase.perf.metrics.Trace;

/**
 * 实现EfunSDK所有功能接口
 */
public class EfunSDKImpl extends EfunSDKData {

	/**
	 * Each module is created once per instance, and the same object receives both the lifecycle
	 * callbacks and the feature calls. The fan-out sets differ: mEfunCafe gets only
	 * onApplicationCreate, init and onPause, while mEfunPush, mEfunPermission and mEfunPlay are
	 * not in efunApplicationOnCreate.
	 */
	private EfunAds mEfunAds = new EfunAds();
	private EfunAdsWall mEfunAdsWall = new EfunAdsWall();
	private EfunInvite mEfunInvite = new EfunInvite();
	private EfunLogin mEfunLogin = new EfunLogin();
	private EfunPay mEfunPay = new EfunPay();
	private EfunShare mEfunShare = new EfunShare();
	private EfunTrack mEfunTrack = new EfunTrack();
	private EfunPlatform mEfunPlatform = new EfunPlatform();
	private EfunWebPage mEfunWebPage = new EfunWebPage();
	private EfunLbs mEfunLbs = new EfunLbs();
	private EfunInduce mEfunInduce = new EfunInduce();
	private EfunCafe mEfunCafe=new EfunCafe();
	private EfunAppComment mEfunAppComment=new EfunAppComment();
	private EfunExit mEfunExit=new EfunExit();
	private EfunSetting mEfunSetting=new EfunSetting();
	/**
	 * Every use of this field, in both lifecycle and feature methods, goes through checkEfunPush
	 * first, which builds a new EfunPush only when the field is null.
	 */
	private EfunPush mEfunPush=new EfunPush();
	private EfunPermission mEfunPermission =new EfunPermission();
	private EfunPlay mEfunPlay = new EfunPlay();

	@Override
	public void efunApplicationOnCreate(Context context) {
		// The superclass runs first, then fifteen modules get the application context in this
		// order. Push, Permission and Play are not notified here.
		super.efunApplicationOnCreate(context);
		mEfunAds.onApplicationCreate(context);
		mEfunAdsWall.onApplicationCreate(context);
		mEfunInvite.onApplicationCreate(context);
		mEfunLogin.onApplicationCreate(context);
		mEfunPay.onApplicationCreate(context);
		mEfunPlatform.onApplicationCreate(context);
		mEfunShare.onApplicationCreate(context);
		mEfunTrack.onApplicationCreate(context);
		mEfunWebPage.onApplicationCreate(context);
		mEfunLbs.onApplicationCreate(context);
		mEfunInduce.onApplicationCreate(context);
		mEfunCafe.onApplicationCreate(context);
		mEfunAppComment.onApplicationCreate(context);
		mEfunExit.onApplicationCreate(context);
		mEfunSetting.onApplicationCreate(context);
	}

	@Override
	public void initial(final Activity activity) {
		// The superclass runs first. The application context is then stored before any module's
		// init, and the activity itself goes only to the module init calls. Ads and Track are
		// initialised first here, unlike in efunApplicationOnCreate. Push is not initialised here,
		// and the "initial" event is logged last.
		super.initial(activity);
		/* 设置context */
		EfunResConfiguration.setApplicationContext(activity.getApplicationContext());
		mEfunAds.init(activity);
		mEfunTrack.init(activity);
		mEfunAdsWall.init(activity);
		mEfunInvite.init(activity);
		mEfunLogin.init(activity);
		mEfunPay.init(activity);
		mEfunPlatform.init(activity);
		mEfunShare.init(activity);
		mEfunWebPage.init(activity);
		mEfunLbs.init(activity);
		mEfunInduce.init(activity);
		mEfunCafe.init(activity);
		mEfunAppComment.init(activity);
		mEfunExit.init(activity);
		mEfunSetting.init(activity);
		mEfunPermission.init(activity);
		mEfunPlay.init(activity);
		UserEvent.log(activity, "initial", null);
	}

	@Override
	public void efunSetLanguage(final Activity activity, EfunLanguageEnum lang) {
		// The superclass applies the language first. Push and AppComment share one try block, so
		// if onChangeLanguage throws, AppComment is not re-initialised. The exception is printed,
		// and the event is still logged.
		super.efunSetLanguage(activity, lang);
		checkEfunPush();
		try {
			mEfunPush.onChangeLanguage(activity);
			mEfunAppComment.init(activity);
		}catch (Exception exp){
			exp.printStackTrace();
		}
		UserEvent.log(activity, "efunSetLanguage", lang);
	}

	@Override
	public void efunCustomerService(Activity activity, EfunCustomerServiceEntity entity) {
		super.efunCustomerService(activity, entity);
		// The superclass runs first, then the platform module handles the request with the same
		// entity.
		mEfunPlatform.customerService(activity, entity);
	}

	@Override
	public void efunDestoryPlatform(Activity activity) {
		super.efunDestoryPlatform(activity);
		// The platform module is destroyed after the superclass, and the event is logged last.
		mEfunPlatform.destroyPlatform(activity);
		UserEvent.log(activity, "efunDestoryPlatform", null);
	}

	@Override
	public void efunForum(Activity activity, EfunFormEntity entity) {
		// No module is called; only the superclass handles forum requests.
		super.efunForum(activity, entity);

	}

	@Override
	public void efunInvitation(Activity activity, EfunInvitationEntity entity) {
		super.efunInvitation(activity, entity);
		// The invite module receives the entity after the superclass has processed it.
		mEfunInvite.invite(activity, entity);
	}

	@Override
	public void efunLogin(Activity activity, EfunLoginEntity entity) {
		// The event is logged right after mEfunLogin.login returns, so it records the request
		// being made, not any login outcome.
		super.efunLogin(activity, entity);
		mEfunLogin.login(activity, entity);
		UserEvent.log(activity, "efunLogin", entity);
	}

	@Override
	public void efunCafeHome(Activity activity, EfunCafeEntity entity){
		// Only the cafe module handles this call after the superclass.
		super.efunCafeHome(activity,entity);
		mEfunCafe.cafeHome(activity,entity);
	}

	@Override
	public void efunLogout(Activity activity, EfunLogoutEntity entity) {
		// The login module logs out before push is told. A push exception is caught and printed so
		// the logout event is still logged.
		super.efunLogout(activity, entity);
		mEfunLogin.logout(activity, entity);
		checkEfunPush();
		try {
			mEfunPush.onLogout(activity);
		 }catch (Exception exp){
			exp.printStackTrace();
		}
		UserEvent.log(activity, "efunLogout", entity);
	}

	@Override
	public void efunPay(Activity activity, EfunPayEntity entity) {
		super.efunPay(activity, entity);
		// The event is logged after pay() returns, recording the request, not a purchase result.
		mEfunPay.pay(activity,entity);
		UserEvent.log(activity, "efunPay", entity);
	}

	@Override
	public void efunProtocol(Activity activity, EfunProtocolEntity entity) {
		// No module is called; only the superclass handles this.
		super.efunProtocol(activity, entity);

	}

	@Override
	public void efunRanking(Activity activity, EfunRankingEntity entity) {
		// No module is called; only the superclass handles this.
		super.efunRanking(activity, entity);

	}

	@Override
	public void efunShare(Activity activity, EfunShareEntity entity) {
		super.efunShare(activity, entity);
		// The share module receives the entity after the superclass.
		mEfunShare.share(activity, entity);
	}

	@Override
	public void efunShowPlatform(Activity activity, EfunPlatformEntity entity) {
		super.efunShowPlatform(activity, entity);
		// The same platform entity is also passed to the pay module as role info. Each time the
		// platform is shown, the pay module's role data is refreshed from it.
		mEfunPlatform.showPlatform(activity, entity);
		//设置角色信息
		mEfunPay.setRoleInfo(activity,entity);
		UserEvent.log(activity, "efunShowPlatform", entity);
	}

	@Override
	public void efunSystemSetting(Activity activity, EfunSettingEntity entity) {
		super.efunSystemSetting(activity, entity);
		// System settings are handled by the login module, not by mEfunSetting.
		mEfunLogin.systemSetting(activity, entity);

	}

	@Override
	public EfunUser getEfunUser(Activity activity) {
		// The result comes only from the superclass; no module is consulted.
		return super.getEfunUser(activity);
	}

	@Override
	public void getEfunUserAsync(Activity activity, EfunGetUserEntity entity) {
		// Only the superclass handles the asynchronous user fetch.
		super.getEfunUserAsync(activity, entity);
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		// Every result goes to the same thirteen modules regardless of request code; nothing here
		// dispatches by code. Cafe, Induce, Push, Permission and Play get none.
		super.onActivityResult(activity, requestCode, resultCode, data);
		mEfunAds.onActivityResult(activity, requestCode, resultCode, data);
		mEfunAdsWall.onActivityResult(activity, requestCode, resultCode, data);
		mEfunPlatform.onActivityResult(activity, requestCode, resultCode, data);
		mEfunShare.onActivityResult(activity, requestCode, resultCode, data);
		mEfunInvite.onActivityResult(activity, requestCode, resultCode, data);
		mEfunPay.onActivityResult(activity, requestCode, resultCode, data);
		mEfunWebPage.onActivityResult(activity, requestCode, resultCode, data);
		mEfunTrack.onActivityResult(activity, requestCode, resultCode, data);
		mEfunLogin.onActivityResult(activity, requestCode, resultCode, data);
		mEfunLbs.onActivityResult(activity, requestCode, resultCode, data);
		mEfunAppComment.onActivityResult(activity, requestCode, resultCode, data);
		mEfunExit.onActivityResult(activity, requestCode, resultCode, data);
		mEfunSetting.onActivityResult(activity, requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Activity activity, Bundle savedInstanceState) {
		super.onCreate(activity, savedInstanceState);
		// Twelve modules are created in order, without Lbs, and push comes last inside a try
		// block. A push failure is printed and does not reach the host activity.
		EfunLogUtil.logD("onCreate");
		mEfunAds.onCreate(activity, savedInstanceState);
		mEfunAdsWall.onCreate(activity, savedInstanceState);
		mEfunPlatform.onCreate(activity, savedInstanceState);
		mEfunShare.onCreate(activity, savedInstanceState);
		mEfunInvite.onCreate(activity, savedInstanceState);
		mEfunPay.onCreate(activity, savedInstanceState);
		mEfunWebPage.onCreate(activity, savedInstanceState);
		mEfunTrack.onCreate(activity, savedInstanceState);
		mEfunLogin.onCreate(activity, savedInstanceState);
		mEfunAppComment.onCreate(activity, savedInstanceState);
		mEfunExit.onCreate(activity, savedInstanceState);
		mEfunSetting.onCreate(activity, savedInstanceState);
		checkEfunPush();
		try {
			mEfunPush.onCreate(activity, savedInstanceState);
		}catch (Exception exp){
			exp.printStackTrace();
		}
	}

	@Override
	public void onDestroy(Activity activity) {
		super.onDestroy(activity);
		// Role logout runs before any module is destroyed, so its event and roleEvent(false) fire
		// while modules are still alive. Its test-mode diagnostics apply here too.
		this.efunRoleLogout(activity);
		mEfunAds.onDestroy(activity);
		mEfunAdsWall.onDestroy(activity);
		mEfunPlatform.onDestroy(activity);
		mEfunShare.onDestroy(activity);
		mEfunInvite.onDestroy(activity);
		mEfunPay.onDestroy(activity);
		mEfunWebPage.onDestroy(activity);
		mEfunTrack.onDestroy(activity);
		mEfunLogin.onDestroy(activity);
		mEfunAppComment.onDestroy(activity);
		mEfunExit.onDestroy(activity);
		mEfunSetting.onDestroy(activity);
	}

	@Override
	public void onPause(Activity activity) {
		// This is the only lifecycle callback apart from application create and init that reaches
		// mEfunCafe.
		super.onPause(activity);
		mEfunAds.onPause(activity);
		mEfunAdsWall.onPause(activity);
		mEfunPlatform.onPause(activity);
		mEfunShare.onPause(activity);
		mEfunInvite.onPause(activity);
		mEfunPay.onPause(activity);
		mEfunWebPage.onPause(activity);
		mEfunTrack.onPause(activity);
		mEfunLogin.onPause(activity);
		mEfunAppComment.onPause(activity);
		mEfunExit.onPause(activity);
		mEfunCafe.onPause(activity);
		mEfunSetting.onPause(activity);
	}

	@Override
	public void onRestart(Activity activity) {
		// Restart, resume, start and stop all use the same twelve modules in the same order as
		// onCreate.
		super.onRestart(activity);
		mEfunAds.onRestart(activity);
		mEfunAdsWall.onRestart(activity);
		mEfunPlatform.onRestart(activity);
		mEfunShare.onRestart(activity);
		mEfunInvite.onRestart(activity);
		mEfunPay.onRestart(activity);
		mEfunWebPage.onRestart(activity);
		mEfunTrack.onRestart(activity);
		mEfunLogin.onRestart(activity);
		mEfunAppComment.onRestart(activity);
		mEfunExit.onRestart(activity);
		mEfunSetting.onRestart(activity);
	}

	@Override
	public void onResume(Activity activity) {
		// The superclass resumes first, then the same twelve modules as onCreate.
		super.onResume(activity);
		mEfunAds.onResume(activity);
		mEfunAdsWall.onResume(activity);
		mEfunPlatform.onResume(activity);
		mEfunShare.onResume(activity);
		mEfunInvite.onResume(activity);
		mEfunPay.onResume(activity);
		mEfunWebPage.onResume(activity);
		mEfunTrack.onResume(activity);
		mEfunLogin.onResume(activity);
		mEfunAppComment.onResume(activity);
		mEfunExit.onResume(activity);
		mEfunSetting.onResume(activity);
	}

	@Override
	public void onStart(Activity activity) {
		// The superclass starts first, then the same twelve modules as onCreate.
		super.onStart(activity);
		mEfunAds.onStart(activity);
		mEfunAdsWall.onStart(activity);
		mEfunPlatform.onStart(activity);
		mEfunShare.onStart(activity);
		mEfunInvite.onStart(activity);
		mEfunPay.onStart(activity);
		mEfunWebPage.onStart(activity);
		mEfunTrack.onStart(activity);
		mEfunLogin.onStart(activity);
		mEfunAppComment.onStart(activity);
		mEfunExit.onStart(activity);
		mEfunSetting.onStart(activity);
	}

	@Override
	public void onStop(Activity activity) {
		// The superclass stops first, then the same twelve modules as onCreate.
		super.onStop(activity);
		mEfunAds.onStop(activity);
		mEfunAdsWall.onStop(activity);
		mEfunPlatform.onStop(activity);
		mEfunShare.onStop(activity);
		mEfunInvite.onStop(activity);
		mEfunPay.onStop(activity);
		mEfunWebPage.onStop(activity);
		mEfunTrack.onStop(activity);
		mEfunLogin.onStop(activity);
		mEfunAppComment.onStop(activity);
		mEfunExit.onStop(activity);
		mEfunSetting.onStop(activity);
	}

	@Override
	public void onNewIntent(Activity activity, Intent intent){
		// Only the push module sees new intents. This call has no try block, so an exception from
		// push reaches the caller.
		super.onNewIntent(activity,intent);
		checkEfunPush();
		mEfunPush.onNewIntent(activity,intent);
	}

	@Override
	public void showGoogleGameAchievement(Activity activity) {
		// The Google game achievement and leaderboard methods below only reach the superclass; no
		// module here is involved.
		super.showGoogleGameAchievement(activity);

	}

	@Override
	public void showGoogleGameAllLeaderboaders(Activity activity) {
		super.showGoogleGameAllLeaderboaders(activity);
	}

	@Override
	public void showGoogleGameLeaderboader(Activity activity, String leaderboaderId) {
		super.showGoogleGameLeaderboader(activity, leaderboaderId);
	}

	@Override
	public void submitGoogleGameScore(Activity activity, String leaderboaderId, long score) {
		super.submitGoogleGameScore(activity, leaderboaderId, score);
	}

	@Override
	public void unlockGoogleGameAchievementNoStep(Activity activity, String achievementId) {
		super.unlockGoogleGameAchievementNoStep(activity, achievementId);

	}

	@Override
	public void unlockGoogleGameAchievementYesStep(Activity activity, String acheiveId) {
		super.unlockGoogleGameAchievementYesStep(activity, acheiveId);

	}

	@Override
	public void efunFuc(Activity activity, EfunCallBack callBack, String... params) {
		// The generic function call is passed only to the superclass, with the callback and params
		// unchanged.
		super.efunFuc(activity, callBack, params);

	}

	@Override
	public void efunOpenWebPage(Activity activity, EfunWebPageEntity entity) {
		super.efunOpenWebPage(activity, entity);
		// The web page is opened before the event is logged.
		mEfunWebPage.openWebView(activity, entity);
		UserEvent.log(activity, "efunOpenWebPage", entity);
	}

	@Override
	public void efunTrackEvent(Activity activity, EfunTrackingEventEntity entity) {
		super.efunTrackEvent(activity, entity);
		// Tracking events go to the track module after the superclass sees them.
		mEfunTrack.trackingEvent(activity, entity);
	}

	@Override
	public boolean shouldShareWithType(Activity activity, EfunShareType shareType) {
		// The superclass is skipped, so the answer comes entirely from the share module.
		return mEfunShare.shouldShareWithType(activity, shareType);
	}

	@Override
	public void efunShowMap(Activity activity, EfunMapEntity mapEntity) {
		super.efunShowMap(activity, mapEntity);
		// The three map methods pass the same EfunMapEntity to the matching method on mEfunLbs
		// after the superclass.
		mEfunLbs.efunShowMap(activity, mapEntity);
	}

	@Override
	public void efunFetchMapMarkers(Activity activity, EfunMapEntity mapEntity) {
		super.efunFetchMapMarkers(activity, mapEntity);
		mEfunLbs.efunFetchMapMarkers(activity, mapEntity);
	}

	@Override
	public void efunLocationRequest(Activity activity, EfunMapEntity mapEntity) {
		super.efunLocationRequest(activity, mapEntity);
		mEfunLbs.efunLocationRequest(activity, mapEntity);
	}

	@Override
	public void efunShowIapInduceView(Activity activity, EfunInduceEntity induceEntity) {
		super.efunShowIapInduceView(activity, induceEntity);
		// The induce view is shown by the induce module after the superclass.
		mEfunInduce.efunShowIapInduceView(activity, induceEntity);
	}

	@Override
	public void efunDebugMode(boolean isDebug) {
		super.efunDebugMode(isDebug);
		// Debug mode is set both in the superclass and in EfunLogUtil, so the logging switch
		// follows the same flag.
		EfunLogUtil.efunDebugMode(isDebug);
	}

	@Override
	public void showCommentView(Activity activity, EfunAppCommentEntity appCommentEntity) {
		super.showCommentView(activity, appCommentEntity);
		// The comment view is shown by mEfunAppComment, the same module re-initialised on each
		// language change.
		mEfunAppComment.showCommentView(activity, appCommentEntity);
	}

	@Override
	public void efunExit(final Activity activity, EfunGameExitListener gameExitListener) {
		super.efunExit(activity, gameExitListener);
		// The exit module drives the exit flow with the host's listener after the superclass.
		mEfunExit.efunExit(activity, gameExitListener);
	}

	@Override
	public void checkGooglePayOrderPurchase(Activity activity, EfunCheckPayOrdersEntity payOrdersEntity){
		// These three Google purchase methods skip the superclass and go straight to the pay
		// module.
		mEfunPay.checkPayOrderPurchase(activity,payOrdersEntity);
	}

	@Override
	public void checkGooglePromoPurchase(Activity activity, EfunCheckPromoOrdersEntity checkPromoOrdersEntity){
		mEfunPay.checkPromoProductPurchase(activity,checkPromoOrdersEntity);
	}

	@Override
	public void consumeGooglePromoPurchase(Activity activity, EfunConsumePromoOrdersEntity promoOrdersEntity){
		mEfunPay.consumePromoProductPurchase(activity,promoOrdersEntity);
	}

	@Override
	public void efunUnbindAccount(Activity activity, EfunUnbindAccountEntity unbindAccountEntity){
		super.efunUnbindAccount(activity,unbindAccountEntity);
		// Unbinding is done by the login module after the superclass.
		mEfunLogin.unBindAccount(activity,unbindAccountEntity);
	}

	@Override
	public void authorizeLogin(Activity activity, EfunInvitationEntity invitationEntity){
		super.authorizeLogin(activity,invitationEntity);
		// The authorize, fetch and invite friend calls below all pass the same
		// EfunInvitationEntity to mEfunInvite after the superclass.
		mEfunInvite.authorizeLogin(activity,invitationEntity);
	}


	@Override
	public void fetchPlayingFriends(Activity activity, EfunInvitationEntity invitationEntity){
		super.fetchPlayingFriends(activity,invitationEntity);
		mEfunInvite.fetchPlayingFriends(activity,invitationEntity);
	}

	@Override
	public void fetchInvitableFriends(Activity activity, EfunInvitationEntity invitationEntity){
		super.fetchInvitableFriends(activity,invitationEntity);
		mEfunInvite.fetchInvitableFriends(activity,invitationEntity);
	}


	@Override
	public void inviteFriends(Activity activity, EfunInvitationEntity invitationEntity){
		super.inviteFriends(activity,invitationEntity);
		mEfunInvite.inviteFriends(activity,invitationEntity);
	}


	@Override
	public void inviteTargetFriends(Activity activity, EfunInvitationEntity invitationEntity){
		super.inviteTargetFriends(activity,invitationEntity);
		mEfunInvite.inviteTargetFriends(activity,invitationEntity);
	}

	@Override
	public void efunBind(Activity activity, EfunBindEntity bindEntity){
		super.efunBind(activity,bindEntity);
		// Binding is handled by the login module after the superclass.
		mEfunLogin.bind(activity,bindEntity);
	}

	@Override
	public void efunMemberCenter(Activity app, EfunMemberCenterEntity efunMemberCenterEntity) {
		super.efunMemberCenter(app, efunMemberCenterEntity);
		// The member centre is opened by the login module after the superclass.
		mEfunLogin.efunMemberCenter(app, efunMemberCenterEntity);
	}

	@Override
	public void getGameInhertitCode(Context context) {
		super.getGameInhertitCode(context);
		// The Context is cast to Activity, so passing a non-Activity context such as the
		// application context throws ClassCastException.
		mEfunLogin.generateThirdAlias((Activity) context);
	}

	// ----------------- 推送接口 ---------------------

	@Override
	public boolean efunPushGlobalState(Context context) {
		// Each push method here ensures the module exists and calls it without a try block, so
		// push exceptions reach the caller. The lifecycle-driven push calls are the ones that
		// catch exceptions.
		checkEfunPush();
		return mEfunPush.efunPushGlobalState(context);
	}

	@Override
	public void efunPushTriggerGlobal(Context context, EfunPushEntity efunPushEntity) {
		checkEfunPush();
		mEfunPush.efunPushTriggerGlobal(context, efunPushEntity);
	}

	@Override
	public boolean efunPushGuildState(Context context, EfunPushEntity efunPushEntity) {
		checkEfunPush();
		return mEfunPush.efunPushGuildState(context, efunPushEntity);
	}

	@Override
	public void efunPushTriggerGuild(Context context, EfunPushEntity efunPushEntity) {
		checkEfunPush();
		mEfunPush.efunPushTriggerGuild(context, efunPushEntity);
	}

	@Override
	public void efunPushActiveGroup(Context context, EfunPushEntity efunPushEntity) {
		checkEfunPush();
		mEfunPush.efunPushActiveGroup(context, efunPushEntity);
	}

	@Override
	public void efunPushScheduleLocal(Context context, EfunPushEntity efunPushEntity) {
		checkEfunPush();
		mEfunPush.efunPushScheduleLocal(context, efunPushEntity);
	}

	@Override
	public void efunPushCancelLocal(Context context, EfunPushEntity efunPushEntity) {
		checkEfunPush();
		mEfunPush.efunPushCancelLocal(context, efunPushEntity);
	}

	@Override
	public void efunRoleLogin(final Activity activity, final EfunRoleEntity entity) {
		// The diagnostic block runs only in test mode and only reports a DetailModel; it never
		// stops the flow below. The result is ERROR for a wrong thread, a null activity, a null
		// entity or missing fields, and UNKNOWN otherwise.
		if(LogUtil.isTestMode()) {
			DetailModel model = new DetailModel();
			model.setKey("ROLE_LOGIN");
			model.setDescription("角色登录");
			// The main-thread test compares the current Looper with the main Looper, so any
			// background thread, or a null activity, is reported as ERROR with both thread names.
			if(Looper.myLooper() == Looper.getMainLooper() && activity != null) {
				if(entity == null) {
					model.setResult("ERROR");
					model.setResultInfo("角色登录接口参数集合EfunRoleEntity应不为空，否则缺失角色信息，影响角色信息的初始化和后续用到此信息的功能.");
				}else {
					// All six role fields must be non-empty for the report to be UNKNOWN; an empty
					// role level alone is enough for ERROR.
					if(TextUtils.isEmpty(entity.getUserId()) || TextUtils.isEmpty(entity.getServerCode())
							|| TextUtils.isEmpty(entity.getServerName()) || TextUtils.isEmpty(entity.getRoleId())
							|| TextUtils.isEmpty(entity.getRoleName()) || TextUtils.isEmpty(entity.getRoleLevel())) {
						model.setResult("ERROR");
						model.setResultInfo("角色登录接口应传入必须的参数，否则缺失角色信息，影响角色信息的初始化和后续用到此信息的功能.");
						model.setRemarkJson(entity.toString());
					}else {
						model.setResult("UNKNOWN");
						model.setRemarkJson(entity.toString());
					}
				}
			} else {
				model.setResult("ERROR");
				model.setResultInfo("角色登录接口的上下文Activity应不为空，且应在主线程调用，主线程：" +
						Looper.getMainLooper().getThread().getName() + ", 当前线程：" + Thread.currentThread().getName());
			}
			LogUtil.report(model);
		}
		// From here on the entity must be non-null, since the check below reads it directly and a
		// null entity throws NullPointerException.
		super.efunRoleLogin(activity, entity);
		UserEvent.log(activity, "efunRoleLogin", entity);
		// Only user id, server code and role id are required here. If any is empty and the relogin
		// notice is enabled with a logout callback set, a blocking dialog is shown and the method
		// returns without caching role info. Otherwise, if the restart notice is enabled, a
		// dismissible dialog is shown and role login still proceeds. For example, an empty roleId
		// with no logout callback and the restart notice on shows the restart dialog, then runs
		// roleLogin.
		if(TextUtils.isEmpty(entity.getUserId()) || TextUtils.isEmpty(entity.getServerCode()) || TextUtils.isEmpty(entity.getRoleId())) {
			if(NullParamHelper.showReloginNotice(activity) && entity.getEfunLogoutCallBack() != null) {
				AlertDialog.Builder builder = new AlertDialog.Builder(activity, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
				builder.setMessage(NullParamHelper.getReloginNotice(activity));
				builder.setPositiveButton(NullParamHelper.getPositiveButtonText(activity), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Pressing the button hands control to the host's afterLogout callback
						// before closing the dialog.
						entity.getEfunLogoutCallBack().afterLogout();
						dialog.cancel();
					}
				});
				// The dialog cannot be cancelled, so the user can only leave it through the button
				// that calls afterLogout.
				builder.setCancelable(false);
				Dialog dialog = builder.create();
				dialog.show();
				// Returning here skips roleLogin, so no role data is cached and push is not told
				// of this role.
				return;
			} else if(NullParamHelper.showRestartNotice(activity)) {
				AlertDialog.Builder builder = new AlertDialog.Builder(activity, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
				builder.setMessage(NullParamHelper.getRestartNotice(activity));
				builder.setPositiveButton(NullParamHelper.getPositiveButtonText(activity), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
				// This dialog stays cancellable and there is no return, so roleLogin below still
				// runs with the empty fields.
				Dialog dialog = builder.create();
				dialog.show();
			}
		}
		roleLogin(activity, entity);
	}

	private void roleLogin(Activity activity, EfunRoleEntity entity) {
		// Server code and name, role id, role name and level are cached in the EfunDataCenter
		// singleton before push is told. A push exception is caught, so roleEvent(true) always
		// fires once caching succeeds.
		EfunDataCenter.getInstance().cacheRoleInfo(entity.getServerCode(),entity.getServerName(),
				entity.getRoleId(),entity.getRoleName(),entity.getRoleLevel());
		checkEfunPush();
		try {
			mEfunPush.onLoginRole(activity,new EfunPushEntity.BuildLoginRole()
					.setUserId(entity.getUserId())
					.setRoleId(entity.getRoleId())
					.setServerCode(entity.getServerCode()).build());
		}catch (Exception exp){
			exp.printStackTrace();
		}
		EfunEventMgr.roleEvent(activity, true);
	}


	@Override
	public void efunRoleLogout(Activity activity) {
		// As in role login, test mode reports ERROR when the call is off the main thread or the
		// activity is null, and UNKNOWN otherwise.
		if(LogUtil.isTestMode()) {
			DetailModel model = new DetailModel();
			model.setKey("ROLE_LOGOUT");
			model.setDescription("角色登出");
			if(Looper.myLooper() == Looper.getMainLooper() && activity != null) {
				model.setResult("UNKNOWN");
			} else {
				model.setResult("ERROR");
				model.setResultInfo("角色登出接口的上下文Activity应不为空，且应在主线程调用，主线程：" +
						Looper.getMainLooper().getThread().getName() + ", 当前线程：" + Thread.currentThread().getName());
			}
			LogUtil.report(model);
		}
		// The superclass, the event log and roleEvent(false) run in this order on every call,
		// including the one made from onDestroy.
		super.efunRoleLogout(activity);
		UserEvent.log(activity, "efunRoleLogout", null);
		EfunEventMgr.roleEvent(activity, false);
	}


	/**
	 * efun推送
	 */
	private void checkEfunPush(){
		// The field is already set when the object is built, so this branch creates an EfunPush
		// only if the field has become null.
		if(mEfunPush==null){
			mEfunPush=new EfunPush();
		}
	}

	@Override
	public void efunPayProductsInfoWithIDs(Activity activity, EfunQueryProductDetailEntity queryProductDetailEntity) {
		// The product query goes straight to the pay module without the superclass.
		mEfunPay.efunPayProductsInfoWithIDs(activity, queryProductDetailEntity);
	}

	@Override
	public Trace efunPerfStartTrace(String traceName){
		// The returned Trace is the handle that must be passed back to efunPerfStopTrace and
		// efunPerfReportTrace.
		return EfunPERFByCodeClz.getInstance().startPerformance(traceName);
	}

	@Override
	public void efunPerfStopTrace(Trace trace){
		// Stops the trace started by efunPerfStartTrace through the same singleton.
		EfunPERFByCodeClz.getInstance().stopPerformance(trace);
	}

	@Override
	public void efunPerfReportTrace(Trace trace,String resultType){
		// Attaches the result type string to the given trace through the same singleton.
		EfunPERFByCodeClz.getInstance().subResultType(trace,resultType);
	}


	@Override
	public void efunCustomerServiceFaq(Activity activity, EfunFaqEntity entity) {
		// The FAQ goes to the platform module, skipping the superclass.
		mEfunPlatform.customerServiceFaq(activity, entity);
	}

	@Override
	public void efunCommunity(Activity activity, EfunSocialEntity entity) {
		// The community page is opened by the login module without the superclass.
		mEfunLogin.efunCommunity(activity,entity);
	}

	@Override
	public void efunMessageReadState(final Activity activity, MemberCenterListener memberCenterListener) {
		// The read state is fetched by the login module and returned through the host's listener.
		mEfunLogin.efunMessageReadState(activity, memberCenterListener);
	}

	@Override
	public void efunSecurityPassBackSDK(final Activity activity, EfunLoginAuthEntity efunLoginAuthEntity) {
		super.efunSecurityPassBackSDK(activity, efunLoginAuthEntity);
		// The data centre gets the user id, an empty second value, the timestamp and the sign. The
		// access token is stored separately, and the login module then receives the same values
		// plus expiry and event.
		EfunDataCenter.getInstance().setLoginInfo(efunLoginAuthEntity.getUserId(),"",efunLoginAuthEntity.getTimestamp(),efunLoginAuthEntity.getSign());
		EfunDataCenter.getInstance().setAccessToken(efunLoginAuthEntity.getAccessToken());
		mEfunLogin.setLoginInfo(activity,efunLoginAuthEntity.getUserId(),efunLoginAuthEntity.getTimestamp(),efunLoginAuthEntity.getSign(),efunLoginAuthEntity.getAccessToken(),efunLoginAuthEntity.getExpired(),efunLoginAuthEntity.getEvent());
		UserEvent.log(activity, "efunSecurityPassBackSDK", efunLoginAuthEntity);
	}


	@Override
	public void efunLoadAdvertising(Activity activity, EfunAdEntity efunAdEntity){
		// The ad entity goes only to mEfunAds, which later receives efunShowAdvertising. Show
		// takes no entity, only the callback.
		mEfunAds.loadAds(activity,efunAdEntity);
	}


	@Override
	public void efunShowAdvertising(Activity activity, EfunAdMobShowCallback efunAdMobShowCallback){
		// Shows ads through the same mEfunAds instance that handled loading, reporting back
		// through the callback.
		mEfunAds.showAds(activity,efunAdMobShowCallback);
	}

	@Override
	public void efunRequestPermissions(Activity activity, EfunPermissionEntity efunPermissionEntity){
		// Permission requests and their results both go to the single mEfunPermission instance.
		// The host must forward its permission results to efunRequestPermissionResult for this
		// module to see them.
		mEfunPermission.requestPermissions(activity,efunPermissionEntity);
	}

	@Override
	public void efunRequestPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults){
		// The request code, permissions and grant results are passed through unchanged.
		mEfunPermission.requestPermissionResult(activity,requestCode,permissions,grantResults);
	}

	@Override
	public void efunVideoService(Activity app, EfunVideoServiceEntity videoServiceEntity) {
		// The video service is opened by the platform module without the superclass.
		mEfunPlatform.videoService(app, videoServiceEntity);
	}

	@Override
	public void efunRequestReviewInApp(Activity activity,EfunReviewEntity efunReviewEntity) {
		// The review request uses mEfunPlay, which is initialised in initial and receives no other
		// lifecycle callbacks.
		mEfunPlay.review(activity, efunReviewEntity);
	}
}
