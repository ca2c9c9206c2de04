/*
 * Holds one check report's fields, set one by one and turned into JSON by Gson in LogUtil.report,
 * which reads the private fields directly, so the class needs no getters.
 */
package com.lannedex.testapp.bean;

/**
 * 发给测试工具的一条接入检查报告（以 JSON 发送）
 */
public class DetailModel {

	/** 接口标识，如 ACCOUNT_LOGIN、HttpRequest */
	private String key;
	private String description;
	private String value;
	/** ERROR、WARN 或 UNKNOWN */
	private String result;
	private String resultInfo;
	private String remarkJson;

	public void setKey(String key) {
		this.key = key;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public void setResultInfo(String resultInfo) {
		this.resultInfo = resultInfo;
	}

	public void setRemarkJson(String remarkJson) {
		this.remarkJson = remarkJson;
	}
}
