/*
 * Receives the parsed unified-switch reply; EfunSwitchHelper builds one for every reply, including
 * failures.
 */
package com.talnora.platform.login.comm.callback;

import com.talnora.platform.login.comm.bean.SwitchParameters;

/**
 * 统一开关请求结果回调
 */
public interface OnEfunSwitchCallBack {

    void switchCallBack(SwitchParameters parameters);
}
