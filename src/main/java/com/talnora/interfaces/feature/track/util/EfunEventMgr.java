/*
 * Sends one tracking entity to Facebook, Firebase, Adjust and a server upload, choosing channels
 * by bits of its trackingChannel value. Facebook and Firebase run before Adjust and the upload,
 * and all of them read one shared bundle holding the keyForEventName and keyForEventValue entries
 * that EfunTrack sets. roleEvent builds login and logout entities from the stored user info. It
 * records the last role event in static state, which trackEvent uses to drop an immediate repeat.
 */
package com.talnora.interfaces.feature.track.util;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.talnora.ads.adjust.EfunAdjustProxy;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.google.EfunGoogleProxy;
import com.talnora.interfaces.common.EfunDataCenter;
import com.talnora.interfaces.common.UserInfo;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.sdk.entrance.entity.EfunTrackingEventEntity;
import com.facebook.efun.EfunFacebookProxy;

import java.util.Arrays;
import java.util.List;

public class EfunEventMgr {
	
	/**
	 * Written only by roleEvent after a role login or logout is tracked. trackEvent skips any
	 * entity whose event equals it, so a second loginRole in a row is dropped.
	 */
	private static String sLastReportEvent;
	
	private static final List<String> ROLE_EVENT_LIST = Arrays.asList(
			"loginRole",
			"logoutRole",
			"upgradeRole");

    /**
     * Only these two events get the "newRole" upload category; every other event gets "role",
     * whether or not it is in ROLE_EVENT_LIST.
     */
    private static final List<String> NEW_ROLE_EVENT_LIST = Arrays.asList("createdRole",
			"finishguide");
	
	// 按trackingChannel的位标志分发到各渠道上报
	public static void trackEvent(Activity activity,EfunTrackingEventEntity mEntity){
		// Bit values checked below: 4 is Facebook, 2 is Firebase, 16 is Adjust (which also needs
		// Adjust enabled in the config) and 64 is the server upload. Other bits are ignored here.
		int trackingEvents = mEntity.getTrackingChannel();
		Bundle bundle = mEntity.getBundle() == null ? new Bundle() : mEntity.getBundle();
		EfunLogUtil.logD("efunTrackingEvent:"+mEntity.getEvent());
		// 与上次上报的事件相同则不再上报
		if (mEntity.getEvent().equals(sLastReportEvent)) {
            EfunLogUtil.logE(EfunEventMgr.class.getSimpleName(), "发现重复上报事件---eventName==>" + mEntity.getEvent());
            return;
        }
		if ((trackingEvents & 4) == 4) {
			trackFacebookEvent(activity,mEntity,bundle);
		}
		if ((trackingEvents & 2) == 2) {
			trackFirebaseEvent(activity, mEntity, bundle);
		}
		if ((trackingEvents & 0x10) == 16 && EfunConfigUtil.isAdjust(activity)) {
			if ("upgradeRole".equals(mEntity.getEvent()) || "unlocked".equals(mEntity.getEvent())) {
				// Built from the keys EfunTrack stored, for example name "upgradeRole" and value
				// "10" give "upgradeRole_10". upgradeRole is then sent a second time under its
				// bare name.
				String adjustEventName = bundle.getString("keyForEventName") + "_" + bundle.getString("keyForEventValue");
				EfunLogUtil.logD("adjust eventName -> " + adjustEventName);
				EfunAdjustProxy.getInstance().adjustEventTracking(activity, adjustEventName);
				// 这个事件需要再追加一次
				if ("upgradeRole".equals(mEntity.getEvent())) {
					EfunAdjustProxy.getInstance().adjustEventTracking(activity,"upgradeRole");
				}
			} else {
				EfunLogUtil.logD("adjust eventName -> " + mEntity.getEvent());
				EfunAdjustProxy.getInstance().adjustEventTracking(activity,mEntity.getEvent());
			}
		}
		
		if ((trackingEvents & 0x40) == 64) {
			// 上传服务器
			EfunLogUtil.logI("efuntracking --> " + mEntity.toString());
			String category = "";
			if(ROLE_EVENT_LIST.contains(mEntity.getEvent())) {
                category = "role";
            } else if(NEW_ROLE_EVENT_LIST.contains(mEntity.getEvent())){
				category = "newRole";
			}else {
                category = "role";
            }

			EfunEventUploadUtil.efunUploadAds(activity,category,mEntity.getEvent(),mEntity.getUserId(),mEntity.getServerCode(),mEntity.getRoleId(),mEntity.getRoleName(),mEntity.getRoleLevel());
		}
	}
	
