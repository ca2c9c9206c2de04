package com.talnora.core.tools;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class EfunJSONUtil {

    /**
     * The JSON object held in a server reply: the text from its first "{" to its last "}" (a reply
     * may carry a byte-order mark, blanks or a wrapper around it). A reply without an object gives
     * null.
     */
    public static String efunTransformToJSONStr(String response) {
        if (TextUtils.isEmpty(response)) {
            return null;
        }
        int start = response.indexOf('{');
        int end = response.lastIndexOf('}');
        if (start < 0 || end < start) {
            return null;
        }
        // For example, cb({"code":"e1000"}); gives {"code":"e1000"}. Text between two objects is
        // kept, so a reply holding two objects gives text that is not valid JSON.
        return response.substring(start, end + 1);
    }

    /**
     * The map as a JSON object text.
     */
    public static String map2jsonString(Map<String, String> map) throws JSONException {
        JSONObject json = new JSONObject();
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                // A null value leaves the key out, as JSONObject.put removes a key whose value is
                // null.
                json.put(entry.getKey(), entry.getValue());
            }
        }
        return json.toString();
    }
}
