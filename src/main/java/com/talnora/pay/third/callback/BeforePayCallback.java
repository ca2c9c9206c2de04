/*
 * Two-outcome callback for a step run before payment; neither outcome carries data.
 */
package com.talnora.pay.third.callback;

public interface BeforePayCallback {
	public void beforePaySuccess();
	public void beforePayFail();
}
