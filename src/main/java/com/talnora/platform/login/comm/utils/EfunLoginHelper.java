/*
 * Keeps the latest login result as one JSON string under a single key in Efun.db and turns it back
 * into LoginParameters. Both save overloads write the same key, so each save replaces the previous
 * one. The four-argument form builds the JSON itself, with code e1000 and an empty message.
 * fetchLoginReponse and paresLoginResult can be chained: fetch gives "" when nothing is stored,
 * and parse turns that into null.
 */
package com.talnora.platform.login.comm.utils;

import android.content.Context;
import android.text.TextUtils;

import com.talnora.core.db.EfunDatabase;
import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.platform.login.comm.bean.LoginParameters;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录结果的本地保存与读取：EfunLogin 把登录结果 JSON（code, message, sign, timestamp, userid）存入
 * Efun.db，绑定手机、广告墙等按需读回并解析为 LoginParameters。
 */
public class EfunLoginHelper {

	private static final String TAG = "EfunLoginHelper";
	private static final String DB_NAME = "Efun.db";
	private static final String KEY_LOGIN_RESPONSE = "efun_login_response";

	/**
	 * 保存登录结果 JSON
	 */
	public static void saveLoginReponse(Context context, String response) {
		// Null is stored as "", which paresLoginResult later maps to null.
		EfunDatabase.saveSimpleInfo(context, DB_NAME, KEY_LOGIN_RESPONSE, response == null ? "" : response);
	}

	/**
	 * 游戏服验证通过后回传的登录信息，存成与登录回调相同的 JSON（code 为 e1000）
	 */
	public static void saveLoginReponse(Context context, String userId, String timestamp, String sign) {
		Map<String, String> map = new HashMap<>(5);
		map.put("code", "e1000");
		map.put("message", "");
		map.put("sign", sign);
		map.put("timestamp", timestamp);
		map.put("userid", userId);
		saveLoginReponse(context, new JSONObject(map).toString());
	}

	/**
	 * @return 保存的登录结果 JSON，没有时为 ""
	 */
	public static String fetchLoginReponse(Context context) {
		String response = EfunDatabase.getSimpleString(context, DB_NAME, KEY_LOGIN_RESPONSE);
		return response == null ? "" : response;
	}

	/**
	 * @return 解析出的登录参数；内容为空、不是 JSON 或没有 userid 时为 null
	 */
	public static LoginParameters paresLoginResult(String response) {
		if (TextUtils.isEmpty(response)) {
			return null;
		}
		try {
			JSONObject json = new JSONObject(response);
			String userId = json.optString("userid", "");
			// Only userid decides validity; code is not checked, so a stored reply with any code
			// but a userid still parses.
			if (TextUtils.isEmpty(userId)) {
				return null;
			}
			LoginParameters parameters = new LoginParameters();
			parameters.setCode(json.optString("code", ""));
			parameters.setMessage(json.optString("message", ""));
			parameters.setSign(json.optString("sign", ""));
			parameters.setTimestamp(json.optString("timestamp", ""));
			parameters.setUserId(userId);
			return parameters;
		} catch (Exception e) {
			EfunLogUtil.logE(TAG, "login response is not json: " + response);
			return null;
		}
	}

	/**
	 * @return 应用的 versionCode 文本
	 */
	public static String getVersionCode(Context context) {
		return EfunLocalUtil.getVersionCode(context);
	}
}
