/*
 * Key strings for parameter maps. Each value is spelled exactly like its own field name, including
 * unusual casing such as platForm, loginid and androidid.
 */
package com.talnora.platform.login.comm.constant;

public class HttpParamsKey {

		/**
		 * These keys cover account details: credentials, email, phone, verification code,
		 * signature and type.
		 */
		public static final String email = "email";
		public static final String newPwd = "newPwd";
		public static final String loginPwd = "loginPwd";
		public static final String loginName = "loginName";
		public static final String verCode = "verCode";
		public static final String signature = "signature";
		public static final String code = "code";
		public static final String type = "type";
		public static final String phone = "phone";

		/**
		 * These keys describe the game, device, platform, time and identity context of a request
		 * rather than the user's credentials.
		 */
		public static final String gameCode = "gameCode";
		public static final String deviceType = "deviceType";
		public static final String advertiser = "advertiser";
		public static final String referrer = "referrer";
		/**
		 * platForm and appPlatform are separate keys with different text, so one cannot be used in
		 * place of the other.
		 */
		public static final String platForm = "platForm";
		public static final String appPlatform = "appPlatform";
		public static final String timestamp = "timestamp";
		public static final String androidid = "androidid";
		public static final String ip = "ip";
		public static final String loginid = "loginid";
		public static final String typeNames = "typeNames";
		public static final String value = "value";
		public static final String userId = "userId";
		public static final String params = "params";
		public static final String auth = "auth";
		public static final String partner = "partner";
		public static final String thirdPlate = "thirdPlate";
		public static final String hasBindEfun = "hasBindEfun";
		public static final String systemVersion = "systemVersion";
		public static final String forceCode = "forceCode";
		public static final String mac = "mac";
		public static final String imei = "imei";
		public static final String language = "language";
		public static final String appKey= "appKey";
		
}
