/*
 * Static wrappers that each build a one-off HttpRequest and return its response text. Encryption
 * is on everywhere except the byte-data post, where the caller chooses. postPreferredThenSpare
 * chains two post calls and reaches the spare address only when the first returned empty text.
 */
package com.talnora.core.http;

import android.text.TextUtils;

import org.json.JSONObject;

import java.util.Map;

/**
 * 同步 http 请求（在后台线程调用）。返回解密后的响应文本，失败时返回空串。
 * 除显式关闭外都按默认加密（见 HttpRequestCore）。
 */
public class HttpRequest extends HttpRequestCore {

    /**
     * Private, so every request goes through the static methods, which each use a fresh instance
     * and share no request state.
     */
    private HttpRequest(boolean encrypt) {
        super(encrypt);
    }

    /**
     * GET，url 含查询参数
     */
    public static String get(String url) {
        if (TextUtils.isEmpty(url)) return "";
        return new HttpRequest(true).excuteGetRequest(url).getResult();
    }

    /**
     * 表单 POST
     */
    public static String post(String url, Map<String, String> params) {
        return new HttpRequest(true).excutePostRequest(url, params).getResult();
    }

    /**
     * 表单 POST 到首选地址，无返回时再 POST 到备用地址；地址为空的跳过，都无返回时为空串
     */
    public static String postPreferredThenSpare(String preferredUrl, String spareUrl, Map<String, String> params) {
        String result = "";
        if (!TextUtils.isEmpty(preferredUrl)) {
            result = post(preferredUrl, params);
        }
        // Example: a preferred address that answers "" leads to a post to the spare address. If
        // both addresses are empty, the result stays "".
        if (TextUtils.isEmpty(result) && !TextUtils.isEmpty(spareUrl)) {
            result = post(spareUrl, params);
        }
        return result;
    }

    /**
     * 原样 POST 字节数据；encrypt 为 false 时不加密
     */
    public static String post(String url, byte[] data, boolean encrypt) {
        return new HttpRequest(encrypt).postByteData(url, data);
    }

    /**
     * 以 JSON 为请求体 POST
     */
    public static String postJsonObject(String url, JSONObject jsonObject) {
        HttpRequest request = new HttpRequest(true);
        request.setContentType("application/json;charset=utf-8");
        // A null object sends an empty body rather than the text "null".
        return request.excutePostRequest(url, jsonObject == null ? "" : jsonObject.toString()).getResult();
    }
}
