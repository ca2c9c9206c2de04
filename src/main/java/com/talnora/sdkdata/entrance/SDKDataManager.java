/*
 * Runs an on-device test mode for SDK parameters. It first checks whether one of three marker
 * packages is installed, then fetches an action key over HTTP and asks the user whether to enable
 * the mode. On confirmation it sets EfunSDKData.isOpen and loads parameter-name arrays into
 * Constant. The key, role and fetch time are kept in static fields of ParamsBuilder, and
 * showActionKey and copy read the key back from there. After confirmation the key is copied to the
 * clipboard, manifest entries and config_params resources are checked, and each result is posted
 * through requestPost, whose response is shown as a dialog or toast.
 */
package com.talnora.sdkdata.entrance;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;

import com.talnora.core.http.HttpRequest;
import com.talnora.core.task.EfunRequestAsyncTask;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.sdk.entrance.entity.EfunPayEntity;
import com.talnora.sdkdata.callback.EfunGetActionKeyListener;
import com.talnora.sdkdata.constants.Constant;
import com.talnora.sdkdata.entity.params.ParamsBuilder;
import com.talnora.sdkdata.util.AndroidManifestCheckUtil;
import com.talnora.sdkdata.util.HintDialog;
import com.talnora.sdkdata.util.HintToast;
import com.talnora.sdkdata.util.ParamUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton with no instance fields; all shared state lives in static fields of ParamsBuilder,
 * Constant and EfunSDKData.
 */
public class SDKDataManager {

    /**
     * volatile is what makes the double-checked locking below correct: without it another thread
     * could see a reference to an object that is not yet fully constructed.
     */
    private static volatile SDKDataManager instance;

