package com.talnora.service.callback;

import com.talnora.core.callback.EfunCallBack;
import com.talnora.service.login.entity.LoginResultEntity;

/**
 * 登录结果回调(SDK 内部登录界面 → 游戏)
 */
public interface OnLoginCallback extends EfunCallBack {

    /**
     * 登录成功，sessionToken 交游戏服务端换取用户信息
     */
    void onSuccess(LoginResultEntity result);

    /**
     * 用户在登录界面按了返回键(取消登录)
     */
    void onBackPressed();
}
