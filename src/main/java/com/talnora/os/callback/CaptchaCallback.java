package com.talnora.os.callback;

/**
 * 发送验证码回调（短信/邮箱）
 */
public interface CaptchaCallback {

    /**
     * 发送成功
     */
    void onSuccess();

}
