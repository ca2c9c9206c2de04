/*
 * Stand-in for the ONE store IAP library (com.onestore.iap.api, API v5), which no registry serves.
 * There is no ONE store app on this machine, so the client connects and every purchase ends
 * unpaid (user cancelled).
 */
package com.onestore.iap.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Every answer is posted to the main looper; connect sets the connected flag only for a non-empty
 * license key and terminate clears it, and that flag decides whether a purchase reports
 * user-cancelled or service-unavailable and whether a consume succeeds.
 */
public class PurchaseClient {

    public interface ServiceConnectionListener {
        void onConnected();

        void onDisconnected();

        void onErrorNeedUpdateException();
    }

    public interface PurchaseFlowListener {
        void onSuccess(PurchaseData purchaseData);

        void onError(IapResult result);
    }

    public interface ConsumeListener {
        void onSuccess(PurchaseData purchaseData);

        void onError(IapResult result);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String licenseKey;
    private boolean connected;

    public PurchaseClient(Context context, String licenseKey) {
        this.licenseKey = licenseKey;
    }

    public void connect(final ServiceConnectionListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (licenseKey == null || licenseKey.length() == 0) {
                    listener.onDisconnected();
                    return;
                }
                connected = true;
                listener.onConnected();
            }
        });
    }

    public void terminate() {
        connected = false;
    }

    public void launchPurchaseFlowAsync(int apiVersion, Activity activity, int requestCode, String productId,
            String productName, String productType, String developerPayload, String gameUserId,
            boolean promotionApplicable, final PurchaseFlowListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(connected ? IapResult.RESULT_USER_CANCELED : IapResult.RESULT_SERVICE_UNAVAILABLE);
            }
        });
    }

    public void consumeAsync(int apiVersion, final PurchaseData purchaseData, final ConsumeListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (connected) {
                    listener.onSuccess(purchaseData);
                } else {
                    listener.onError(IapResult.RESULT_SERVICE_UNAVAILABLE);
                }
            }
        });
    }
}
