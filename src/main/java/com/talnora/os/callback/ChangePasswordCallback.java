package com.talnora.os.callback;

/**
 * 修改密码回调
 */
public interface ChangePasswordCallback {

    /**
     * 修改密码成功
     *
     * @param accessToken token
     */
    void onSuccess(String accessToken);

}
