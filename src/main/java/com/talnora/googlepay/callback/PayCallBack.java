/*
 * Tells the caller that web payment ended or could not start.
 */
package com.talnora.googlepay.callback;

/**
 * 网页储值结束的回调：页面关闭时 onFinish，打不开时 onFail。
 */
public interface PayCallBack {

    void onFinish();

    void onFail(String errorMsg);
}
