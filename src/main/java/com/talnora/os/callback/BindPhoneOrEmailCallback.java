package com.talnora.os.callback;

/**
 * 绑定手机或者邮箱回调
 */
public interface BindPhoneOrEmailCallback {

    /**
     * 绑定成功
     *
     * @param countryCode 区号
     * @param phone       手机
     */
    void onSuccess(String countryCode, String phone);

}
