/*
 * Assembles the data sent about SDK usage. builderPost builds a JSON object that describes one SDK
 * call, mixing its arguments with the shared static fields and with values read from
 * EfunResConfiguration. The two GameConfig builders copy configuration values into a GameConfig
 * object. builderGameConfig also adds Facebook, analytics, game-domain and, conditionally,
 * advertising ids. The static fields must be assigned before builderPost runs, or the payload
 * carries their defaults ("", 0, "").
 */
package com.talnora.sdkdata.entity.params;

import android.content.Context;
import android.text.TextUtils;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.sdkdata.entity.GameConfig;
import com.talnora.sdkdata.util.ParamUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParamsBuilder {

	/**
	 * Shared mutable values that are copied into every builderPost payload; nothing in this class
	 * assigns them.
	 */
	public static String ACTION_KEY = "";
	public static long TIME = 0;
	public static String ROLE = "";

	/**
	 * method must hold at least two entries, the name at index 0 and its label at index 1. A
	 * shorter array throws ArrayIndexOutOfBoundsException, which the JSONException handler below
	 * does not catch.
	 */
	public static JSONObject builderPost(Context context, String[] method,
			String tag, boolean isVerify4Role, String msg, JSONArray params,
			boolean isVerifyConfig, String verifyConfigCode) {
		JSONObject json = new JSONObject();
		// On a JSONException the trace is printed and the partly filled object is still returned,
		// so callers get a non-null result.
		try {
			json.put("actionKey", ACTION_KEY);
			json.put("enMethod", method[0]);
			EfunLogUtil.logI("efundata",
					ParamUtils.string2Unicode(method[1]));
			json.put("cnMethod", method[1]);
			json.put("params", params);
			EfunLogUtil.logI("efundata", "橘色:"+ParamUtils.string2Unicode(ROLE));
			json.put("role", ROLE);
			json.put("time", TIME);
			json.put("gameCode", EfunResConfiguration.getGameCode(context));
			json.put("os", "android");

			json.put("isVerifyConfig", isVerifyConfig);
			json.put("verifyConfigCode", verifyConfigCode);

			// gameUrl is added only for role-verified calls; otherwise the key is absent.
			if (isVerify4Role) {
				json.put("gameUrl",
						EfunResConfiguration.getGamePreferredUrl(context));
			}
			json.put("type", tag);
			json.put("isVerify4Role", isVerify4Role);
			ParamUtils.string2Unicode(TextUtils.isEmpty(msg) ? "" : msg);
			// org.json drops a key when the value put is null, so a null or empty msg is stored as
			// "" to keep the key present.
			json.put("msg", TextUtils.isEmpty(msg) ? "" : msg);
			json.put("efunLanguage",
					EfunResConfiguration.getLanguage(context));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * Reduced variant: it sets only platform, game code, app key, language, and the login, ads,
	 * pay and dynamic URLs. Facebook, analytics, game-domain and advertising ids stay at their
	 * GameConfig defaults.
	 */
	public static Object builderGameConfigCn(Context context, String config) {
		GameConfig gameConfig = new GameConfig();
		gameConfig.setAndroidManifest(config);
		gameConfig.setAppPlatform(EfunResConfiguration.getAppPlatform(context));
		gameConfig.setGameCode(EfunResConfiguration.getGameCode(context));
		gameConfig.setAppKey(EfunResConfiguration.getAppKey(context));
		gameConfig.setLanguage(EfunResConfiguration.getLanguage(context));

		gameConfig.setLoginPreferredUrl(EfunResConfiguration
				.getLoginPreferredUrl(context));
		gameConfig.setLoginSpareUrl(EfunResConfiguration
				.getLoginSpareUrl(context));
		gameConfig.setAdsPreferredUrl(EfunResConfiguration
				.getAdsPreferredUrl(context));
		gameConfig.setAdsSpareUrl(EfunResConfiguration.getAdsSpareUrl(context));
		gameConfig.setPayPreferredUrl(EfunResConfiguration
				.getEfunPayPreferredUrl(context));
		gameConfig.setPaySpareUrl(EfunResConfiguration
				.getEfunPaySpareUrl(context));
		gameConfig.setDynamicPreferredUrl(EfunResConfiguration
				.getDynamicPreferredUrl(context));
		gameConfig.setDynamicSpareUrl(EfunResConfiguration
				.getDynamicSpareUrl(context));
		return gameConfig;
	}

	/**
	 * Full variant: it copies everything builderGameConfigCn does, plus the Facebook app id and
	 * URLs, the Google Analytics tracking id, the game domain URLs and the advertising ids.
	 */
	public static Object builderGameConfig(Context context, String config) {
		GameConfig gameConfig = new GameConfig();
		gameConfig.setAndroidManifest(config);
		gameConfig.setAppPlatform(EfunResConfiguration.getAppPlatform(context));
		gameConfig.setFbApplicationId(EfunResConfiguration
				.getApplicationId(context));
		gameConfig
				.setGoogleAnalyticsTrackingId(EfunResConfiguration
						.getGoogleAnalyticsTrackingId(context));
		gameConfig.setGameCode(EfunResConfiguration.getGameCode(context));
		gameConfig.setAppKey(EfunResConfiguration.getAppKey(context));
		gameConfig.setLanguage(EfunResConfiguration.getLanguage(context));

		// Must run with the same context; it may leave the advertising ids unset, as explained in
		// setAdsIds.
		setAdsIds(context, gameConfig);

		gameConfig.setLoginPreferredUrl(EfunResConfiguration
				.getLoginPreferredUrl(context));
		gameConfig.setLoginSpareUrl(EfunResConfiguration
				.getLoginSpareUrl(context));
		gameConfig.setAdsPreferredUrl(EfunResConfiguration
				.getAdsPreferredUrl(context));
		gameConfig.setAdsSpareUrl(EfunResConfiguration.getAdsSpareUrl(context));
		gameConfig.setPayPreferredUrl(EfunResConfiguration
				.getEfunPayPreferredUrl(context));
		gameConfig.setPaySpareUrl(EfunResConfiguration
				.getEfunPaySpareUrl(context));
		gameConfig.setFbPreferredUrl(EfunResConfiguration
				.getFBPreferredUrl(context));
		gameConfig.setFbSpareUrl(EfunResConfiguration.getFBSpareUrl(context));
		gameConfig.setGamePreferredDomainUrl(EfunResConfiguration
				.getGamePreferredUrl(context));
		gameConfig.setGameSpareDomainUrl(EfunResConfiguration
				.getGameSpareUrl(context));
		gameConfig.setDynamicPreferredUrl(EfunResConfiguration
				.getDynamicPreferredUrl(context));
		gameConfig.setDynamicSpareUrl(EfunResConfiguration
				.getDynamicSpareUrl(context));
		return gameConfig;
	}

	/**
	 * 设置广告相关的数据
	 * 
	 * @param context
	 * @param gameConfig
	 */
	private static void setAdsIds(Context context, GameConfig gameConfig) {
		// The ids are read from string resources by name only when ParamUtils.hasAdvertUtil()
		// returns false; otherwise all five stay unset.
		if (!ParamUtils.hasAdvertUtil()) {
			gameConfig.setChartBoostAppid(EfunResourceUtil.findStringByName(
					context, "efunChartBoostAppId"));
			gameConfig.setChartBoostAppsignature(EfunResourceUtil
					.findStringByName(context, "efunChartBoostAppSignature"));
			gameConfig.setAppflyerAppid(EfunResourceUtil.findStringByName(
					context, "efunAppflyerAppId"));
			gameConfig.setAdwordsConversionid(EfunResourceUtil
					.findStringByName(context, "efunGoogleAdsConversionId"));
			gameConfig.setAdwordsLable(EfunResourceUtil.findStringByName(
					context, "efunGoogleAdsLable"));
		}
	}

}
