/*
 * Entry point for the login SDK, with one shared instance. init copies the isCs resource into
 * ProxyManager and sets up the login switches. login stores the caller's OnLoginCallback in
 * ProxyManager and then opens PageContainer. setLoginInfo records a successful login in the
 * Efun.db store. logout marks the user logged out, blanks the saved third-party ids, signs out of
 * VK and Facebook when they apply, and then calls the caller back.
 */
package com.talnora.os.login.entrance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.talnora.core.db.EfunDatabase;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.control.ProxyManager;
import com.talnora.os.ui.PageContainer;
import com.talnora.os.uicallback.EfunUICallBack;
import com.talnora.os.utils.EfunHelper;
import com.talnora.os.utils.EfunLoginUtils;
import com.talnora.os.utils.ThirdSdkUtil;
import com.talnora.service.callback.OnLoginCallback;
import com.talnora.vk.sdk.entrance.VkManager;
import com.facebook.efun.EfunFacebookProxy;

public class EfunLoginPlatform {

	private static EfunLoginPlatform efunLoginPlatform;

	private EfunLoginPlatform() {

	}

	public static EfunLoginPlatform getInstance() {
		if (efunLoginPlatform == null) {
			efunLoginPlatform = new EfunLoginPlatform();
		}
		return efunLoginPlatform;
	}

	/**
	 * 初始化
	 */
	@Deprecated
	public void init(Context context, String gameCode, String metaInfo) {
		// The gameCode and metaInfo arguments are ignored; only the context is passed on.
		init(context);
	}

	public void setShowRoldeParams(Context context, String key, String value) {
		EfunDatabase.saveSimpleInfo(context, "Efun.db", key, value);
	}

	public void init(Context context) {
		// Putting the constant first means a null resource value just leaves isCs false.
		if ("Y".equals(EfunResourceUtil.findStringByName(context,"isCs"))) {
			ProxyManager.getInstance().setCs(true);
		}
		EfunLoginUtils.getInstance().initLoginSwitch(context);
	}

	/**
	 * 打开登录页面
	 */
	public void login(Context context, OnLoginCallback callback) {
		EfunLogUtil.logI(" ***************** ae-new-ui-4.6.3 *****************");
		// Stored before the activity is started, so the callback is already in ProxyManager when
		// PageContainer comes up.
		ProxyManager.getInstance().setLoginCallback(callback);
		context.startActivity(new Intent(context, PageContainer.class));
	}

	/**
	 * 设置登录成功信息
	 */
	public void setLoginInfo(Context context, String uid, String token, String lgoinType, String birthday, String mibi) {
		// Status 1 marks logged in; logout writes 2 to the same key.
		EfunDatabase.saveSimpleInteger(context, "Efun.db", "login_status", 1);
		// The mac user id is kept only for mac logins.
		if ("mac".equals(EfunHelper.getNativeLoginType(context))) {
			EfunDatabase.saveSimpleInfo(context, "Efun.db", "efun_mac_userid", uid);
		}
		// Saved as uid, type and token joined by underscores, e.g. uid 123, type fb and token abc
		// give 123_fb_abc.
		EfunDatabase.saveSimpleInfo(context, "Efun.db", "efun_login_info", uid + "_" + lgoinType + "_" + token);
	}

	/**
	 * 退出登录
	 */
	public void logout(final Context context, EfunUICallBack.EfunUiLogoutCallBack callBack) {
		// 改变登录状态
		EfunDatabase.saveSimpleInteger(context, "Efun.db", "login_status", 2);
		EfunDatabase.saveSimpleInfo(context, "Efun.db", "vk_id", "");
		EfunDatabase.saveSimpleInfo(context, "Efun.db", "twitter_id", "");
		EfunDatabase.saveSimpleInfo(context, "Efun.db", "fb_id", "");
		EfunDatabase.saveSimpleInfo(context, "Efun.db", "google_id", "");

		// 退出第三方登录
		if (ThirdSdkUtil.hasVk(context)) {
			VkManager.getInstance().vkLoginOut();
		}
		if ("fb".equals(EfunHelper.getNativeLoginType(context))) {
			// The context is cast to Activity here, so logging out after a Facebook login needs an
			// Activity context.
			new EfunFacebookProxy(context).fbLogout((Activity) context);
		}
		// Runs right after the sign-out calls whatever the login type was, so the caller is
		// notified in the same call.
		callBack.callback();
	}

	@Deprecated
	public void accountSetting(Context context, EfunUICallBack.EfunUiLogoutCallBack uiLogoutCallBack) {
	}

	@Deprecated
	public void accountSetting(Context context, EfunUICallBack.EfunUiLogoutCallBack uiLogoutCallBack, EfunUICallBack.EfunUiCancelCallback uiCancelCallback) {
	}
}
