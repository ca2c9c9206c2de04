package com.talnora.os.callback;

/**
 * 判断用户可用回调
 */
public interface AccountExistenceCallback {

    /**
     * 判断用户可用成功
     *
     * @param result true用户可用，false用户已被占用
     */
    void onSuccess(boolean result);

}
