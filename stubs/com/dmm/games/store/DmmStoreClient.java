/*
 * Stand-in for the DMM GAMES store SDK, which no registry serves. There is no DMM store on this
 * machine: a purchase ends unpaid (cancelled) and there are no unconsumed orders, unless a test's
 * own call gives a paid purchase with setTestPurchase(json, signature).
 */
package com.dmm.games.store;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class DmmStoreClient {

    public interface PurchaseListener {
        void onPurchased(String purchaseJson, String signature);

        void onCanceled();
    }

    public interface QueryListener {
        /** purchase JSONs of paid, not yet consumed orders */
        void onResult(List<String> purchaseJsons);

        void onError(String message);
    }

    private static String testPurchaseJson;
    private static String testSignature;
    private static final List<String> unconsumed = new ArrayList<String>();

    public static void setTestPurchase(String purchaseJson, String signature) {
        testPurchaseJson = purchaseJson;
        testSignature = signature;
    }

    private final Handler handler = new Handler(Looper.getMainLooper());

    public void purchase(Activity activity, final String sku, final String payload, final PurchaseListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                String json = testPurchaseJson;
                testPurchaseJson = null;
                if (json == null) {
                    listener.onCanceled();
                    return;
                }
                try {
                    JSONObject o = new JSONObject(json);
                    o.put("sku", sku);
                    o.put("payload", payload);
                    synchronized (unconsumed) {
                        unconsumed.add(o.toString());
                    }
                    listener.onPurchased(o.toString(), testSignature);
                } catch (JSONException e) {
                    listener.onCanceled();
                }
            }
        });
    }

    public void queryUnconsumed(final QueryListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (unconsumed) {
                    listener.onResult(new ArrayList<String>(unconsumed));
                }
            }
        });
    }

    public boolean consume(String purchaseJson) {
        synchronized (unconsumed) {
            return unconsumed.remove(purchaseJson);
        }
    }
}
