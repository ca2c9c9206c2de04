/*
 * Parses the notice switch text once, in the constructor, into five page addresses exposed through
 * getters. Nothing changes them afterwards.
 */
package com.talnora.platform.login.comm.bean;

import android.text.TextUtils;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * 统一开关 "notice" 项：广告墙/公告的各个页面地址
 */
public class SwitchNoticeBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String gameUrl;
    private String payUrl;
    private String snsUrl;
    private String consultUrl;
    private String serviceUrl;

    /**
     * @param notice JSON text of the notice switch; missing keys give ""
     * @throws org.json.JSONException when the text is not a JSON object
     */
    public SwitchNoticeBean(String notice) throws org.json.JSONException {
        // Null or empty text is read as an empty object, so it yields five empty strings instead
        // of throwing. Only non-empty text that is not a JSON object throws.
        JSONObject json = new JSONObject(TextUtils.isEmpty(notice) ? "{}" : notice);
        // Example: {"payUrl":"p"} gives payUrl p and leaves every other address empty.
        gameUrl = json.optString("gameUrl", "");
        payUrl = json.optString("payUrl", "");
        snsUrl = json.optString("snsUrl", "");
        consultUrl = json.optString("consultUrl", "");
        serviceUrl = json.optString("serviceUrl", "");
    }

    public String getGameUrl() {
        return gameUrl;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public String getSnsUrl() {
        return snsUrl;
    }

    public String getConsultUrl() {
        return consultUrl;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }
}
