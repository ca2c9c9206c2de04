package com.talnora.os.callback;

/**
 * 绑定邮箱回调
 */
public interface BindEmailCallback {

    /**
     * 绑定成功
     */
    void onSuccess();

}
