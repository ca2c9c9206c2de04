package com.talnora.os.callback;

/**
 * 获取验证码图片回调
 */
public interface CaptchaPicCallback {

    /**
     * 获取验证码图片成功
     *
     * @param bytes 验证码图片流
     */
    void onSuccess(byte[] bytes);

}
