package com.talnora.krui.callback;

import android.app.Activity;

/**
 * 韩国 UI 模块回给接入层的状态：1 页面关闭，7 注销，8 绑定手机页关闭，9 打开 cafe。
 */
public interface KrUiCallback {

    /**
     * data is null for every status EfunManager sends.
     */
    void onCallback(Activity context, int statusCode, Object data);
}
