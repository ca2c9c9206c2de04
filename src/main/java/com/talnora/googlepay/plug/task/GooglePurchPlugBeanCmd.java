/*
 * Fetches a JSON configuration with an HTTP GET and turns it into a GooglePurchPlugBean, which
 * getResult() returns. execute() needs googlePurchPlugUrl to be set first. The bean is replaced
 * only when the response parses and carries code 1000; otherwise the previous value, null by
 * default, stays. The settings come from a buttonControlJson string that holds an array of
 * buttonKey/remark pairs, and each recognised key fills one bean field.
 */
package com.talnora.googlepay.plug.task;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.talnora.core.http.HttpRequest;
import com.talnora.core.task.command.abstracts.EfunCommonCmd;
import com.talnora.googlepay.plug.beans.GooglePurchPlugBean;

import org.json.JSONArray;
import org.json.JSONObject;

@Deprecated
public class GooglePurchPlugBeanCmd extends EfunCommonCmd<GooglePurchPlugBean>{
    private static final long serialVersionUID = 1L;

    private Activity activity;//当前activity

    private GooglePurchPlugBean googlePurchPlugBean = null;

    private String efunUserName;//应用程序登录名

    private String googlePurchPlugUrl = null;
    private String saveFilePath = null;

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public GooglePurchPlugBean getGooglePurchPlugBean() {
        return googlePurchPlugBean;
    }

    public void setGooglePurchPlugBean(GooglePurchPlugBean googlePurchPlugBean) {
        this.googlePurchPlugBean = googlePurchPlugBean;
    }

    public String getEfunUserName() {
        return efunUserName;
    }

    public void setEfunUserName(String efunUserName) {
        this.efunUserName = efunUserName;
    }

    public String getGooglePurchPlugUrl() {
        return googlePurchPlugUrl;
    }

    public void setGooglePurchPlugUrl(String googlePurchPlugUrl) {
        this.googlePurchPlugUrl = googlePurchPlugUrl;
    }

    public String getSaveFilePath() {
        return saveFilePath;
    }

    public void setSaveFilePath(String saveFilePath) {
        this.saveFilePath = saveFilePath;
    }

    @Override
    public String getResponse() {
        return "";
    }

    @Override
    public GooglePurchPlugBean getResult() {
        return googlePurchPlugBean;
    }

    @Override
    public void execute() throws Exception {
        if(googlePurchPlugUrl == null || "".equals(googlePurchPlugUrl.trim())) {
            Log.e("efun", "googlePurchPlugUrl is empty");
            return;
        }
        Log.i("efun", "开始下载：" + googlePurchPlugUrl);
        String resultJsonStr = HttpRequest.get(googlePurchPlugUrl);
        if(!TextUtils.isEmpty(resultJsonStr)){
            Log.i("efun", "googlePurchPlug result:" + resultJsonStr);

        }else{
            Log.i("efun", "googlePurchPlug result: 为空");
            return;
        }


        // TextUtils.isEmpty above lets a whitespace-only body through, so this trim check is what
        // stops such a body before JSON parsing.
        if(resultJsonStr == null || "".equals(resultJsonStr.trim())) return;

        // Malformed JSON throws JSONException here, and the exception propagates out of execute to
        // the caller.
        JSONObject resultJsonObject = new JSONObject(resultJsonStr);

        // A missing or non-numeric code reads as 0 and so fails the 1000 check.
        int code = resultJsonObject.optInt("code");
        if(code != 1000) return;

        // From here on the bean is a fresh instance, so any field not named in the array below is
        // never set by this command.
        googlePurchPlugBean = new GooglePurchPlugBean();

        JSONArray jsonArray = null;
        String buttonControlJson = "";
        // buttonControlJson holds the array as a string. When the key is missing, optString yields
        // an empty string, the JSONArray constructor throws, and the exception is caught. The new
        // bean is then kept with no fields set.
        try {
            buttonControlJson = resultJsonObject.optString("buttonControlJson");
            jsonArray =  new JSONArray(buttonControlJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //更新bean中的信息
        if (jsonArray != null) {
            // Entries are matched by buttonKey and take their value from remark. Unknown keys are
            // skipped, and a repeated key lets the later entry win. For example,
            // {"buttonKey":"plugVersionCode","remark":3} sets version code 3, while a missing
            // remark gives 0 or an empty string. An element that is not an object throws
            // JSONException out of execute.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                String buttonKey = obj.optString("buttonKey").toString();
                if(buttonKey.equals("whiteListNames")){
                    googlePurchPlugBean.setWhiteListNames(obj.optString("remark",""));
                }else if(buttonKey.equals("plugPackageName")){
                    googlePurchPlugBean.setPlugPackageName(obj.optString("remark",""));
                }else if(buttonKey.equals("plugActionName")){
                    googlePurchPlugBean.setPlugActionName(obj.optString("remark",""));
                }else if(buttonKey.equals("plugVersionCode")){
                    googlePurchPlugBean.setPlugVersionCode(obj.optInt("remark",0));
                }else if(buttonKey.equals("plugUrl")){
                    googlePurchPlugBean.setPlugUrl(obj.optString("remark",""));
                }
            }
        }
    }
}
