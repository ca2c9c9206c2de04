/*
 * Sends a signed role-sync request for a user and server code. synchronizeRole builds the
 * parameters and the signature on the calling thread. A background task then posts them to the
 * preferred URL, and to the spare URL if the first post yields nothing. The reply is only logged.
 */
package com.talnora.tc.util;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.talnora.core.http.HttpRequest;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunStringUtil;

import java.util.HashMap;
import java.util.Map;

public class RedPersonHelper {
	/**
	 * Holds only the most recently started task; each call replaces it without waiting for the
	 * previous one.
	 */
	private static SynchronizeRoleTask mTask;
	public static void synchronizeRole(Context context, String uid, String serverCode) {
	    String preUrl = EfunResConfiguration.getFBPreferredUrl(context); //主要域名
	    String spareUrl = EfunResConfiguration.getFBSpareUrl(context); //备用域名
	    String gameCode = EfunResConfiguration.getGameCode(context);
	    String appKey = EfunResConfiguration.getAppKey(context);
	    String timestamp = System.currentTimeMillis() + "";
	    // The signature depends on these five values joined in this exact order with no
	    // separators, so each of them is also sent alongside it.
	    String temp = appKey + timestamp + gameCode + serverCode + uid;
	    String signature = EfunStringUtil.toMd5(temp, false);

	    Map<String, String> mapParams = new HashMap<String, String>();

	    mapParams.put("gameCode", gameCode);
	    mapParams.put("userid", uid);
	    mapParams.put("serverCode", serverCode);
	    mapParams.put("timestamp", timestamp);
	    mapParams.put("signature", signature);

	    // An empty configured domain becomes an empty URL, which the task then skips.
	    String prefurl = checkUrl(preUrl, "rp_synchronousRoles.shtml");
	    String spareurl = checkUrl(spareUrl, "rp_synchronousRoles.shtml");
	    mapParams.put("preferredUrl", prefurl);
	    mapParams.put("spareUrl", spareurl);
	    
	    mTask = new SynchronizeRoleTask();
	    mTask.execute(mapParams);
	}
    
	private static class SynchronizeRoleTask extends AsyncTask<Map<String, String>, Integer, String>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(String result) {
			// Only calls super, so nothing reads the server reply on the UI thread.
			super.onPostExecute(result);
		}

		@Override
		protected String doInBackground(Map<String, String>... params) {
			EfunLogUtil.logI("SynchronizeRoleTask---->doInBackground");
			String result = "";

			// Only the five signed fields are posted; the two URLs travel in the same map just to
			// reach this background thread.
			String prefurl = params[0].get("preferredUrl");
			String spareurl = params[0].get("spareUrl");
			Map<String, String> urlParams = new HashMap<String, String>();

			urlParams.put("gameCode", params[0].get("gameCode"));
			urlParams.put("userid", params[0].get("userid"));
			urlParams.put("serverCode", params[0].get("serverCode"));
			urlParams.put("timestamp", params[0].get("timestamp"));
			urlParams.put("signature", params[0].get("signature"));

			if (!TextUtils.isEmpty(prefurl)) {
			    EfunLogUtil.logI("preferredUrl:" + prefurl + "  urlparams:" + urlParams);
			    result = HttpRequest.post(prefurl, urlParams);
			}
			// The spare URL is tried when the preferred URL is empty or its post returned an empty
			// result.
			if (TextUtils.isEmpty(result) && !TextUtils.isEmpty(spareurl)) {
			    EfunLogUtil.logI("spareUrl:" + spareurl + "  urlparams:" + urlParams);
			    result = HttpRequest.post(spareurl, urlParams);
			}

			EfunLogUtil.logI("result:"+result);
			EfunLogUtil.logI("efun", "result:"+result);
			
			return result;
		}
	}
	
	/**
	 * Appends callbackPage after ensuring one trailing slash: "host" and "host/" both give
	 * "host/rp_synchronousRoles.shtml", and an empty domain gives "".
	 */
	public static String checkUrl(String domain, String callbackPage) {
		if(TextUtils.isEmpty(domain))
			return "";
		String regex = "/";
		if (!domain.endsWith(regex)) {
			domain += regex;
		}
		return domain + callbackPage;
	}
}
