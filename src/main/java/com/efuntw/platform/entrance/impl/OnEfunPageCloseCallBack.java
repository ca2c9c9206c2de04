/*
 * One no-argument method, run by PlatformManager after the person page is destroyed.
 */
package com.efuntw.platform.entrance.impl;

/**
 * 港台平台页面关闭的通知。
 */
public interface OnEfunPageCloseCallBack {

    void callBack();
}
