/*
 * Notified when the comment view closes; not an EfunCallBack subtype.
 */
package com.talnora.sdk.callback;

/**
 * 评论界面关闭监听
 */
public interface OnCommentViewListener {

    void onClose();
}
