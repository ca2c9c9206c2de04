/*
 * Told once which way the Korean pre-purchase dialog ended: purchase confirmed, or closed.
 */
package com.talnora.gifts.pay.callback;

/**
 * 韩国下单（礼包）对话框的结果：确认购买或关闭。
 */
public interface EfunPayDialogCallback {

    void onSuccess();

    void onCancle();
}
