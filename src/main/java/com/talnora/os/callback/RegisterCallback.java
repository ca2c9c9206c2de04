package com.talnora.os.callback;

import com.talnora.service.login.entity.LoginResultEntity;

/**
 * 注册回调
 */
public interface RegisterCallback {

    /**
     * 注册成功
     *
     * @param entity 登录信息
     */
    void onSuccess(LoginResultEntity entity);

    /**
     * 需要验证码
     */
    void onNeedCaptcha();


}
