package com.talnora.pay.third.callback;

/**
 * Final outcome of a payment, reported once per attempt.
 */
public interface PaymentCallback {
	/**
	 * if pay result is success
	 */
	void onfinishSuccessPay(String responseMsg);
	/**
	 * if pay result failed
	 */
	void onfinishfailPay();
	/**
	 * 为避免支付界面关闭后 点击App显示点击事件
	 */
	public  void onCancel();
}
