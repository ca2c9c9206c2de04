/*
 * Thirteen string constants that name login sources, one per provider, with no state or behaviour.
 */
package com.talnora.platform.login.comm.constant;

public class EfunLoginType {

	/**
	 * Code that uses these constants gets the literal value. Changing a value changes the string
	 * every user sees, while renaming a constant leaves that string as it was.
	 */
	public static final String LOGIN_TYPE_EFUN = "efun";
	public final static String LOGIN_TYPE_FB = "fb";
	public final static String LOGIN_TYPE_TWITTER = "twitter";
	public final static String LOGIN_TYPE_MAC = "mac";
	public final static String LOGIN_TYPE_GOOGLE = "google";
	public final static String LOGIN_TYPE_BAND = "band";
	public final static String LOGIN_TYPE_KAKAO = "kakao";
	public final static String LOGIN_TYPE_LINE = "line";
	public final static String LOGIN_TYPE_DMM = "dmm";
	public final static String LOGIN_TYPE_YAHOO = "yahoo";
	public final static String LOGIN_TYPE_VK = "vk";
	public final static String LOGIN_TYPE_BAHA = "baha";

	public final static String LOGIN_TYPE_EVATAR = "evatar";
}
