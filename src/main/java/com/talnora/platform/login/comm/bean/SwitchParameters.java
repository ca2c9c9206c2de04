package com.talnora.platform.login.comm.bean;

import android.text.TextUtils;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * 统一开关接口的返回：{"code":"e1000","message":"...","data":{"&lt;typeName&gt;":"&lt;json string&gt;",...}}
 */
public class SwitchParameters implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 服务端原始返回 */
    private String response;
    private String code;
    private String message;

    /**
     * @param response the raw reply; an empty or non-JSON reply leaves code and message empty
     */
    public SwitchParameters(String response) {
        this.response = response;
        JSONObject json = parse(response);
        if (json != null) {
            code = json.optString("code", "");
            message = json.optString("message", "");
        }
    }

    public String getResponse() {
        return response;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * @param key switch type name, e.g. "login"
     * @return the value under data.key as a string (an object value is given as its JSON text),
     * or "" when absent
     */
    public String getSwitchByKey(String key) {
        // The reply is parsed again on every call; only the raw string is kept as a field.
        JSONObject json = parse(response);
        if (json == null || TextUtils.isEmpty(key)) {
            return "";
        }
        JSONObject data = json.optJSONObject("data");
        // A missing data object, a missing key and an unparsable reply all give "".
        return data == null ? "" : data.optString(key, "");
    }

    private static JSONObject parse(String text) {
        // Null, empty and non-JSON text all give null, so callers treat them alike.
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return new JSONObject(text);
        } catch (Exception e) {
            return null;
        }
    }
}
