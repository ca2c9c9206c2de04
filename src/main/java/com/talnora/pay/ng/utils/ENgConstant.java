/*
 * Shared strings for language codes, currencies, and the provider tag sent with bank failures.
 */
package com.talnora.pay.ng.utils;

public class ENgConstant {
	
	public static String LANGUAGE_EN = "en";
	public static String LANGUAGE_VI = "vi";
	
	public static String CURRENCY_USD = "USD";
	public static String CURRENCY_VND = "VND";
	
	public static String PAY_FROM = "evlavio";
}
