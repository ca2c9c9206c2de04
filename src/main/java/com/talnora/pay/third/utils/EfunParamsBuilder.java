/*
 * Moves data between objects, JSON text and string maps using reflection and org.json. The three
 * static methods share no state and can be called in any order.
 */
package com.talnora.pay.third.utils;

import android.text.TextUtils;

import com.talnora.core.tools.EfunLogUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EfunParamsBuilder {

	/**
	 * Fields are gathered from the runtime class up through every superclass. A superclass field
	 * with the same name as a subclass field is put later and overwrites it. Null values become
	 * the text "null" through the string concatenation, and any reflection failure stops the loop
	 * and returns the partly filled map.
	 */
	public static <T> Map<String, String> getObjParams(T t) {

		Class<?> c = t.getClass();
		Map<String, String> objectMap = new HashMap<String, String>();
		try {
			List<Field> allFields = new ArrayList<>();
			Class<?> targetClass = c;
			do {
				Field[] fields = targetClass.getDeclaredFields();
				allFields.addAll(Arrays.asList(fields));

			} while ((targetClass = targetClass.getSuperclass()) != null);
			for (Field field : allFields) {
				field.setAccessible(true);
				if ("serialVersionUID".equals(field.getName())
						|| "shadow$_klass_".equals(field.getName())
						|| "shadow$_monitor_".equals(field.getName()))
					continue;
				objectMap.put(field.getName(), field.get(t) + "");
				EfunLogUtil.logD(field.getName() + ":" + field.get(t));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return objectMap;
	}
	
	public static Map<String, String> jsonTransforMap(String s){
		// Null or empty text gives null, while unparsable text gives an empty map. optString turns
		// numbers and booleans into their text.
		if(TextUtils.isEmpty(s)){
			return null;
		}
		Map<String,String> map = new HashMap<>();
		try {
			JSONObject json = new JSONObject(s);
			for (Iterator iterator = json.keys(); iterator.hasNext();) {
				String key = (String) iterator.next();
				String value = json.optString(key);
				map.put(key, value);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}
	/**
	 * Only fields declared on the runtime class itself are matched, not inherited ones, and only
	 * String-typed fields are set. A JSON null is written as the text "null" through the
	 * concatenation.
	 */
	public static <T> void  jsonTransforEntity(String s,T t){
		if(TextUtils.isEmpty(s)){
			return;
		}
		Class<?> c = t.getClass();
		try {
			JSONObject json = new JSONObject(s);
			Field[] fields = c.getDeclaredFields();
			List<String> keys = new ArrayList<>();
			for (Field field : fields) {
				String name = field.getName();
				keys.add(name);
			}
			List<Field> fieldList = Arrays.asList(fields);
			for (Iterator iterator = json.keys(); iterator.hasNext();) {
				String key = (String) iterator.next();
				// keys was built in the same order as fields, so the key's index also picks its
				// Field.
				int indexOf = keys.indexOf(key);
				if(indexOf == -1){
					continue;
				}
				Field field = fieldList.get(indexOf);
				field.setAccessible(true);
				try {
				if(field.getType().equals(String.class)){
					field.set(t, json.opt(key)+"");
				}
				} catch (IllegalAccessException e) {
					
					e.printStackTrace();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
}
