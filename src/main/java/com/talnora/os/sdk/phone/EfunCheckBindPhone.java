/*
 * Asks the login server whether a user has a bound phone and reports the answer through a
 * listener. checkBainPhone signs the request with MD5, builds the two endpoint addresses with
 * checkUrl and starts an AsyncTask. The task posts to the preferred address and falls back to the
 * spare one. It then maps the JSON reply to one of three state strings on the main thread. The
 * listener sits in a static field that is read when the task finishes.
 */
package com.talnora.os.sdk.phone;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.talnora.core.http.HttpRequest;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunStringUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EfunCheckBindPhone {

    /**
     * Every task shares this field, and each checkBainPhone call replaces it, so a task still
     * running reports to the most recent listener.
     */
    static OnEfunBindPhoneStateCallback mCallback;
    private static SynFriendsTask mTask;

    public static void checkBainPhone(Context mContext, String userId, OnEfunBindPhoneStateCallback listener) {
        mCallback = listener;
        //获取接口地址
        String preferredUrl = EfunResConfiguration.getLoginPreferredUrl(mContext);
        String spareUrl = EfunResConfiguration.getLoginSpareUrl(mContext);
        String gameCode = EfunResConfiguration.getGameCode(mContext);
        String appSecretKey = EfunResConfiguration.getAppKey(mContext);
        long timestamp = System.currentTimeMillis();
        String timeStr = timestamp + "";
        // The signature covers the app key, timestamp, user id and game code joined in exactly
        // this order, so changing the order or the timestamp text changes the signature sent.
        String encryptStr = appSecretKey + timeStr + userId +gameCode ;

        String sign = EfunStringUtil.toMd5(encryptStr, false);
        Map<String,String> params = new HashMap<>();
        params.put("gameCode",gameCode);
        params.put("userId",userId);
        params.put("timestamp",timeStr);
        params.put("signature",sign);

        String nextPreUrl = checkUrl(preferredUrl, "assist_validateUserMessage.shtml");
        String nextSpareUrl = checkUrl(spareUrl, "assist_validateUserMessage.shtml");
        // The addresses ride in the same map only to reach the background task. doInBackground
        // copies just the four signed fields into a new map, so the addresses are not posted.
        params.put("preferredUrl",nextPreUrl);
        params.put("spareUrl",nextSpareUrl);

        /** 执行查询手机绑定状态的异步任务 */
        mTask = new SynFriendsTask();
        mTask.execute(params);

    }

    public static String checkUrl(String curl,String suffix){
        String nextUrl ;
        // Null or empty input gives "", which makes the task skip that address. Both "base/" and
        // "base" become "base/" followed by the suffix.
        if (TextUtils.isEmpty(curl)){
            nextUrl = "";
        }else if (curl.endsWith("/")) {
            nextUrl = curl + suffix;
        } else {
            nextUrl = curl + "/" + suffix;
        }
        return nextUrl;
    }

    /**
     * 在后台请求用户的手机绑定状态，完成后回调监听器接口
     */
    private static class SynFriendsTask extends AsyncTask<Map<String,String>, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            String code =null;
            String isBainPhone = null;
            try {
                // An empty or non-JSON result throws here while code is still null, which reports
                // "REQUERT_ERROR". A reply with code "1000" but no "isAuthPhone" keeps the code
                // and reports "NOT_BIND".
                JSONObject obj = new JSONObject(result);
                code = obj.getString("code");
                isBainPhone = obj.getString("isAuthPhone");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if("1000".equals(code)){//请求成功
                if("1".equals(isBainPhone)){
                    mCallback.stateCallback("ALRESDY_BIND");
                }else{
                    mCallback.stateCallback("NOT_BIND");
                }

            }else {
                mCallback.stateCallback("REQUERT_ERROR");
            }
        }

        @Override
        protected String doInBackground(Map<String, String>... map) {

            EfunLogUtil.logI("SynFriendsTask---->doInBackground");

            String result = "";

            String preferredUrl = map[0].get("preferredUrl");
            String spareUrl = map[0].get("spareUrl");

            Map<String,String> params = new HashMap<>();
            params.put("gameCode",map[0].get("gameCode"));
            params.put("userId",map[0].get("userId"));
            params.put("timestamp",map[0].get("timestamp"));
            params.put("signature",map[0].get("signature"));

            //优先
            if (!TextUtils.isEmpty(preferredUrl)) {
                EfunLogUtil.logI("preferredUrl:" + preferredUrl + "  urlparams:" + params);
                result = HttpRequest.post(preferredUrl, params);
            }
            //备用
            if (TextUtils.isEmpty(result)) {
                if (!TextUtils.isEmpty(spareUrl)){
                    EfunLogUtil.logI("spareUrl:" + spareUrl + "  urlparams:" + params);
                    result  = HttpRequest.post(spareUrl, params);
                }
            }

            EfunLogUtil.logI("result:"+result);
            EfunLogUtil.logI("efun", "result:" + result);
            return result;
        }
    }

}
