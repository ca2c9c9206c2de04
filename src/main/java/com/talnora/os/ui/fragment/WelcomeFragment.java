/*
 * Greets the returning user for the saved login type given in the arguments and, after a
 * countdown, logs in again with the saved credentials or ids. initViews reads loginType, fills the
 * greeting and starts TimerCount, whose onFinish calls loginProcessor; the login button cancels
 * the timer and calls it at once. loginProcessor sends the matching RequestManager request, and a
 * missing saved id or a captcha demand goes to IndexFragment through goLogin. The switch button
 * cancels the timer, clears saved third-party ids and logs out of VK or Facebook before showing
 * IndexFragment.
 */
package com.talnora.os.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.talnora.core.db.EfunDatabase;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.os.callback.LoginCallback;
import com.talnora.os.callback.ThirdLoginCallback;
import com.talnora.os.callback.WelcomeCallback;
import com.talnora.os.control.RequestManager;
import com.talnora.os.ui.view.WelcomeView;
import com.talnora.os.utils.EfunHelper;
import com.talnora.os.utils.EfunLoginUtils;
import com.talnora.os.utils.ThirdSdkUtil;
import com.talnora.os.utils.TimerCount;
import com.talnora.vk.sdk.entrance.VkManager;
import com.facebook.efun.EfunFacebookProxy;

public class WelcomeFragment extends BaseFragment {

	private WelcomeView welcomeView;
	private TimerCount countDownTimer;

	/**
	 * Set once from the arguments in initViews and read again by loginProcessor. Handled values
	 * include "efun", "phonelogin", "mac", "vk", "twitter", "fb", "google" and "hms".
	 */
	private String loginType;	//login type code

	@Override
	protected View getContentView() {
		return new WelcomeView(mContext);
	}

	@Override
	protected void initViews() {
		welcomeView = (WelcomeView) mView;
		Bundle bundle = getArguments();
		if(bundle != null){
			// A bundle without the key gives "", which reaches the default branches. Both switches
			// on loginType need a non-null value, so the arguments must be supplied.
			loginType = bundle.getString("loginType","");
		}

		//show welcome text
		String memberName = "";
		switch (loginType){
			case "efun":
				String[] efunInfo = EfunHelper.getSavedEfunInfo(mContext);
				memberName = efunInfo[0];
				memberName = String.format(EfunHelper.getString(mContext,"welcome_member"), memberName);
				break;
			case "phonelogin":
				String[] phoneInfo = EfunHelper.getSavedPhoneInfo(mContext);
				String phoneAndNation = phoneInfo[0] + "-" + phoneInfo[1];
				memberName = String.format(EfunHelper.getString(mContext,"welcome_member"), phoneAndNation);
				break;
			case "mac":
				memberName = EfunResConfiguration.getCurrentEfunUserId(mContext);
				memberName = String.format(EfunHelper.getString(mContext,"welcome_visitor"), memberName);
				break;
			default:
				// Every other type, including unrecognised ones, uses welcome_third_user with the
				// type name and the current user id. For example, "google" shows "google" and the
				// id, while "fb" is shown as "facebook".
				String userId = EfunResConfiguration.getCurrentEfunUserId(mContext);
				String loginTypeText = loginType;
				if ("fb".equals(loginType)){
					loginTypeText = "facebook";
				}
				memberName = String.format(EfunHelper.getString(mContext,"welcome_third_user"), loginTypeText, userId);
				break;
		}
		welcomeView.getTvWelcome().setText(memberName);

		//start countdown timer
		countDownTimer = new TimerCount(4000L,1000,welcomeView.getTvCountdown(), new WelcomeCallback(){
			@Override
			public void onFinish() {
				loginProcessor();
			}
		});
		countDownTimer.start();
	}

