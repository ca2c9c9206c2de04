package com.talnora.pay.third.callback;

/**
 * return order info
 */
public interface EfunPayParamCallback extends PaymentCallback{
	/**
	 * return responseCode, responseMsg, paymentType
	 */
	public void payParamCallback(String responseCode, String responseMsg, String paytype);
}
