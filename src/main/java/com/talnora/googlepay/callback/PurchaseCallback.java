/*
 * Nests two listener interfaces: one reports success or a failure message, the other receives a
 * list of Pur.
 */
package com.talnora.googlepay.callback;

import com.talnora.googlepay.billing.Pur;

import java.util.List;

public interface PurchaseCallback {
    //消耗回调
    interface ConsumeCallback {
        void onSuccess();
        void onFail(String errorMsg);
    }
    //查询订单回调
    interface CheckCallback {
        void onResult(List<Pur> purchaseInfoList);
    }
}
