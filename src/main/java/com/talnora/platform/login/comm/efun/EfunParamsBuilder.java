/*
 * Turns a LoginDaoParameters into the form map for one legacy endpoint. Each public method only
 * names that endpoint's required keys and extra optional keys, then delegates to build. build
 * copies those keys, adds the common device and channel keys when they are present, and appends
 * gameCode, timestamp, platForm and signature from the game configuration. A null result means the
 * input was null or a required key was empty; no partial map is returned.
 */
package com.talnora.platform.login.comm.efun;

import android.content.Context;
import android.text.TextUtils;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.platform.login.comm.constant.HttpParamsKey;
import com.talnora.platform.login.comm.dao.impl.EfunBaseLoginDao.LoginDaoParameters;

import java.util.HashMap;
import java.util.Map;

/**
 * 旧版表单接口的参数：每个 build 方法取出接口需要的键（缺少必填键时返回 null），密码转 MD5，
 * 并加上 gameCode、timestamp、signature = md5(appKey + timestamp + 用户标识 + gameCode)。
 */
public class EfunParamsBuilder {

	/**
	 * Common keys tried for every endpoint; each is copied only when the caller gave a non-empty
	 * value.
	 */
	private static final String[] OPTIONAL = {HttpParamsKey.advertiser, HttpParamsKey.partner, HttpParamsKey.referrer,
			HttpParamsKey.language, HttpParamsKey.deviceType, HttpParamsKey.systemVersion, HttpParamsKey.androidid,
			HttpParamsKey.mac, HttpParamsKey.imei, HttpParamsKey.ip};

	public static Map<String, String> buildLogin(LoginDaoParameters p) {
		return build(p, new String[]{HttpParamsKey.loginName, HttpParamsKey.loginPwd});
	}

	public static Map<String, String> buildRegister(LoginDaoParameters p) {
		return build(p, new String[]{HttpParamsKey.loginName, HttpParamsKey.loginPwd}, HttpParamsKey.email);
	}

	public static Map<String, String> buildRegisterParamsWithNativeSign(LoginDaoParameters p) {
		return build(p, new String[]{HttpParamsKey.loginName, HttpParamsKey.loginPwd, HttpParamsKey.verCode},
				HttpParamsKey.email, HttpParamsKey.phone);
	}

	public static Map<String, String> buildBind_third_urgentLogin(LoginDaoParameters p) {
		return build(p, new String[]{HttpParamsKey.thirdPlate, HttpParamsKey.loginid, HttpParamsKey.userId});
	}

	public static Map<String, String> buildAssistBind(LoginDaoParameters p) {
		return build(p, new String[]{HttpParamsKey.loginName, HttpParamsKey.loginPwd, HttpParamsKey.verCode},
				HttpParamsKey.email, HttpParamsKey.phone);
	}

	public static Map<String, String> buildUserBindMessager(LoginDaoParameters p) {
		return build(p, new String[]{HttpParamsKey.userId});
	}

	public static Map<String, String> buildBindEmail(LoginDaoParameters p) {
		return build(p, new String[]{HttpParamsKey.loginName, HttpParamsKey.loginPwd, HttpParamsKey.email});
	}

	public static Map<String, String> buildBind(LoginDaoParameters p) {
		return build(p, new String[]{HttpParamsKey.loginName, HttpParamsKey.loginPwd, HttpParamsKey.thirdPlate,
				HttpParamsKey.loginid});
	}

	public static Map<String, String> buildChagePwd(LoginDaoParameters p) {
		return build(p, new String[]{HttpParamsKey.loginName, HttpParamsKey.loginPwd, HttpParamsKey.newPwd});
	}

	public static Map<String, String> buildAssistRetrievePassword(LoginDaoParameters p) {
		return build(p, new String[]{HttpParamsKey.loginName, HttpParamsKey.verCode, HttpParamsKey.newPwd},
				HttpParamsKey.email, HttpParamsKey.phone);
	}

