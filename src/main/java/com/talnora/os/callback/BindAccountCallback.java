package com.talnora.os.callback;

/**
 * 绑定游戏账号回调
 */
public interface BindAccountCallback {

    /**
     * 绑定成功
     *
     * @param accessToken token
     */
    void onSuccess(String accessToken);

}
