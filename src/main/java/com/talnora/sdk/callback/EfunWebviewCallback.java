/*
 * Notified when the web page closes; onFinish takes no arguments.
 */
package com.talnora.sdk.callback;

import com.talnora.core.callback.EfunCallBack;

/**
 * 网页关闭回调
 */
public interface EfunWebviewCallback extends EfunCallBack {

    void onFinish();
}
