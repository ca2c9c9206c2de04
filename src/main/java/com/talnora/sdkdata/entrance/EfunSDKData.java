/*
 * Extends EfunSDK so that each overridden entry point first runs the base behaviour and then
 * reports the call to SDKDataManager. Every report is gated on the static isOpen flag, so nothing
 * is sent while it is false. The reported method name comes from the call stack, the entity's type
 * or the event name. Its display label is looked up in string resources under that same name.
 * Calls are tagged "main" or "other", and lifecycle callbacks are reported as Lifecycle objects.
 */
package com.talnora.sdkdata.entrance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.sdk.entrance.EfunSDK;
import com.talnora.sdk.entrance.constant.EfunShareType;
import com.talnora.sdk.entrance.entity.EfunBindEntity;
import com.talnora.sdk.entrance.entity.EfunCafeEntity;
import com.talnora.sdk.entrance.entity.EfunEntity;
import com.talnora.sdk.entrance.entity.EfunInvitationEntity;
import com.talnora.sdk.entrance.entity.EfunLoginEntity;
import com.talnora.sdk.entrance.entity.EfunPayEntity;
import com.talnora.sdk.entrance.entity.EfunSettingEntity;
import com.talnora.sdk.entrance.entity.EfunShareEntity;
import com.talnora.sdk.entrance.entity.EfunTrackingEventEntity;
import com.talnora.sdk.entrance.entity.EfunWebPageEntity;
import com.talnora.sdkdata.entity.Lifecycle;

public abstract class EfunSDKData extends EfunSDK {

	/**
	 * Global switch checked before every submission; nothing in this class sets it.
	 */
	public static boolean isOpen = false;

	/**
	 * Empty body: the base implementation is not called.
	 */
	@Override
	public void efunDebugMode(boolean val) {
	}

	@Override
	public void initial(Activity context) {
		super.initial(context);
		SDKDataManager.getInstance().getActionKey(context);
	}

	@Override
	public void efunLogin(final Activity context,
			final EfunLoginEntity loginEntity) {
		super.efunLogin(context, loginEntity);
		// Index 0 of the stack trace is this method's own frame, so index 1 names the method that
		// called it. When a subclass override delegates here through super, that name is the same
		// method name.
		submitMethod(new Throwable().getStackTrace()[1].getMethodName(), context, loginEntity, "main", false);
	}

	@Override
	public void efunShare(Activity context, EfunShareEntity shareEntity) {
		super.efunShare(context, shareEntity);
		if (null != shareEntity) {
			// The share type's string form is used as the reported method name and as the resource
			// name for its label.
			submitMethod(shareEntity.getShareType().toString(), context, shareEntity, "main", false);
		}
	}

	@Override
	public void efunInvitation(Activity context, EfunInvitationEntity invitationEntity) {
		super.efunInvitation(context, invitationEntity);
		if (null != invitationEntity) {
			// This is the only report here that passes isVerify4Role as true.
			submitMethod(invitationEntity.getInvitationType().toString(), context, invitationEntity, "main", true);
		}
	}

	@Override
	public void efunPay(final Activity context, final EfunPayEntity entity) {
		// Delegates only; payments are not reported.
		super.efunPay(context, entity);
	}

