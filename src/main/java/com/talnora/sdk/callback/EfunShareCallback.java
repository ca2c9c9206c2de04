/*
 * Reports a share's outcome; both success and failure deliver a Bundle.
 */
package com.talnora.sdk.callback;

import android.os.Bundle;

import com.talnora.core.callback.EfunCallBack;

/**
 * 分享结果回调
 */
public interface EfunShareCallback extends EfunCallBack {

    void onShareSuccess(Bundle result);

    void onShareFail(Bundle result);
}