	@Override
	protected void initListeners() {
		welcomeView.getBtnLogin().setOnClickListener(this);
		welcomeView.getBtnSwitch().setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == welcomeView.getBtnLogin()) {
			// Cancelled first so the timer's onFinish does not start a second login.
			countDownTimer.cancel();
			loginProcessor();
		}else if (v == welcomeView.getBtnSwitch()) {
			countDownTimer.cancel();
			//cancel  automatic login
			EfunDatabase.saveSimpleInteger(mContext, "Efun.db", "login_status", 2);
			EfunDatabase.saveSimpleInfo(mContext, "Efun.db", "vk_id", "");
			EfunDatabase.saveSimpleInfo(mContext, "Efun.db", "twitter_id", "");
			EfunDatabase.saveSimpleInfo(mContext, "Efun.db", "fb_id", "");
			EfunDatabase.saveSimpleInfo(mContext, "Efun.db", "google_id", "");
			if (ThirdSdkUtil.hasVk(mContext)) {
				VkManager.getInstance().vkLoginOut();
			}
			String nativeLoginType = EfunHelper.getNativeLoginType(mContext);
			if ("fb".equals(nativeLoginType)) {
				// The cast needs mContext to be an Activity.
				new EfunFacebookProxy(mContext).fbLogout((Activity) mContext);
			}
			startFragment(new IndexFragment(), "index_fragment");
		}
	}

	/**quickly login*/
	private void loginProcessor(){
		// onSuccess does nothing here; only onNeedCaptcha moves the user, and it sends them to the
		// login page.
		LoginCallback loginCallback = new LoginCallback() {
			@Override
			public void onSuccess() {
				//login success
			}

			@Override
			public void onNeedCaptcha() {
				goLogin();
			}
		};

		ThirdLoginCallback thirdLoginCallback = new ThirdLoginCallback() {
			@Override
			public void onSuccess() {
				//login success
			}
			@Override
			public void onNeedCaptcha() {
				goLogin();
			}
		};

		String accessToken = EfunResConfiguration.getAccessToken(mContext);
		switch (loginType){
			case "efun":	//acc pwd quickly login
				// In the saved info, index 0 is the account and index 1 the password, the same
				// layout the greeting reads.
				String[] efunInfo = EfunHelper.getSavedEfunInfo(mContext);
				String efunAcc = efunInfo[0];
				String efunPwd = efunInfo[1];
				boolean isRememberEfPassword = EfunLoginUtils.getInstance().isRememberEfPassword(mContext) ;
				RequestManager.efunLogin(mContext,efunAcc, efunPwd, "", accessToken, isRememberEfPassword, loginCallback);
				break;
			case "phonelogin":	//phone pwd quickly login
				String[] phoneInfo = EfunHelper.getSavedPhoneInfo(mContext);
				String nation = phoneInfo[0];
				// The phone is sent as nation and number joined by "-", so "44" and "12345" give
				// "44-12345", matching the greeting text. Index 2 holds the password.
				String phone = nation + "-" + phoneInfo[1];
				String phonePwd = phoneInfo[2];
				boolean isRemPhonePassword = EfunLoginUtils.getInstance().isRememberPhonePassword(mContext);
				RequestManager.efunPhoneLogin(mContext, phone, phonePwd, "", accessToken, isRemPhonePassword, loginCallback);
				break;
			case "mac":	//mac quickly login
				// No request is made for "mac"; the type is passed on to IndexFragment in a bundle
				// instead.
				Bundle bundle = new Bundle();
				bundle.putString("loginType",loginType);
				startFragment(new IndexFragment(), "index_fragment", bundle);
				break;
			case "vk":
				String vkUserId = EfunDatabase.getSimpleString(mContext, "Efun.db", "vk_id");
				if (!TextUtils.isEmpty(vkUserId)) {
					RequestManager.efunThirdLogin(mContext, "vk", vkUserId, "", "", "", accessToken, thirdLoginCallback);
				} else {
					goLogin();
				}
				break;
			case "twitter":
				String twitterUserId = EfunDatabase.getSimpleString(mContext, "Efun.db", "twitter_id");
				if (!TextUtils.isEmpty(twitterUserId)) {
					RequestManager.efunThirdLogin(mContext, "twitter", twitterUserId, "", "", "", accessToken, thirdLoginCallback);
				} else {
					goLogin();
				}
				break;
			case "fb":	//recognition of facebook login type
				String mUserid = EfunDatabase.getSimpleString(mContext, "Efun.db", "fb_id");
				String businessIds = EfunDatabase.getSimpleString(mContext, "Efun.db", "facebook_business_ids");
				String token = EfunDatabase.getSimpleString(mContext, "Efun.db", "FB_TOKEN_FOR_BUSINESS");
				// Facebook login needs both the user id and the business ids; the token is sent
				// even when it is empty.
				if (!TextUtils.isEmpty(mUserid)&& !TextUtils.isEmpty(businessIds)) {
					RequestManager.efunThirdLogin(mContext, "fb", mUserid, token,businessIds, "", accessToken, thirdLoginCallback);
				} else{
					goLogin();
				}
				break;
			case "google":	//recognition of google login type
				String gUserid = EfunDatabase.getSimpleString(mContext, "Efun.db", "google_id");
				if (!TextUtils.isEmpty(gUserid)) {
					RequestManager.efunThirdLogin(mContext, "google", gUserid, "", "","", accessToken, thirdLoginCallback);
				} else{
					goLogin();
				}
				break;
			case "hms":	//recognition of huawei login type
				String hmsUserId = EfunDatabase.getSimpleString(mContext, "Efun.db", "hms_id");
				if (!TextUtils.isEmpty(hmsUserId)) {
					RequestManager.efunThirdLogin(mContext, "hms", hmsUserId, "", "","", accessToken, thirdLoginCallback);
				} else{
					goLogin();
				}
				break;
			default:
				// An unknown type is logged and sent to the login page rather than failing.
				EfunLogUtil.logE("can not identify loginType =" + loginType);
				startFragment(new IndexFragment(), "index_fragment");
				break;
		}

	}

	/**
	 * 转到登录页面
	 */
	private void goLogin(){
		EfunLogUtil.logD("quickly login failed!");
		startFragment(new IndexFragment(), "index_fragment");
	}

	@Override
	public void onDestroyView() {
		// The timer may still be running when the view goes away, and cancelling it stops onFinish
		// from starting a login or fragment change afterwards.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		super.onDestroyView();
	}

	@Override
	protected void initDatas() {

	}

}
