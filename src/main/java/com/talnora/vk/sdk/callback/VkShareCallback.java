/*
 * Three no-argument outcomes of a share, one method each.
 */
package com.talnora.vk.sdk.callback;

/**
 * vk分享回调，每次分享只回调其中一个
 */
public interface VkShareCallback {

    void shareSuccess();

    void shareCancel();

    void shareError();
}