	/**
	 * 玩家角色事件facebook统计
	 */

	private static void trackFacebookEvent(Activity activity,EfunTrackingEventEntity mEntity, Bundle bundle) {
		if(!EfunConfigUtil.isFbEvent(activity)){
			return;
		}
		// Only events whose bundle carries a non-empty keyForEventName reach Facebook.
		String eventName = bundle.getString("keyForEventName", "");
		if(TextUtils.isEmpty(eventName)) {
            return;
        }
		// finishguide is matched by substring, so any key containing it maps to the tutorial
		// completion event with success 1.
		if (eventName.contains("finishguide")) {
			// 完成新手教程
			bundle.putString("fb_content_id", mEntity.getRoleId());
			bundle.putInt("fb_success", 1);
			EfunFacebookProxy.trackingEvent(activity, "fb_mobile_tutorial_completion",bundle);
		} else if ("unlocked".equals(eventName)) {
			// 解锁成就
			String value = bundle.getString("keyForEventName");
			Log.d("efun", "unlocked value :" + value);
			value = TextUtils.isEmpty(value) ? "" : value;
			bundle.putString("fb_description", value);
			// The clone strips the internal keys for Facebook while leaving them in the shared
			// bundle, which the Firebase and Adjust steps read afterwards.
			Bundle unlockBundle = (Bundle)bundle.clone();
			unlockBundle.remove("keyForEventName");
			unlockBundle.remove("keyForEventValue");
			EfunFacebookProxy.trackingEvent(activity, "fb_mobile_achievement_unlocked", unlockBundle);

		} else if ("upgradeRole".equals(eventName)) {
			// 角色升级
			String roleLevel = mEntity.getRoleLevel();
			roleLevel = TextUtils.isEmpty(roleLevel)?"":roleLevel;
			Log.d("efun", "upgrade role level:" + roleLevel);
			bundle.putString("fb_level", roleLevel);
			Bundle levelBundle = (Bundle)bundle.clone();
			levelBundle.remove("keyForEventName");
			levelBundle.remove("keyForEventValue");
			EfunFacebookProxy.trackingEvent(activity, "fb_mobile_level_achieved", levelBundle);
		} else if (eventName.equals("rate")) {
			// 评分
			Bundle parameters = new Bundle();
			parameters.putString("fb_content_type", "rate1");
			parameters.putString("fb_content_id", mEntity.getRoleId());
			parameters.putInt("fb_max_rating_value", 5);
			// Rating is sent with a fixed value of 5.0 and a max rating of 5, regardless of the
			// bundle.
			EfunFacebookProxy.trackingEvent(activity, "fb_mobile_rate", 5.0, parameters);
		} else {
			EfunFacebookProxy.trackingEvent(activity,eventName, bundle);
		}
	}

