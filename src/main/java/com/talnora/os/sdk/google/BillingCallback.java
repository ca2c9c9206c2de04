/*
 * A lazily created, synchronized singleton that holds one game payment callback. Each
 * setEfunPayCallBack replaces the previous callback, and getEfunPayCallBack returns null until one
 * is set.
 */
package com.talnora.os.sdk.google;

import com.talnora.core.callback.EfunPayCallBack;

/**
 * 保存游戏的储值回调：EfunPayEntity 里的回调不随 Intent 传递，所以在启动储值页面前放在这里。
 */
public class BillingCallback {

    private static BillingCallback instance;

    private EfunPayCallBack efunPayCallBack;

    private BillingCallback() {
    }

    public static synchronized BillingCallback getInstance() {
        if (instance == null) {
            instance = new BillingCallback();
        }
        return instance;
    }

    public EfunPayCallBack getEfunPayCallBack() {
        return efunPayCallBack;
    }

    public void setEfunPayCallBack(EfunPayCallBack efunPayCallBack) {
        this.efunPayCallBack = efunPayCallBack;
    }
}
