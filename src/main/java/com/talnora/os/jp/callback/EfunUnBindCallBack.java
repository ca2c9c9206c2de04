/*
 * Account deletion outcome; each method carries the server message, which may be empty.
 */
package com.talnora.os.jp.callback;

/**
 * 日本删除账号（解除与本设备的绑定）的结果。
 */
public interface EfunUnBindCallBack {

    void onUnbindSuccess(String msg);

    void onUnBindFail(String msg);
}