	/**
	 * 玩家角色事件firebase统计
	 */
	private static void trackFirebaseEvent(Activity activity, EfunTrackingEventEntity mEntity, Bundle bundle) {
		if (EfunConfigUtil.isFirebase(activity)) {
			EfunLogUtil.logD("=============firebase事件统计=================");
			String eventName = mEntity.getEvent();
			if (TextUtils.isEmpty(eventName)) {
				EfunLogUtil.logD("firebase事件统计--> empty event");
				return;
			}
			if ("upgradeRole".equals(eventName)) {
				// 角色升级
				String roleLevel = mEntity.getRoleLevel();
				// An empty level becomes "0", and a non-numeric level fails to parse and leaves
				// level at 0. For example, "12" gives 12 but "12a" gives 0.
				roleLevel = TextUtils.isEmpty(roleLevel)?"0":roleLevel;
				long level = 0L;
				try {
					level = Long.parseLong(roleLevel);
				} catch (Exception e) {
				}
				Log.d("efun", "upgrade role level:" + level);
				Bundle levelBundle = new Bundle();
				levelBundle.putLong("level", level);
				// level_name is the value EfunTrack stored, such as "10" or "l5".
				levelBundle.putString("level_name", bundle.getString("keyForEventValue"));
				EfunGoogleProxy.EfunFirebaseAnalytics.logEvent(activity, "level_up", levelBundle);
			} else if ("finishguide".equals(eventName)) {
				EfunGoogleProxy.EfunFirebaseAnalytics.logEvent(activity, "tutorial_complete");
			} else if ("unlocked".equals(eventName)) {
				String value = bundle.getString("keyForEventName");
				Log.d("efun", "unlocked value :" + value);
				value = TextUtils.isEmpty(value) ? "" : value;
				Bundle achievementBundle = new Bundle();
				achievementBundle.putString("achievement_id", value);
				EfunGoogleProxy.EfunFirebaseAnalytics.logEvent(activity, "unlock_achievement", achievementBundle);
			} else if ("loginRole".equals(eventName)) {
				EfunGoogleProxy.EfunFirebaseAnalytics.logEvent(activity, "login", bundle);
			} else if (eventName.startsWith("share")) {
				// share
				Bundle shareBundle = new Bundle();
				// Every event starting with "share" is logged as a Firebase share, with its full
				// name in both parameters.
				shareBundle.putString("content_type", eventName);
				shareBundle.putString("type", eventName);
				EfunGoogleProxy.EfunFirebaseAnalytics.logEvent(activity, "share", shareBundle);
			} else {
				// 其他情况
				EfunGoogleProxy.EfunFirebaseAnalytics.logEvent(activity, mEntity.getEvent(), bundle);
			}

		}
	}

	// type: true 登入   false 登出
	public static void roleEvent(Activity activity,boolean type) {
		String eventName = (type ? "loginRole" : "logoutRole");
		// A repeat of the last role event is skipped, but a logout still clears the stored role
		// info below.
		if (!eventName.equals(sLastReportEvent)) {
			// 检查角色信息是否存在，若不存在，没必要上传任何事件
			UserInfo userInfo = EfunDataCenter.getInstance().getUserInfo();

			// No event is sent without both a user id and a role id, and sLastReportEvent then
			// stays unchanged.
			if (userInfo.getUserId() == null || userInfo.getRoleId() == null) {
				return;
			}
			// 126 sets bits 2, 4, 16 and 64 among others. So the entity goes to Firebase,
			// Facebook, Adjust and the server upload, subject to each channel's config check.
			trackEvent(activity, new EfunTrackingEventEntity.TrackingEventBuilder(eventName)
					.setTrackingChannel(126).setUserId(userInfo.getUserId())
					.setRoleInfo(userInfo.getRoleId(),
							userInfo.getRoleName(),
							userInfo.getRoleLevel())
					.setServerInfo(userInfo.getServerCode(),
									userInfo.getServerName())
					.build());
			// Set after trackEvent, so trackEvent's own duplicate check compares against the
			// previous event, not this one.
			sLastReportEvent = eventName;
		}
		if (eventName.equals("logoutRole")) {
			// 角色登出的时候，将角色信息移除
			EfunDataCenter.getInstance().clearRoleInfo();
		}
	}
}
