/*
 * Stand-in for the UPay payment SDK (SMS, cash card and bank payments), which no registry serves.
 * There is no UPay service on this machine: every payment ends unpaid.
 */
package com.upay.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class UPayClient {

    public interface PayListener {
        void onPaid(String upayOrderId);

        void onUnpaid(String message);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());

    public void init(Activity activity) {
    }

    public void pay(Activity activity, String orderId, String payType, String country, String amount,
            final PayListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onUnpaid("unpaid");
            }
        });
    }

    public void release() {
    }
}
