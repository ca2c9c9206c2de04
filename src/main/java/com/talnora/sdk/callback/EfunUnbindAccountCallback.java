/*
 * Reports an unbind: success with a code and message, failure with a message only.
 */
package com.talnora.sdk.callback;

import com.talnora.core.callback.EfunCallBack;

/**
 * 解绑(删除)账号结果回调
 */
public interface EfunUnbindAccountCallback extends EfunCallBack {

    void onUnbindSuccess(int code, String message);

    void onUnbindFailed(String message);
}
