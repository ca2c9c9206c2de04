/*
 * Stand-in for the DMM GAMES store SDK, which no registry serves. There is no DMM store on this
 * machine: a purchase ends unpaid (cancelled) and there are no unconsumed orders.
 */
package com.dmm.games.store;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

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

    private final Handler handler = new Handler(Looper.getMainLooper());

    public void purchase(Activity activity, String sku, String payload, final PurchaseListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onCanceled();
            }
        });
    }

    public void queryUnconsumed(final QueryListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(new ArrayList<String>());
            }
        });
    }

    public boolean consume(String purchaseJson) {
        return false;
    }
}