	public static Map<String, String> buildForgetPwd(LoginDaoParameters p) {
		return build(p, new String[]{HttpParamsKey.loginName, HttpParamsKey.email});
	}

	public static Map<String, String> buildVerificationCode(LoginDaoParameters p) {
		// Only type is required here. With neither loginName nor a userId present, the signature
		// is built with an empty user part.
		return build(p, new String[]{HttpParamsKey.type}, HttpParamsKey.loginName, HttpParamsKey.email, HttpParamsKey.phone);
	}

	public static Map<String, String> buildHasBindBind(LoginDaoParameters p) {
		return build(p, new String[]{HttpParamsKey.thirdPlate, HttpParamsKey.loginid});
	}

	public static Map<String, String> build_third_bindThird(LoginDaoParameters p) {
		return build(p, new String[]{HttpParamsKey.userId, HttpParamsKey.thirdPlate, HttpParamsKey.loginid});
	}

	public static Map<String, String> build_third_unbindThird(LoginDaoParameters p) {
		return build(p, new String[]{HttpParamsKey.userId, HttpParamsKey.thirdPlate, HttpParamsKey.loginid});
	}

	/**
	 * Required keys are checked in array order, and the first empty one aborts with null. For
	 * example, buildChagePwd without newPwd returns null even when loginName and loginPwd are set.
	 */
	private static Map<String, String> build(LoginDaoParameters p, String[] required, String... optional) {
		if (p == null) {
			return null;
		}
		Map<String, String> params = new HashMap<>();
		for (String key : required) {
			if (TextUtils.isEmpty(p.get(key))) {
				return null;
			}
			params.put(key, value(p, key));
		}
		for (String key : optional) {
			putIfPresent(params, p, key);
		}
		for (String key : OPTIONAL) {
			putIfPresent(params, p, key);
		}
		Context context = p.getContext();
		String gameCode = EfunResConfiguration.getGameCode(context);
		// Milliseconds as decimal text; the same string goes into the map and into the signature.
		String timestamp = System.currentTimeMillis() + "";
		// The signed user is the first present of userId, loginName and loginid. For example,
		// buildBind carries loginName and loginid, so loginName is signed, while buildHasBindBind
		// signs loginid.
		String user = params.containsKey(HttpParamsKey.userId) ? params.get(HttpParamsKey.userId)
				: params.containsKey(HttpParamsKey.loginName) ? params.get(HttpParamsKey.loginName)
				: params.containsKey(HttpParamsKey.loginid) ? params.get(HttpParamsKey.loginid) : "";
		params.put(HttpParamsKey.gameCode, gameCode);
		params.put(HttpParamsKey.timestamp, timestamp);
		params.put(HttpParamsKey.platForm, EfunResConfiguration.getAppPlatform(context));
		// The four parts are joined with no separator. For example, appKey K, timestamp 123, user
		// alice and gameCode g1 give md5("K123aliceg1").
		params.put(HttpParamsKey.signature,
				EfunStringUtil.toMd5(EfunResConfiguration.getAppKey(context) + timestamp + user + gameCode, false));
		return params;
	}

	private static void putIfPresent(Map<String, String> params, LoginDaoParameters p, String key) {
		// Empty values are skipped, so an empty optional key never reaches the map, whereas an
		// empty required key fails the whole build.
		if (!TextUtils.isEmpty(p.get(key))) {
			params.put(key, value(p, key));
		}
	}

	/** 密码以 MD5 发送 */
	private static String value(LoginDaoParameters p, String key) {
		String value = p.get(key);
		// value is the only route into the map, so loginPwd and newPwd are only ever sent as MD5.
		if (HttpParamsKey.loginPwd.equals(key) || HttpParamsKey.newPwd.equals(key)) {
			return EfunStringUtil.toMd5(value, false);
		}
		return value;
	}
}
