package com.talnora.core.http;

import android.text.TextUtils;

import org.json.JSONObject;

import java.util.Map;

/**
 * 同步 http 请求（在后台线程调用）。返回解密后的响应文本，失败时返回空串。
 * 除显式关闭外都按默认加密（见 HttpRequestCore）。
 */
public class HttpRequest extends HttpRequestCore {

    private HttpRequest(boolean encrypt) {
        super(encrypt);
    }

    /**
     * GET，url 含查询参数
     */
    public static String get(String url) {
        if (TextUtils.isEmpty(url)) return "";
        return resultOf(new HttpRequest(true).excuteGetRequest(url));
    }

    /**
     * 表单 POST
     */
    public static String post(String url, Map<String, String> params) {
        return resultOf(new HttpRequest(true).excutePostRequest(url, params));
    }

    /**
     * 原样 POST 字节数据；encrypt 为 false 时不加密
     */
    public static String post(String url, byte[] data, boolean encrypt) {
        String result = new HttpRequest(encrypt).postByteData(url, data);
        return result == null ? "" : result;
    }

    /**
     * 以 JSON 为请求体 POST
     */
    public static String postJsonObject(String url, JSONObject jsonObject) {
        HttpRequest request = new HttpRequest(true);
        request.setContentType("application/json;charset=utf-8");
        return resultOf(request.excutePostRequest(url, jsonObject == null ? "" : jsonObject.toString()));
    }

    private static String resultOf(HttpResponse response) {
        return response == null || response.getResult() == null ? "" : response.getResult();
    }
}
