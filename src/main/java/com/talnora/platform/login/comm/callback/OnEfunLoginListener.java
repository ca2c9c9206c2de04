/*
 * Receives the legacy login flow's final result as a LoginParameters object.
 */
package com.talnora.platform.login.comm.callback;

import com.talnora.platform.login.comm.bean.LoginParameters;

/**
 * 旧版登录结果回调
 */
public interface OnEfunLoginListener {

    void onFinishLoginProcess(LoginParameters parameters);
}
