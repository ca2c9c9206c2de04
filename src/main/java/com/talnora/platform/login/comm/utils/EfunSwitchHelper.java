/*
 * Fetches unified switch settings for a type-name string and caches successful replies in Efun.db.
 * switchInitByTypeNames answers from the cache when an entry exists. Otherwise it posts a signed
 * form to the switch path on the login domains in the background and delivers the parsed reply on
 * the main thread. Each cached type string is also appended to a comma-separated list, which
 * cleanUnifySwitch walks to blank the entries before clearing the list.
 */
package com.talnora.platform.login.comm.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.talnora.core.db.EfunDatabase;
import com.talnora.core.http.HttpRequest;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.os.sdk.phone.EfunCheckBindPhone;
import com.talnora.platform.login.comm.bean.SwitchParameters;
import com.talnora.platform.login.comm.callback.OnEfunSwitchCallBack;
import com.talnora.platform.login.comm.constant.HttpParamsKey;

import java.util.HashMap;
import java.util.Map;

/**
 * 统一开关：按类型名（login、application、notice、plug、appcomment ...）向登录服务器请求开关配置，
 * 成功（code e1000）的返回按类型名缓存到 Efun.db，直到 cleanUnifySwitch 清掉（每次启动 SDK 时）。
 * 回调总在主线程，参数不为 null；请求失败时 code 为空。
 */
public class EfunSwitchHelper {

	private static final String TAG = "EfunSwitchHelper";
	private static final String DB_NAME = "Efun.db";
	private static final String KEY_PREFIX = "efun_unify_switch_";
	private static final String KEY_CACHED_TYPES = "efun_unify_switch_types";
	/** 统一开关接口（旧版表单接口，与 assist_validateUserMessage.shtml 同域） */
	private static final String SWITCH_PATH = "switch/unifySwitch.shtml";

	public static void switchInitByTypeNames(Context context, final String typeNames, final OnEfunSwitchCallBack callBack) {
		// The background task captures only the application context, so an Activity passed in is
		// not retained after this call.
		final Context appContext = context.getApplicationContext();
		// The key is the exact typeNames string, so "login,notice" and "notice,login" are cached
		// separately.
		String cached = EfunDatabase.getSimpleString(appContext, DB_NAME, KEY_PREFIX + typeNames);
		if (!TextUtils.isEmpty(cached)) {
			if (callBack != null) {
				// A cache hit is answered synchronously on the calling thread, and no request is
				// made.
				callBack.switchCallBack(new SwitchParameters(cached));
			}
			return;
		}
		String gameCode = EfunResConfiguration.getGameCode(appContext);
		String timestamp = System.currentTimeMillis() + "";
		final Map<String, String> params = new HashMap<>();
		params.put(HttpParamsKey.gameCode, gameCode);
		params.put(HttpParamsKey.typeNames, typeNames);
		params.put(HttpParamsKey.timestamp, timestamp);
		params.put(HttpParamsKey.language, EfunResConfiguration.getSDKLanguage(appContext));
		params.put(HttpParamsKey.platForm, EfunResConfiguration.getAppPlatform(appContext));
		// Unlike the legacy login forms, this signature has no user part.
		params.put(HttpParamsKey.signature, EfunStringUtil.toMd5(EfunResConfiguration.getAppKey(appContext) + timestamp + gameCode, false));
		final String preferredUrl = EfunCheckBindPhone.checkUrl(EfunResConfiguration.getLoginPreferredUrl(appContext), SWITCH_PATH);
		final String spareUrl = EfunCheckBindPhone.checkUrl(EfunResConfiguration.getLoginSpareUrl(appContext), SWITCH_PATH);

		// THREAD_POOL_EXECUTOR lets several switch requests run in parallel instead of queuing
		// behind other AsyncTasks.
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... voids) {
				return HttpRequest.postPreferredThenSpare(preferredUrl, spareUrl, params);
			}

			@Override
			protected void onPostExecute(String result) {
				EfunLogUtil.logD(TAG, typeNames + " switch: " + result);
				SwitchParameters parameters = new SwitchParameters(result);
				// Failed or empty replies still reach the callback but are not cached, so the next
				// call requests again.
				if ("e1000".equals(parameters.getCode())) {
					EfunDatabase.saveSimpleInfo(appContext, DB_NAME, KEY_PREFIX + typeNames, result);
					String types = EfunDatabase.getSimpleString(appContext, DB_NAME, KEY_CACHED_TYPES);
					EfunDatabase.saveSimpleInfo(appContext, DB_NAME, KEY_CACHED_TYPES,
							TextUtils.isEmpty(types) ? typeNames : types + "," + typeNames);
				}
				if (callBack != null) {
					callBack.switchCallBack(parameters);
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * 清掉缓存的开关，下次按类型名重新请求
	 */
	public static void cleanUnifySwitch(Context context) {
		String types = EfunDatabase.getSimpleString(context, DB_NAME, KEY_CACHED_TYPES);
		if (!TextUtils.isEmpty(types)) {
			// Cached type strings may contain commas, so split loses their boundaries, and every
			// run of consecutive parts is blanked as a key. For example, the list
			// "login,notice,plug" from entries "login" and "notice,plug" blanks login,
			// login,notice, login,notice,plug, notice, notice,plug and plug.
			String[] parts = types.split(",");
			for (int i = 0; i < parts.length; i++) {
				StringBuilder key = new StringBuilder(KEY_PREFIX);
				for (int j = i; j < parts.length; j++) {
					if (j > i) {
						key.append(',');
					}
					key.append(parts[j]);
					// switchInitByTypeNames treats an empty value as a miss, so blanking works as
					// deletion.
					EfunDatabase.saveSimpleInfo(context, DB_NAME, key.toString(), "");
				}
			}
		}
		EfunDatabase.saveSimpleInfo(context, DB_NAME, KEY_CACHED_TYPES, "");
	}
}
