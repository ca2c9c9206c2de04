/*
 * A mutable holder that the request code fills through setters after one exchange. result starts
 * as "", so it is non-null until someone sets null. rawData, requestCompleteUrl, serverTime and
 * heads stay null until set.
 */
package com.talnora.core.http;

import java.util.List;
import java.util.Map;

/**
 * 一次 http 请求的结果
 */
public class HttpResponse {

    /** http 状态码，未收到响应时为 0 */
    private int httpResponseCode;
    /** 解密后的响应文本；未读到响应体时为空串 */
    private String result = "";
    /** 解密后的响应字节；未收到响应时为 null */
    private byte[] rawData;
    /** 完整请求地址（含明文参数） */
    private String requestCompleteUrl;
    /** 响应头 Date */
    private String serverTime;
    /**
     * Response header fields, each name mapped to its list of values; null until set.
     */
    private Map<String, List<String>> heads;

    public int getHttpResponseCode() {
        return httpResponseCode;
    }

    public void setHttpResponseCode(int httpResponseCode) {
        this.httpResponseCode = httpResponseCode;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public byte[] getRawData() {
        return rawData;
    }

    public void setRawData(byte[] rawData) {
        this.rawData = rawData;
    }

    public String getRequestCompleteUrl() {
        return requestCompleteUrl;
    }

    public void setRequestCompleteUrl(String requestCompleteUrl) {
        this.requestCompleteUrl = requestCompleteUrl;
    }

    public String getServerTime() {
        return serverTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public Map<String, List<String>> getHeads() {
        return heads;
    }

    public void setHeads(Map<String, List<String>> heads) {
        this.heads = heads;
    }
}
