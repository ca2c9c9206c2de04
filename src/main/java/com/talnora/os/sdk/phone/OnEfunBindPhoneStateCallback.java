package com.talnora.os.sdk.phone;

/**
 * 查询手机绑定状态的回调，state 为 EfunCheckBindPhone 给出的状态字符串
 */
public interface OnEfunBindPhoneStateCallback {

	/**
	 * state is a string status, not a boolean. Compare it as text.
	 */
	void stateCallback(String state);
}