    /**
     * Double-checked locking. The outer check avoids taking the lock once the instance exists; the
     * inner check stops two threads that both saw null from each creating an instance.
     */
    public static SDKDataManager getInstance() {

        if (instance == null) {
            synchronized (SDKDataManager.class) {
                if (instance == null) {
                    instance = new SDKDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * 从服务器获取 action_key
     */
    public void getActionKey(final Context context) {

        // An empty role means none of the marker packages is installed, so no request is made and
        // test mode is switched off.
        final String role = checkRole(context);

        //如果不是IT、PM或CP的开发包，则不启动功能
        if (!TextUtils.isEmpty(role) ) {

            // doInBackground runs the blocking GET away from the UI thread, and its returned
            // string is handed to onPostExecute, where showing a dialog is allowed.
            new
            EfunRequestAsyncTask() {
                @Override
                protected String doInBackground(String... params) {

                    EfunLogUtil.logI("efunSdkData", "requestUrl:" + "http://sdkdata.example/myTest/actionkey");

                    String result = HttpRequest.get("http://sdkdata.example/myTest/actionkey");
                    return result;
                }

                @Override
                protected void onPostExecute(String str) {
                    EfunLogUtil.logI("efunSdkData", "response:" + str);

                    // The raw response body is stored as the key without any parsing, together
                    // with the detected role and the time of the response in milliseconds.
                    ParamsBuilder.ACTION_KEY = str;
                    ParamsBuilder.ROLE = role;
                    ParamsBuilder.TIME = System.currentTimeMillis();

                    // A null or empty response means no key was issued, so no dialog is shown and
                    // test mode stays off.
                    if (!TextUtils.isEmpty(ParamsBuilder.ACTION_KEY)) {
                        showActionKey(context);
                    } else {
                        EfunSDKData.isOpen = false;
                    }

                }

            }.asyncExcute();

        } else {
            EfunSDKData.isOpen = false;
        }
    }


    /**
     * 从服务器获取 action_key
     */
    public void getActionKeyCn(final Context context,final EfunGetActionKeyListener mGetActionKeyListener) {

        // Same flow as getActionKey, except that the confirmation dialog reports the user's choice
        // to the listener instead of copying the key and running the manifest and config checks.
        final String role = checkRole(context);

        //如果不是IT、PM或CP的开发包，则不启动功能
        if (!TextUtils.isEmpty(role) ) {

            new
            EfunRequestAsyncTask() {
                @Override
                protected String doInBackground(String... params) {

                    EfunLogUtil.logI("efunSdkData", "requestUrl:" + "http://sdkdata.example/myTest/actionkey");

                    String result = HttpRequest.get("http://sdkdata.example/myTest/actionkey");
                    return result;
                }

                @Override
                protected void onPostExecute(String str) {
                    EfunLogUtil.logI("efunSdkData", "response:" + str);

                    ParamsBuilder.ACTION_KEY = str;
                    ParamsBuilder.ROLE = role;
                    ParamsBuilder.TIME = System.currentTimeMillis();

                    if (!TextUtils.isEmpty(ParamsBuilder.ACTION_KEY)) {
                        showActionKeyCn(context,mGetActionKeyListener);
                    } else {
                        EfunSDKData.isOpen = false;
                    }

                }

            }.asyncExcute();

        } else {
            EfunSDKData.isOpen = false;
        }
    }



    /**
     * 显示ActionKey
     */
    private void showActionKeyCn(final Context context, final EfunGetActionKeyListener mGetActionKeyListener) {
        // Confirm enables test mode and loads both parameter-name arrays into Constant before the
        // listener is notified, so the listener can rely on them being set; cancel disables test
        // mode. A null listener is allowed in both paths.
        new HintDialog(context).show("是否开启测试模式\naction_key:" + ParamsBuilder.ACTION_KEY,
                new HintDialog.OnConfirmListener() {
                    @Override
                    public void OnConfirm() {
                        EfunSDKData.isOpen = true;
                        Constant.EN_PARAMS_NAME = context.getResources().getStringArray(EfunResourceUtil.findArrayIdByName(context, "en_params_name"));
                        Constant.CN_PARAMS_NAME = context.getResources().getStringArray(EfunResourceUtil.findArrayIdByName(context, "cn_params_name"));

                        if(mGetActionKeyListener!=null){
                            mGetActionKeyListener.onConfirm();
                        }
                    }
                },new HintDialog.OnCancelListener() {
                    @Override
                    public void OnCancel() {
                        EfunSDKData.isOpen = false;

                        if(mGetActionKeyListener!=null){
                            mGetActionKeyListener.onCancel();
                        }
                    }
                }
        );
    }

    /**
     * 显示ActionKey
     */
    private void showActionKey(final Context context) {


            // Unlike showActionKeyCn, confirming here goes on to copy, which also starts the
            // manifest and config_params checks; cancelling only turns test mode off.
            new HintDialog(context).show("是否开启测试模式\naction_key:" + ParamsBuilder.ACTION_KEY,
                    new HintDialog.OnConfirmListener() {
                        @Override
                        public void OnConfirm() {
                            EfunSDKData.isOpen = true;
                            Constant.EN_PARAMS_NAME = context.getResources().getStringArray(EfunResourceUtil.findArrayIdByName(context, "en_params_name"));
                            Constant.CN_PARAMS_NAME = context.getResources().getStringArray(EfunResourceUtil.findArrayIdByName(context, "cn_params_name"));
                            copy(context);
                        }
                    },new HintDialog.OnCancelListener() {
                        @Override
                        public void OnCancel() {
                            EfunSDKData.isOpen = false;
                        }
                    }
            );
    }

    /**
     * 复制内容到剪切板
     */
    @SuppressLint("NewApi")
    private void copy(Context context) {

        // On newer API levels the content ClipboardManager is used with a ClipData labelled
        // action_key; otherwise the older text ClipboardManager is used. Both come from the same
        // system service name, and the SuppressLint annotation silences the lint warning this
        // guarded branch would raise.
        if (Build.VERSION.SDK_INT > 11) {
            ClipboardManager clip = (ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("action_key",
                    ParamsBuilder.ACTION_KEY);
            clip.setPrimaryClip(clipData);
        } else {
            android.text.ClipboardManager clip = (android.text.ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            clip.setText(ParamsBuilder.ACTION_KEY);
        }

        HintToast.makeToast("action_key已经复制到剪切板", context).show();

        // Passing true makes a clean manifest upload a passing result as well. The config_params
        // check then follows and posts its own separate upload.
        checkAndroidManifest(context, true);


        //检测config_params
        checkConfigParmas(context);

    }


    //————————————————以下为各个接口上传数据————————————————


    /**
     * post请求
     *
     * @param isCheck     是否检查参数合法
     * @param messageCode 结果编码
     */
    public void submit(Context context, Object obj, String[] key, String category, boolean type, String params, boolean isCheck, String messageCode) {

        // Converts obj to a JSON array through ParamUtils, with key[0] as the first argument. key
        // must therefore hold at least one element, or an ArrayIndexOutOfBoundsException is
        // thrown.
        JSONArray jsonArray = ParamUtils.parseJsonStr(key[0], obj);
        requestPost(context, "http://sdkdata.example/myTest/save/", ParamsBuilder.builderPost(context, key, category, type, params, jsonArray, isCheck, messageCode));

    }

    /**
     * post请求
     */
    public void submit(Context context, Object obj, String[] key, String category, boolean type, String params) {

        JSONArray jsonArray = ParamUtils.parseJsonStr(key[0], obj);
        // Uses isCheck false and message code 1000, the code this class uses elsewhere for a
        // passing result.
        requestPost(context, "http://sdkdata.example/myTest/save/", ParamsBuilder.builderPost(context, key, category, type, params, jsonArray, false, "1000"));

    }

    /**
     * post请求
     */
    public void submit(Context context, JSONArray valueArray, String[] key, String category, boolean type, String params, boolean isCheck, String messageCode) {

        // Takes an already built JSON array; checkConfigParmas uses this overload.
        requestPost(context, "http://sdkdata.example/myTest/save/", ParamsBuilder.builderPost(context, key, category, type, params, valueArray, isCheck, messageCode));

    }


    /**
     * 上传gameConfig
     */
    private void submitConfig(Context context, String params, String messageCode) {

        // The key is paired with the text of the string resource of the same name, giving keyValue
        // {name, resource text}. For example, a failed manifest check arrives here with its
        // problem list as params and code 1001.
        String key = "gameConfig";
        String value = EfunResourceUtil.findStringByName(context, key);
        String[] keyValue = {key, value};

        String category = "other";
        boolean type = false;
        submit(context, ParamsBuilder.builderGameConfig(context, params), keyValue, category, type, params, true, messageCode);

    }

    /**
     * 上传外部支付
     *
     * @param context    上下文
     * @param info       创建订单参数模型
     * @param resultCode 第三方支付返回码
     * @param msg        第三方支付返回信息描述,上传服务器使用
     * @param payTypeStr 为efun时表示创单失败,否则为支付失败
     */
    public void submitThirdPay(Context context, EfunPayEntity info, String resultCode, String msg, String payTypeStr) {

        EfunLogUtil.logI("efunSdkData", "submitThirdPay");

        // Uploads happen only while test mode is on; otherwise the method returns right after the
        // log line.
        if (!EfunSDKData.isOpen) {
            return;
        }

        // 支付类型
        String payType = info.getPayType() + "";

        // 上传服务器错误描述
        String msgStr = "";
        EfunLogUtil.logI("efunSdkData", "錯誤原因:" + msg);

        if (EfunStringUtil.isNotEmpty(payType) && EfunStringUtil.isNotEmpty(payTypeStr)) {

            // 错误类型
            String messageCode = "";

            // payTypeStr picks the message code. For example, payTypeStr "efun", pay type card,
            // code E1 and msg timeout give "創單失敗:支付類型=card,code=E1,msg=timeout" with code 1001.
            // Any other non-empty value produces the payment-failure text with code 1002.
            if(payTypeStr.equals("efun")){
                //创建订单错误1001
                msgStr = "創單失敗:支付類型=" + payType + ",code=" + resultCode + ",msg=" + msg;
                messageCode = "1001";
            }else{
                //支付错误1002
                msgStr = "支付失敗:支付類型=" + payType + ",code=" + resultCode + ",msg=" + msg;
                messageCode = "1002";
            }


            if (EfunStringUtil.isNotEmpty(info.getPayType().toString())) {
                // The resource name is "pay_" plus the pay type, so pay type card reads the
                // resource pay_card. The whole EfunPayEntity is then passed as obj so that
                // ParamUtils can turn it into JSON.
                String key = "pay_" + info.getPayType().toString();
                String value = EfunResourceUtil.findStringByName(context, key);
                String[] keyValue = {key, value};

                String category = "main";
                boolean type = true;
                String params = msgStr;

                submit(context, info, keyValue, category, type, params, false, messageCode);
            }
        }

    }


    //————————————————以下为业务逻辑————————————————

    /**
     * 验证发起者：it,pm,cp
     */
    private String checkRole(Context context) {
        // The marker packages are tried in a fixed order: it, then pm, then cp, and the first one
        // found wins. With both it and cp installed, the role is "it". If none is installed, the
        // result is the empty string.
        String role = "";

        if (checkApkExist(context, "com.talnora.it")) {
            role = "it";
        } else if (checkApkExist(context, "com.talnora.pm")) {
            role = "pm";
        } else if (checkApkExist(context, "com.talnora.cp")) {
            role = "cp";
        }

        return role;
    }

    /**
     * 检查AndroidManifest.xml
     */
    public void checkAndroidManifest(Context context) {

        // Public entry point. It runs the check only when a role is detected, and passes false so
        // that a clean manifest uploads nothing.
        String role = checkRole(context);

        if (!TextUtils.isEmpty(role)) {
            checkAndroidManifest(context, false);
        }
    }

    /**
     * 检查AndroidManifest.xml
     *
     * @param isConfirm 检测通过时是否上传结果
     */
    private void checkAndroidManifest(final Context context, boolean isConfirm) {

        // Each of the seven string-array resources lists the expected names for one manifest
        // section. AndroidManifestCheckUtil returns a status for each entry in a LinkedHashMap, so
        // the order of the report follows the order in which entries were inserted.
        String activityString[] = context.getResources().getStringArray(
                EfunResourceUtil.findArrayIdByName(context, "activity"));
        String receiverString[] = context.getResources().getStringArray(
                EfunResourceUtil.findArrayIdByName(context, "receiver"));
        String serviceString[] = context.getResources().getStringArray(
                EfunResourceUtil.findArrayIdByName(context, "service"));
        String permissionString[] = context.getResources().getStringArray(
                EfunResourceUtil.findArrayIdByName(context, "uses_permission"));
        String featureString[] = context.getResources().getStringArray(
                EfunResourceUtil.findArrayIdByName(context, "uses_feature"));
        String metaString[] = context.getResources().getStringArray(
                EfunResourceUtil.findArrayIdByName(context, "metadata"));
        String providerString[] = context.getResources().getStringArray(
                EfunResourceUtil.findArrayIdByName(context, "provider"));
        LinkedHashMap<String, Integer> all = AndroidManifestCheckUtil.getInstance().checkAllConfig(context, activityString,
                receiverString, serviceString,
                permissionString, featureString,
                metaString, providerString);

        int i = 0;

        StringBuilder errorComponent = new StringBuilder();
        StringBuilder otherMsg = new StringBuilder();
        StringBuilder uses_feature_msg = new StringBuilder();

        if (all != null && all.size() > 0) {
            for (Map.Entry<String, Integer> entry : all.entrySet()) {
                EfunLogUtil.logD("component name --> " + entry.getKey());
                EfunLogUtil.logD("component value --> " + entry.getValue());

                // Status -1 entries go into the missing-configuration list and -3 entries into the
                // uses_feature list. These are the only two lists that reach the dialog message
                // built below.
                switch (entry.getValue()) {
                    case -1:
                        errorComponent.append("   ").append(i).append(".\t")
                                .append(entry.getKey().toString())
                                .append(";").append("\n");
                        break;
                    case -2:
                        otherMsg.append(entry.getKey().toString()).append(";")
                                .append("\n").append(" ");
                        break;
                    case -3:
                        uses_feature_msg.append(entry.getKey().toString())
                                .append(";").append("\n").append(" ");
                        break;
                    default:
                        break;

                }
            }


            // The message lists missing entries first and then uses_feature entries. When both
            // lists are empty the message stays empty and no dialog is shown.
            StringBuilder msg = new StringBuilder();

            if (!TextUtils.isEmpty(errorComponent.toString())) {
                msg.append("欠缺的配置:\n"
                        + errorComponent.toString());
            }
            if (!TextUtils.isEmpty(uses_feature_msg.toString())) {
                msg.append("\nuses_feature值为true:\n"
                        + uses_feature_msg.toString());
            }

            // When problems are found, the upload with code 1001 happens only if the user confirms
            // the dialog, since the cancel listener is null. When nothing is found, a passing
            // result with code 1000 is uploaded only if isConfirm is true.
            if (EfunStringUtil.isNotEmpty(msg.toString())) {
                // 显示并且跳出对话框
                new HintDialog(context).show(msg.toString(),
                        new HintDialog.OnConfirmListener() {
                            @Override
                            public void OnConfirm() {
                                submitConfig(context, msg.toString(), "1001");
                            }
                        }, null);
            } else if (isConfirm) {
                submitConfig(context, "配置检测通过", "1000");
            }
        } else if (isConfirm) {
            // A null or empty result map counts as passing.
            submitConfig(context, "配置检测通过", "1000");
        }

    }


    /**
     * 测试平台ActionKey相关参数检测
     */
    private void checkConfigParmas(Context context) {

        String role = checkRole(context);

        //如果不是IT、PM或CP的开发包，则不启动功能
        if (!TextUtils.isEmpty(role)) {

            // config_params names string resources. Each non-empty name adds its resource value to
            // one JSON object and a "name: value" block to the text message.
            String configParmas[] = context.getResources().getStringArray(
                    EfunResourceUtil.findArrayIdByName(context, "config_params"));

            if (configParmas == null) {
                return;
            }

            StringBuilder msg = new StringBuilder();
            boolean isTrue = true;
            JSONArray jsonArray = new JSONArray();
            JSONObject object = new JSONObject();
            // An empty name marks the whole set as failing, so it is sent with code 1001 instead
            // of 1000. The loop still continues, so every other entry is reported.
            for (String key : configParmas) {
                if (EfunStringUtil.isNotEmpty(key)) {
                    try {
                        String value = EfunResourceUtil.findStringByName(context, key) ;
                        object.put(key, value );
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The resource is looked up a second time here for the text message, so the
                    // JSON value and the displayed text come from separate lookups of the same
                    // name.
                    msg.append("\n" + key + ":\n  " + EfunResourceUtil.findStringByName(context, key)  + "\n");
                } else {
                    isTrue = false;
                }
            }
            // All pairs go into a single object, wrapped in a one-element array. For example,
            // config_params {"appKey", ""} gives [{"appKey": value}] and code 1001.
            jsonArray.put(object);

            String key = "gameConfigParmas";
            String value = EfunResourceUtil.findStringByName(context, key);
            String[] keyValue = {key, value};

            String category = "other";
            boolean type = false;
            String params = msg.toString();

            if (isTrue) {

                submit(context, jsonArray, keyValue, category, type, params, true, "1000");
            } else {

                submit(context, jsonArray, keyValue, category, type, params, true, "1001");
            }
        }
    }

    /**
     * post
     */
    private void requestPost(final Context context, final String urlStr, final JSONObject jsonObject) {

        // The request body is logged before the thread check, so it appears in the log even when
        // the post is then skipped.
        EfunLogUtil.logI("efunSdkData", urlStr + jsonObject.toString());

        // Posting is started only from the main thread. From any other thread the request is
        // dropped, and isMainLooper shows a hint dialog instead.
        if (!isMainLooper(context)) {
            return;
        }
        EfunLogUtil.logI("efunSdkData", "requestPost:");

        new
                EfunRequestAsyncTask() {
                    @Override
                    protected String doInBackground(String... params) {
                        EfunLogUtil.logI("efunSdkData", "doInBackground:");
                        String result = HttpRequest.postJsonObject(urlStr, jsonObject);
                        return result;
                    }

                    @Override
                    protected void onPostExecute(String str) {
                        EfunLogUtil.logI("efunSdkData", "response:" + str);

                        String message = "";
                        String params = "";
                        boolean isDialog = true;
                        try {
                            // The first element of the request's "params" array is echoed in the
                            // result dialog. If reading it throws a JSONException, params stays
                            // empty.
                            params = jsonObject.optJSONArray("params").get(0).toString();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        try {
                            // Response codes decide the output. 1000 shows the server message.
                            // 1001 and 1002 show the submitted params plus roleInfo and the
                            // message, but only when roleInfo is non-empty. 1004 shows a toast.
                            // Any other code shows nothing. A response that is not JSON is caught
                            // below, and nothing is shown.
                            JSONObject json = new JSONObject(str);
                            //状态码
                            String code = json.optString("code");
                            json.optJSONArray("list");
                            //提示内容
                            String responseMessage = json.optString("message");
                            String roleInfo = json.optString("roleInfo");

                            if (!TextUtils.isEmpty(code)) {
                                if (code.equals("1000")) {
                                    message = responseMessage;
                                } else if (code.equals("1001")) {

                                    if (!TextUtils.isEmpty(roleInfo)) {
                                        message = roleInfo + "\n" + responseMessage;
                                        message = "厂商传入参数：\n" + params + "\n\n参数验证结果：\n" + message;
                                    }
                                } else if (code.equals("1002")) {

                                    if (!TextUtils.isEmpty(roleInfo)) {
                                        message = roleInfo + "\n" + responseMessage;
                                        message = "厂商传入参数：\n" + params + "\n\n参数验证结果：\n" + message;
                                    }
                                } else if (code.equals("1004")) {

                                    isDialog = false;
                                    message = responseMessage;
                                }
                            }

                            // Nothing is displayed when no message was set. Otherwise a dialog is
                            // used by default, and code 1004 switches to a toast.
                            if (EfunStringUtil.isNotEmpty(message)) {

                                if (isDialog) {
                                    new HintDialog(context).show(message,
                                            new HintDialog.OnConfirmListener() {
                                                // Confirming only closes the dialog; nothing else
                                                // happens.
                                                @Override
                                                public void OnConfirm() {

                                                }
                                            }, null);
                                } else {
                                    HintToast.makeToast(message, context).show();
                                }

                            }


                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }

                }.asyncExcute();
    }

    /**
     * 检查包是否存在
     */
    private boolean checkApkExist(Context context, String packageName) {
        // An empty package name is rejected without asking the PackageManager.
        if (TextUtils.isEmpty(packageName))
            return false;
        ApplicationInfo info;
        try {
            info = context.getPackageManager().getApplicationInfo(packageName,
                    8192);
        } catch (PackageManager.NameNotFoundException e) {
            // A package that is not installed throws NameNotFoundException, which is reported as
            // absent.
            return false;
        }
        return info != null;
    }

    /**
     * 判断是否为主线程
     */
    public boolean isMainLooper(final Context context) {
        // Comparing the current thread's Looper with the main Looper tells whether the call is on
        // the main thread. Off the main thread the hint dialog is posted through runOnUiThread, so
        // context must be an Activity on this path.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            EfunLogUtil.logI("efunSdkData", "非主线程");
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new HintDialog(context).show("请在主线程中调用此功能接口", null, null);
                }
            });
            return false;
        }
        EfunLogUtil.logI("efunSdkData", "主线程");
        return true;
    }

}
