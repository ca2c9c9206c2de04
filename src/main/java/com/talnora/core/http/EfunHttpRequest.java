/*
 * Runs one HTTP call as an AsyncTask configured through the nested Builder. execute() picks serial
 * or parallel running, and onPreExecute shows the optional progress dialog. doInBackground tries
 * the preferred domain and falls back to the spare one when the first reply has no bytes.
 * doHttpRequest adds the adjust id, the optional signature param and the EGameSign header, then
 * sends GET, a raw body, JSON or a form post. onPostExecute closes the dialog and passes the
 * result to the callback as bytes, a string, or a parsed object. The params and headers maps are
 * the Builder's own instances, so they persist and change across attempts.
 */
package com.talnora.core.http;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.talnora.core.callback.EfunHttpRequestCallback;
import com.talnora.core.constant.HttpConstants;
import com.talnora.core.tools.AdjustAdUtil;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.url.EfunDynamicDomain;
import com.talnora.platform.login.comm.jnibridge.JCC;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * http请求任务
 *
 */
public class EfunHttpRequest extends AsyncTask<String, String, HttpResponse> {
    private static final String TAG = "EfunHttpRequest";

    /**
     * Only get is tested for; every other value goes through one of the post branches in
     * doHttpRequest.
     */
    public enum RequestType {
        post, get
    }

    /**
     * Null unless the builder asked for a progress bar; each dismiss path checks or runs only
     * after that null check.
     */
    private final ProgressDialog progressDialog;//对话框

    /**
     * context.get() returns null once the Context is collected, and it is read both for the dialog
     * and for token generation.
     */
    private final WeakReference<Context> context;// 原android.content.Context
    private final String preferredDomain;// 首选url
    private final String spareDomain;// 备用地址
    private final String interfaceAddr;// 接口地址
    private final RequestType requestType;// 请求方式
    private final boolean isPostJson;// 是否发送json数据
    private final String contentType;
    private final byte[] bodyInBytes;
    private final boolean isEncrypt;// 是否加密
    /**
     * The same map objects the Builder filled, not copies, so keys added during a request also
     * appear in the Builder.
     */
    private final Map<String, String> headers;// 包头
    private final Map<String, String> params;// 参数

    private final boolean isParallelRequest;// 是否平行请求
    private final boolean isDigitalSign;// 是否数字签名
    private final EfunHttpRequestCallback callback;
    /**
     * Decides in onPostExecute whether the reply is delivered as raw bytes, a string or a
     * Gson-parsed object.
     */
    private final Type resultClassType;
    private final boolean needSecondSign;


