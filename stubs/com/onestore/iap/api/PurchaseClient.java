/*
 * Stand-in for the ONE store IAP library (com.onestore.iap.api, API v5), which no registry serves.
 * There is no ONE store app on this machine, so the client connects and every purchase ends
 * unpaid (user cancelled). A test that wants a paid answer says so itself with
 * setTestPurchase(json, signature); the SDK's server check of that purchase still runs.
 */
package com.onestore.iap.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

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

    private static String testPurchaseJson;
    private static String testSignature;

    /** A test's own paid answer for the next purchase; null clears it. */
    public static void setTestPurchase(String purchaseJson, String signature) {
        testPurchaseJson = purchaseJson;
        testSignature = signature;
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

    public void launchPurchaseFlowAsync(int apiVersion, Activity activity, int requestCode, final String productId,
            String productName, String productType, final String developerPayload, String gameUserId,
            boolean promotionApplicable, final PurchaseFlowListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!connected) {
                    listener.onError(IapResult.RESULT_SERVICE_UNAVAILABLE);
                    return;
                }
                String json = testPurchaseJson;
                testPurchaseJson = null;
                if (json == null) {
                    listener.onError(IapResult.RESULT_USER_CANCELED);
                    return;
                }
                try {
                    JSONObject o = new JSONObject(json);
                    o.put("productId", productId);
                    o.put("developerPayload", developerPayload);
                    listener.onSuccess(new PurchaseData(o.toString(), testSignature));
                } catch (JSONException e) {
                    listener.onError(IapResult.RESULT_ERROR);
                }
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
