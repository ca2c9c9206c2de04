/*
 * Builds a signed role-sync request and posts it from a background task, trying the preferred
 * endpoint first and the spare one only when the first is absent or returns an empty result.
 * synchronizeRole packs the form fields and both finished URLs into one map.
 * SynchronizeRoleTask.doInBackground splits that map back into the posted fields and the two URLs.
 * The response is logged and returned, but onPostExecute does nothing further with it.
 */
package com.talnora.os.sdk.util;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.talnora.core.http.HttpRequest;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunStringUtil;

import java.util.HashMap;
import java.util.Map;

public class RedPersonHelper {

	/**
	 * Holds only the most recently started task; each call replaces the reference without
	 * cancelling earlier tasks.
	 */
	private static SynchronizeRoleTask mTask;

	public static void synchronizeRole(Context mContext, String userId, String serverCode) {
		String preferredUrl = EfunResConfiguration.getFBPreferredUrl(mContext);
		String spareUrl = EfunResConfiguration.getFBSpareUrl(mContext);
		String gameCode = EfunResConfiguration.getGameCode(mContext);
		String appKey = EfunResConfiguration.getAppKey(mContext);
		// The same millisecond string is both signed and sent, so the server can rebuild the
		// signature from the posted fields.
		String timestamp = System.currentTimeMillis() + "";
		// The concatenation order appKey, timestamp, gameCode, serverCode, userId is part of the
		// signature and must not change.
		String signature = EfunStringUtil
				.toMd5(appKey + timestamp + gameCode + serverCode + userId, false);
		Map<String, String> urlparams = new HashMap();
		urlparams.put("gameCode", gameCode);
		urlparams.put("userid", userId);
		urlparams.put("serverCode", serverCode);
		urlparams.put("timestamp", timestamp);
		urlparams.put("signature", signature);

		// An empty base URL comes back as an empty string, and the task then skips that endpoint.
		preferredUrl = checkUrl(preferredUrl, "rp_synchronousRoles.shtml");
		spareUrl = checkUrl(spareUrl, "rp_synchronousRoles.shtml");

		urlparams.put("preferredUrl", preferredUrl);
		urlparams.put("spareUrl", spareUrl);

		mTask = new SynchronizeRoleTask();
		mTask.execute(urlparams);
	}

	private static class SynchronizeRoleTask extends
			AsyncTask<Map<String, String>, Integer, String> {


		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
		}
		@Override
		protected String doInBackground(Map<String, String>... urlparams) {
			EfunLogUtil.logI("SynchronizeRoleTask---->doInBackground");
			String result = "";
			// The URLs travel in the same map as the fields but are left out of the posted params
			// below.
			String preferredUrl = urlparams[0].get("preferredUrl");
			String spareUrl = urlparams[0].get("spareUrl");

			Map params = new HashMap();
			params.put("gameCode", urlparams[0].get("gameCode"));
			params.put("userid", urlparams[0].get("userid"));
			params.put("serverCode", urlparams[0].get("serverCode"));
			params.put("timestamp", urlparams[0].get("timestamp"));
			params.put("signature", urlparams[0].get("signature"));
			if (!TextUtils.isEmpty(preferredUrl)) {
				EfunLogUtil.logI("preferredUrl:" + preferredUrl + "  urlparams:" + params);
				result = HttpRequest.post(preferredUrl, params);
			}
			// The spare URL is tried only when the preferred one was empty or its post returned an
			// empty result.
			if (TextUtils.isEmpty(result) && (!TextUtils.isEmpty(spareUrl))) {
				EfunLogUtil.logI("spareUrl:" + spareUrl + "  urlparams:" + params);
				result = HttpRequest.post(spareUrl, params);
			}
			EfunLogUtil.logI("result:" + result);
			Log.i("efun","result:"+result);
			return result;
		}
	}

	/**
	 * Appends a path, adding a slash only when needed: "api" becomes
	 * "api/rp_synchronousRoles.shtml", "api/" gets no second slash, and an empty url gives "".
	 */
	public static String checkUrl(String url, String data) {
		if (TextUtils.isEmpty(url)) {
			return "";
		} else {
			if (!url.endsWith("/")) {
				url = (url + "/");
			}
		}
		return url += (data);
	}

}
