/*
 * Holds a JSON settings record. The constructor parses its condition, url, code and level entries
 * into fields, and getCustomizedValue reads any other key straight from the stored text.
 */
package com.talnora.platform.login.comm.bean;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class SwitchAppCommentBean implements Serializable {
	private String rawdata;
	private String condition;
	private String url;
	private String code;
	private String level;

	public SwitchAppCommentBean(String rawdata) {
		this.rawdata = rawdata;
		parseRawdata();
	}

	/**
	 * Missing keys become empty strings, but empty or invalid text leaves all four fields null.
	 */
	private void parseRawdata() {
		if (!TextUtils.isEmpty(rawdata)) {
			try {
				JSONObject object = new JSONObject(rawdata);
				condition = object.optString("condition", "");
				url = object.optString("url", "");
				code = object.optString("code", "");
				level = object.optString("level", "");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Parses rawdata again on each call, returning def when the text is empty, invalid or lacks
	 * the key.
	 */
	public String getCustomizedValue(String key,String def) {
		if (!TextUtils.isEmpty(rawdata)) {
			try {
				JSONObject object = new JSONObject(rawdata);
				return  object.optString(key, def);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return def;
	}

	public String getCode() {
		return code;
	}

	public String getCondition() {
		return condition;
	}

	public String getLevel() {
		return level;
	}

	public String getRawdata() {
		return rawdata;
	}

	public String getUrl() {
		return url;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	/**
	 * Only replaces the text: the parsed fields keep their old values, while getCustomizedValue
	 * reads the new text.
	 */
	public void setRawdata(String rawdata) {
		this.rawdata = rawdata;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public String toString() {

		return "SwitchAppCommentBean" + rawdata;
	}

}