	@Override
	public void efunSystemSetting(Activity context, EfunSettingEntity entity) {
		super.efunSystemSetting(context, entity);
		submitMethod(new Throwable().getStackTrace()[1].getMethodName(), context, entity, "main", false);
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * com.talnora.sdk.entrance.EfunSDK#onActivityResult(android.app.Activity,
	 * int, int, android.content.Intent)
	 */
	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		super.onActivityResult(activity, requestCode, resultCode, data);
		submitLifecycle(activity, "onActivityResult");
	}

	@Override
	public boolean shouldShareWithType(Activity context, EfunShareType type) {
		// Always returns false without consulting the base class.
		return false;
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Activity context, Bundle savedInstanceState) {
		super.onCreate(context, savedInstanceState);
		submitLifecycle(context, "onCreate");
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see android.app.Activity#onStart()
	 */
	@Override
	public void onStart(Activity context) {
		super.onStart(context);
		submitLifecycle(context, "onStart");
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see android.app.Activity#onRestart()
	 */
	@Override
	public void onRestart(Activity context) {
		super.onRestart(context);
		submitLifecycle(context, "onRestart");
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see android.app.Activity#onResume()
	 */
	@Override
	public void onResume(Activity context) {
		super.onResume(context);
		submitLifecycle(context, "onResume");
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see android.app.Activity#onPause()
	 */
	@Override
	public void onPause(Activity context) {
		super.onPause(context);
		submitLifecycle(context, "onPause");
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see android.app.Activity#onStop()
	 */
	@Override
	public void onStop(Activity context) {
		super.onStop(context);
		submitLifecycle(context, "onStop");
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	public void onDestroy(Activity context) {
		super.onDestroy(context);
		submitLifecycle(context, "onDestroy");
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see android.app.Activity#onNewIntent(android.content.Intent)
	 */
	@Override
	public void onNewIntent(Activity context, Intent intent) {
		super.onNewIntent(context, intent);
		submitLifecycle(context, "onNewIntent");
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * com.talnora.sdk.entrance.EfunSDK#efunOpenWebPage(android.app.Activity,
	 * com.talnora.sdk.entrance.entity.EfunWebPageEntity)
	 */
	@Override
	public void efunOpenWebPage(Activity context, EfunWebPageEntity entity) {
		super.efunOpenWebPage(context, entity);
		// Reported with the "other" tag, like cafe and bind calls.
		submitMethod(new Throwable().getStackTrace()[1].getMethodName(), context, entity, "other", false);
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * com.talnora.sdk.entrance.EfunSDK#efunTrackEvent(android.app.Activity,
	 * com.talnora.sdk.entrance.entity.EfunTrackingEventEntity)
	 */
	@Override
	public void efunTrackEvent(Activity context, EfunTrackingEventEntity trackingEventEntity) {
		super.efunTrackEvent(context, trackingEventEntity);
		// Skipped when the entity is null or its event is empty. For example, event "level_up" is
		// reported as "trackingEvent_level_up", and its label is looked up under that name.
		if (trackingEventEntity != null
				&& EfunStringUtil.isNotEmpty(trackingEventEntity.getEvent())) {
			submitMethod("trackingEvent_" + trackingEventEntity.getEvent(), context, trackingEventEntity, "main", false);
		}
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * com.talnora.sdk.entrance.EfunSDK#efunCafeHome(android.app.Activity,
	 * com.talnora.sdk.entrance.entity.EfunCafeEntity)
	 */
	@Override
	public void efunCafeHome(Activity activity, EfunCafeEntity cafeEntity) {
		super.efunCafeHome(activity, cafeEntity);
		submitMethod(new Throwable().getStackTrace()[1].getMethodName(), activity, cafeEntity, "other", false);
	}

	@Override
	public void efunBind(Activity activity, EfunBindEntity bindEntity) {
		super.efunBind(activity, bindEntity);
		submitMethod(new Throwable().getStackTrace()[1].getMethodName(), activity, bindEntity, "other", false);
	}

	/**
	 * 提交方法调用数据，中文名按方法名从资源中查找
	 */
	private void submitMethod(String method, Activity activity, EfunEntity efunEntity, String tag, boolean isVerify4Role){
		// A null entity produces no report. The label is the string resource whose name equals the
		// method name, and the message is always the fixed "已接入".
		if(efunEntity != null){
			 submit(activity, efunEntity, new String[] { method, EfunResourceUtil.findStringByName(activity,method) }, tag, isVerify4Role, "已接入");
		}
	}

	/**
	 * 生命周期提交
	 * 
	 * @param activity
	 * @param state
	 */
	private void submitLifecycle(Activity activity,String state){
		// Checks isOpen itself and calls the manager directly instead of going through submit. The
		// resource key is "lifecycle" plus the state, for example "onPause" gives
		// "lifecycleonPause".
		if (isOpen && EfunStringUtil.isNotEmpty(state)) {
			Lifecycle lifecycle = new Lifecycle();
			lifecycle.setName(state);
			String key = "lifecycle" + state;
			String[] method = new String[] {
					key,
					EfunResourceUtil.findStringByName(activity,key) };
			 SDKDataManager.getInstance().submit(activity, lifecycle, method, "other", false, "已接入");
		}
	}

	private void submit(Activity activity, Object efunEntity,String[] method, String tag, boolean isVerify4Role, String msg)
	{
		if(isOpen){
				 // Runs only while isOpen is true; the entity is forwarded as a plain Object.
				 SDKDataManager.getInstance().submit(activity, efunEntity, method, tag, isVerify4Role, msg);
		}
	}


}
