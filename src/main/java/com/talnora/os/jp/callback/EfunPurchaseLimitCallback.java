/*
 * Purchase limit outcome: startPay when allowed, cancelPay when not, with no data passed either
 * way.
 */
package com.talnora.os.jp.callback;

/**
 * 日本储值限额检查的结果：可以储值，或超出限额取消。
 */
public interface EfunPurchaseLimitCallback {

    void startPay();

    void cancelPay();
}
