/*
 * Stand-in for the UPay payment SDK (SMS, cash card and bank payments), which no registry serves.
 * There is no UPay service on this machine: every payment ends unpaid unless a test's own call
 * sets setTestPaid(true) for the next one.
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

    private static boolean testPaid;

    public static void setTestPaid(boolean paid) {
        testPaid = paid;
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean initialised;

    public void init(Activity activity) {
        initialised = true;
    }

    public void pay(Activity activity, final String orderId, String payType, String country, String amount,
            final PayListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                boolean paid = testPaid;
                testPaid = false;
                if (initialised && paid) {
                    listener.onPaid("UP" + orderId);
                } else {
                    listener.onUnpaid("unpaid");
                }
            }
        });
    }

    public void release() {
        initialised = false;
    }
}