    public EfunHttpRequest(final Builder builder) {
        context = builder.context;
        preferredDomain = builder.preferredDomain;
        spareDomain = builder.spareDomain;
        interfaceAddr = builder.interfaceAddr;
        requestType = builder.requestType;
        isPostJson = builder.isPostJson;
        contentType = builder.contentType;
        bodyInBytes = builder.bodyInBytes;
        isEncrypt = builder.isEncrypt;
        headers = builder.headers;
        params = builder.params;
        isParallelRequest = builder.isParallelRequest;
        isDigitalSign = builder.isDigitalSign;
        resultClassType = builder.resultClassType;
        callback = builder.callback;
        needSecondSign = builder.needSecondSign;
        // The flag is set either by showProgressBar(true) or implicitly by progressBarMessage; the
        // dialog is built here, on the thread that constructs the task.
        if (builder.showProgressBar) {
            progressDialog = new ProgressDialog(context.get());
            //设置对话框显示提示语
            if(builder.progressBarMessage != null && builder.progressBarMessage.length() > 0){
                progressDialog.setMessage(builder.progressBarMessage);
            }
        } else {
            progressDialog = null;
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (progressDialog != null) {
            initProgressDialog();
        }
    }

    private void initProgressDialog() {
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                EfunLogUtil.logD("efun", "onCancel");

                // cancel(true) interrupts the background work, and AsyncTask then skips
                // onPostExecute, so the callback learns of the cancel only here.
                cancel(true);
                dismissDialog();
                if (callback != null) {
                    callback.onCancelled();
                }
            }
        });
        //禁止对话框以外的区域取消对话框
        progressDialog.setCanceledOnTouchOutside(false);
        //可以使用返回键取消对话框
        progressDialog.setCancelable(true);

        // Any exception from show() is only logged; the request still runs without a visible
        // dialog.
        try {
            progressDialog.show();
        } catch (Exception e) {
            EfunLogUtil.logE(TAG, "\u521b\u5efa\u8fdb\u5ea6\u6761\u5f02\u5e38", e);
        }
    }

    /**
     * Reached from both the cancel listener and onPostExecute, so dismissing must tolerate being
     * called after the dialog is gone.
     */
    private void dismissDialog() {
        try {
            progressDialog.dismiss();
        } catch (Exception e) {
            EfunLogUtil.logE(TAG, "\u5173\u95ed\u8fdb\u5ea6\u6761\u5f02\u5e38", e);
        }
    }

    /**
     * The varargs are ignored; every input comes from fields copied from the Builder, and a null
     * return is reported as a failure or a cancel in onPostExecute.
     */
    @Override
    protected HttpResponse doInBackground(String... params) {
        //接口地址不为空,且首选域名与备用域名至少有一个不为空
        if (!TextUtils.isEmpty(interfaceAddr)
                && (!TextUtils.isEmpty(preferredDomain) || !TextUtils.isEmpty(spareDomain))) {

            //如果请求已被取消,则不再发送请求
            if (isCancelled()) {
                return null;
            }
            HttpResponse result = null;
            if (!TextUtils.isEmpty(preferredDomain)) {

                // 首选抛送
                result = doHttpRequest(preferredDomain + interfaceAddr);
            }

            // 如果首选域名出问题,则执行备选域名操作
            if ((result == null || result.getRawData() == null || result.getRawData().length == 0)
                    && !TextUtils.isEmpty(spareDomain)) {

                // Example: the preferred domain returns zero bytes and spareDomain is set, so a
                // second request is made and its result is returned even if it is also empty.
                result = doHttpRequest(spareDomain + interfaceAddr);
            }
            return result;
        } else {
            return null;
        }
    }

    /**
     * 执行Http请求
     *
     * @param interfaceUrl
     * @return
     */
    private HttpResponse doHttpRequest(String interfaceUrl) {
        // Runs once per domain tried. params and headers are shared, so on the spare attempt
        // params already hold adjAdId and any signature added on the first try; that signature is
        // dropped before the token is built again.
        HttpRequestCore httpRequestCore = new HttpRequestCore(isEncrypt,needSecondSign);

        //adjust活动统计
        params.put("adjAdId", AdjustAdUtil.getAdjustId());

        // Removing the old signature first keeps the token from being computed over a signature
        // left by the previous attempt.
        if (isDigitalSign) {
            params.remove("signature");
        }
        // 生成Token
        String token = JCC.genToken(context.get(), params);
        // The token is always computed but is only sent as a param when digital signing is on.
        if (isDigitalSign) {
            params.put("signature", token);
        }
        if(needSecondSign){//第二次签名
            // The salt is empty when no dynamic domain is available, and a null token is signed as
            // an empty byte array.
            String saltFigure = EfunDynamicDomain.getDomain(context.get())==null?"":EfunDynamicDomain.getDomain(context.get()).getSaltFigure();
            String encToken = JCC.getSign(token==null?new byte[0]:token.getBytes(Charset.forName("UTF-8")), saltFigure);
            // Goes into the shared headers map, so a spare-domain attempt overwrites the value set
            // by the first attempt.
            headers.put("EGameSign",encToken);
        }

        httpRequestCore.setContentType(contentType);
        httpRequestCore.setRequestUrl(interfaceUrl);
        httpRequestCore.setHeader(headers);

        // Branch order matters: GET ignores body and JSON settings, a non-empty raw body then
        // beats isPostJson, and in that case params are not placed in the body.
        if (requestType == RequestType.get) {
            return httpRequestCore.excuteGetRequest(interfaceUrl, params);
        } else if (bodyInBytes != null && bodyInBytes.length > 0) {
            httpRequestCore.setBodyInBytes(bodyInBytes);
            return httpRequestCore.doPost();
        } else if (isPostJson) {
            // Gson writes the map as one flat JSON object of string values, including the added
            // adjAdId and signature.
            httpRequestCore.setSendData(new Gson().toJson(params));
            return httpRequestCore.doPost();
        }else {
            return httpRequestCore.excutePostRequest(interfaceUrl, params);
        }
    }

    @Override
    protected void onPostExecute(HttpResponse result) {
        if (progressDialog != null) {
            dismissDialog();
        }
        //先判断请求是否正常发出去通讯成功
        if (result == null || result.getRawData() == null || result.getRawData().length == 0) {
            if (callback != null) {
                //判断是否是用户主动取消的
                if (isCancelled()) {
                    callback.onCancelled();
                } else {
                    callback.onFailed("");
                }
            }
            return;
        }

        //具体分析服务器返回结果
        //判断,是否直接返回二进制数据
        if ((new TypeToken<byte[]>() {}.getType()).equals(resultClassType)) {
            if (callback != null) {
                callback.onSuccess(result.getRawData());
            }
            //返回字符串
        } else if (resultClassType == String.class) {
            // String.class is matched by identity and receives the decoded body text.
            if (callback != null) {
                callback.onSuccess(result.getResult());
            }
            //解析 通用json
        } else {
            parseResponse(result.getResult());
        }
    }

    /**
     * 执行异步任务
     */
    public void execute() {
        //是否平行执行
        if (isParallelRequest) {
            // The thread-pool executor lets this task run alongside others instead of waiting in
            // the default AsyncTask queue, which runs tasks one at a time.
            super.executeOnExecutor(THREAD_POOL_EXECUTOR);
        } else {
            super.execute();
        }
    }

    /**
     * 原来的json解析方式
     *
     * @param resultObj 返回的结果，JSON格式
     */
    private void parseResponse(String resultObj) {
        // Any failure below, such as invalid JSON, a missing code key, a non-string message or a
        // Gson mismatch, ends in onFailed with an empty message.
        try {
            Gson gson = new Gson();
            //如果请求结果为空字符串
            if (resultObj.length() == 0) {
                if (callback != null) {
                    EfunLogUtil.logE(TAG, "\u7f51\u7edc\u8bf7\u6c42\u83b7\u53d6\u5230\u7a7a\u4e32\u3002\u3002\u3002");
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    callback.onFailed(resultObj);
                }
                return;
            }
            // The body must be a JSON object; a top-level array or plain text throws and is
            // handled by the catch.
            JSONObject resultObject = new JSONObject(resultObj);

            //code 属于独立业务码时,直接以 message 回调失败
            if (HttpConstants.response.BUSSINESS_INDEPENDENCE_CODE.contains(resultObject.get("code"))) {
                // The code is matched with contains, so it succeeds only when the parsed value's
                // Java type (for example Integer or String) equals the elements stored in that
                // collection.
                if (callback != null) {
                    callback.onFailed((String) resultObject.get("message"));
                }
            } else {
                // Gson parses the whole body into the requested type, including the code and
                // message fields.
                Object object = gson.fromJson(resultObj, resultClassType);
                if (callback != null) {
                    callback.onSuccess(object);
                }
            }
        } catch (Exception e) {
            if (callback != null) {
                EfunLogUtil.logE(TAG, "\u7f51\u7edc\u8bf7\u6c42\u89e3\u6790\u51fa\u9519\u3002\u3002\u3002", e);
                callback.onFailed("");
            }
        }
    }

    /**
     * 构建者
     */
    public static class Builder {
        // 要请求的网络上下文
        WeakReference<Context> context = null;
        // 首选Url
        String preferredDomain;
        // 备选Url
        String spareDomain;
        // 接口路径
        String interfaceAddr;
        // 请求方式
        RequestType requestType = RequestType.post;
        // 是否为json格式提交的数据
        boolean isPostJson = true;
        /**
         * Defaults to JSON; postJson() overwrites this, so a custom contentType() must be called
         * after postJson() to take effect.
         */
        private String contentType = "application/json;charset=utf-8";
        //非空时作为post请求体发送
        byte[] bodyInBytes;
        // 是否加密
        boolean isEncrypt = true;
        // 包头
        final Map<String, String> headers = new HashMap<>();
        // 参数
        final Map<String, String> params = new HashMap<>();
        // 是否平行执行(不排队)
        boolean isParallelRequest = false;
        // 是否数字签名
        boolean isDigitalSign = false;
        //是否显示等待框
        boolean showProgressBar = false;
        String progressBarMessage;
        Type resultClassType;
        EfunHttpRequestCallback callback;
        /**
         * When true, a signed form of the token is added to the headers under EGameSign.
         */
        boolean needSecondSign = false;//是否需要第二次加密后加在头里面

        public Builder url(final String preferredDomain, final String spareDomain, final String interfaceAddr) {
            this.preferredDomain = preferredDomain;
            this.spareDomain = spareDomain;
            this.interfaceAddr = interfaceAddr;
            return this;
        }

        public Builder requestType(RequestType requestType) {
            this.requestType = requestType;
            return this;
        }

        /**
         * Resets contentType to JSON or form encoding to match the chosen body format.
         */
        public Builder postJson(final boolean isPostJson) {
            this.isPostJson = isPostJson;
            if(isPostJson){
                contentType = "application/json;charset=utf-8";
            }else{
                contentType = "application/x-www-form-urlencoded;charset=UTF-8";
            }
            return this;
        }
        public Builder contentType(final String contentType){
            this.contentType = contentType;
            return this;
        }

        /**
         * A non-empty array here is sent as the POST body instead of params, whatever postJson was
         * set to.
         */
        public Builder postBody(final byte[] sendData) {
            this.bodyInBytes = sendData;
            return this;
        }

        public Builder encrypt(boolean isEncrypt) {
            this.isEncrypt = isEncrypt;
            return this;
        }

        /**
         * A null map is ignored, and entries are merged, so later calls override earlier keys.
         */
        public Builder headers(final Map<String, String> headers) {
            if (headers != null) {
                this.headers.putAll(headers);
            }
            return this;
        }

        /**
         * A null key is ignored, but a null value is stored as given.
         */
        public Builder header(final String key, final String value) {
            if (key != null) {
                this.headers.put(key, value);
            }
            return this;
        }

        public Builder params(final Map<String, String> params) {
            if (params != null) {
                this.params.putAll(params);
            }
            return this;
        }

        public Builder param(final String key, final String value) {
            if (key != null) {
                this.params.put(key, value);
            }
            return this;
        }

        /**
         * Same effect as parallelReuqest; both set the flag that execute() reads.
         */
        @Deprecated
        public Builder pararrelReuqest(boolean isParallelRequest) {
            this.isParallelRequest = isParallelRequest;
            return this;
        }

        public Builder parallelReuqest(boolean isParallelRequest) {
            this.isParallelRequest = isParallelRequest;
            return this;
        }

        public Builder digitalSignature(boolean isDigitalSign) {
            this.isDigitalSign = isDigitalSign;
            return this;
        }

        /**
         * Needed both for the progress dialog and for token generation in doHttpRequest.
         */
        public Builder context(final Context context) {
            this.context = new WeakReference<>(context);
            return this;
        }

        /**
         * Takes a Class; callbackByType below accepts any Type, such as a parameterized list type
         * for Gson.
         */
        public <T> Builder callback(final Class<T> resultClassType, final EfunHttpRequestCallback<T> callback) {
            this.resultClassType = resultClassType;
            this.callback = callback;
            return this;
        }

        /**
         * 将结果转换为目标类型
         * @param resultClassType
         * @param callback
         * @param <T>
         * @return
         */
        public <T> Builder callbackByType(final Type resultClassType, final EfunHttpRequestCallback<T> callback) {
            this.resultClassType = resultClassType;
            this.callback = callback;
            return this;
        }

        /**
         * 是否显示等待框
         *
         * @return
         */
        public Builder showProgressBar(boolean showProgressBar) {
            this.showProgressBar = showProgressBar;
            return this;
        }

        /**
         * Setting a message also switches the progress bar on, even if showProgressBar(false) was
         * called before.
         */
        public Builder progressBarMessage(final String progressBarMessage) {
            this.showProgressBar = true;
            this.progressBarMessage = progressBarMessage;
            return this;
        }
        /**
         * 第二次签名
         *
         * @param needSecondSign
         * @return
         */
        public Builder secondSign(boolean needSecondSign){
            this.needSecondSign = needSecondSign;
            return this;
        }


        /**
         * Each call creates a new task that shares this Builder's params and headers maps.
         */
        public EfunHttpRequest build() {
            return new EfunHttpRequest(this);
        }
    }
}
