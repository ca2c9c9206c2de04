package com.talnora.os.callback;

/**
 * 第三方登录回调
 */
public interface ThirdLoginCallback {

    /**
     * 登录成功
     */
    void onSuccess();

    /**
     * 需要验证码
     */
    void onNeedCaptcha();
}
