/*
 * Small helpers that build org.json objects; the two parse helpers return an empty object on null
 * input or failure, so they never return null.
 */
package com.meltalix.sdk.system.util;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONUtil {	
	
	
	public static JSONObject createJSON(String key, Object value) {
		JSONObject jsonO = new JSONObject();

		try {
			jsonO.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
			// Unlike the other helpers, a failed put is rethrown unchecked, for example when the
			// value is a NaN or infinite double.
			throw new RuntimeException(e);
		}
		return jsonO;
	}
	
	public static JSONObject createJSONFromString(String jsonStr) {
		if(jsonStr == null)
			return new JSONObject();

		try {
			// Malformed text is logged and yields an empty object, which looks the same as parsing
			// "{}".
			return new JSONObject(jsonStr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return new JSONObject();
	}
	
	public static JSONObject createJSONFromMap(Map<?,?> map) {
		if(map == null)
			return new JSONObject();

		try {
			return new JSONObject(map);
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		return new JSONObject();
	}
}
