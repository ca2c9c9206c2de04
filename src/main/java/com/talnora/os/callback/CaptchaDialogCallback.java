package com.talnora.os.callback;

/**
 * 验证码弹窗回调
 */
public interface CaptchaDialogCallback {

    /**
     * 确定
     *
     * @param code 验证码
     */
    void onSuccess(String code);

}
