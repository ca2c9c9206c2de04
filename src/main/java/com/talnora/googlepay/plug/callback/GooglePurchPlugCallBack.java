/*
 * Receives which way a purchase goes after the payment plugin check, and its finished result.
 */
package com.talnora.googlepay.plug.callback;

/**
 * 储值插件检查的结果：用包内储值、插件储值完成、插件下载中或安装中。
 */
public interface GooglePurchPlugCallBack {

    void nativePurch();

    /**
     * @param purchaseState 100000 为储值成功
     */
    void finishedPurch(String efunOrderId, int purchaseState);

    void downloading();

    void installing();
}
