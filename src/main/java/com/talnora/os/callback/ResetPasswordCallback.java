package com.talnora.os.callback;

/**
 * 重置密码回调
 */
public interface ResetPasswordCallback {

    /**
     * 重置密码成功
     *
     * @param accessToken token
     */
    void onSuccess(String accessToken);

}
