package com.talnora.os.callback;

/**
 * 登录回调
 */
public interface LoginCallback {

    /**
     * 登录成功
     */
    void onSuccess();


    /**
     * 需要图片验证码
     */
    void onNeedCaptcha();

}
