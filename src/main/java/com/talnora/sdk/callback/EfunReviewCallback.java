/*
 * Notified once the in-app review flow ends; complete carries no result.
 */
package com.talnora.sdk.callback;

import com.talnora.core.callback.EfunCallBack;

/**
 * 应用内评论流程结束回调
 */
public interface EfunReviewCallback extends EfunCallBack {

    void complete();
}
