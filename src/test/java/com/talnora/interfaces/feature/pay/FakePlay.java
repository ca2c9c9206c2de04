/*
 * Replaces Google Play billing under Robolectric for the tests that list its shadows in their
 * config: ShadowBuilder makes the SDK's builder return a FakePlay, and ShadowAvailability reports
 * Play services present. Every listener is called at once on the calling thread.
 * querySkuDetailsAsync records the only known product as the flow's product; launchBillingFlow
 * then creates a purchase through own when the static paid flag is set. consumeAsync moves that
 * purchase from owned to consumed, and the query methods return the purchases still in owned. The
 * counters and lists are static, so a test calls reset before it starts.
 */
package com.talnora.interfaces.feature.pay;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PriceChangeConfirmationListener;
import com.android.billingclient.api.PriceChangeFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A test double of Google Play billing (Play is absent under Robolectric), given only to the tests
 * that name its shadows in their config: Play services report available, and the SDK's
 * BillingClient.Builder builds this client. It sells one product, com.security.gem1 at $0.99, and
 * answers UNPAID: a billing flow ends USER_CANCELED and the account owns nothing, unless the test
 * itself sets {@link #paid} or gives the account a product with {@link #own}.
 */
class FakePlay extends BillingClient {

    static final String GEM = "com.security.gem1";

    /** The test's own setting: a billing flow is paid. */
    static boolean paid;
    /** Paid, not yet consumed purchases of the account. */
    static final List<Purchase> owned = new ArrayList<>();
    /** Tokens of the consumed purchases. */
    static final List<String> consumed = new ArrayList<>();
    /**
     * Numbers the order ids, tokens and signatures of the purchases, so they stay distinct until
     * reset sets it back to 0.
     */
    private static int seq;

    /**
     * The listener given to the builder, which launchBillingFlow tells about each flow's result.
     */
    private final PurchasesUpdatedListener listener;
    /**
     * Null until the details of GEM are fetched on this client; a flow launched before that buys
     * nothing.
     */
    private String flowSku;

    private FakePlay(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * Puts all shared state back to its start: unpaid, nothing owned or consumed, numbering from 1
     * again.
     */
    static void reset() {
        paid = false;
        owned.clear();
        consumed.clear();
        seq = 0;
    }

    /** The account owns a paid, unconsumed product (e.g. a pre-registration reward). */
    static Purchase own(String sku) {
        try {
            // After a reset the first call gives order id "GPA.0000-1", token "token-1" and
            // signature "signature-1".
            seq++;
            JSONObject json = new JSONObject().put("orderId", "GPA.0000-" + seq).put("productId", sku)
                    .put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0)
                    .put("purchaseToken", "token-" + seq).put("acknowledged", false);
            Purchase purchase = new Purchase(json.toString(), "signature-" + seq);
            // Adding the purchase to owned is what makes it visible to the queries and consumable
            // by its token.
            owned.add(purchase);
            return purchase;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static BillingResult result(int code) {
        // Every result carries the code in its debug message as well, such as "fake play 0" for
        // OK.
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage("fake play " + code).build();
    }

    @Override
    public void startConnection(BillingClientStateListener stateListener) {
        // The connection is ready at once, with no asynchronous step.
        stateListener.onBillingSetupFinished(result(BillingResponseCode.OK));
    }

    @Override
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener detailsListener) {
        List<SkuDetails> list = new ArrayList<>();
        // Only GEM gets details; any other product list gets OK with an empty list.
        if (params.getSkusList().contains(GEM)) {
            try {
                list.add(new SkuDetails("{\"productId\":\"" + GEM + "\",\"type\":\"inapp\",\"price\":\"$0.99\","
                        + "\"price_amount_micros\":990000,\"price_currency_code\":\"USD\",\"title\":\"Gems\"}"));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            // the SDK launches a flow only for details it just fetched
            flowSku = GEM;
        }
        detailsListener.onSkuDetailsResponse(result(BillingResponseCode.OK), list);
    }

    @Override
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        List<Purchase> bought = new ArrayList<>();
        // A purchase is created only when the test set paid and this client fetched GEM's details
        // first.
        if (paid && flowSku != null) {
            bought.add(own(flowSku));
        }
        // An unpaid flow reports USER_CANCELED with an empty list, while the launch itself always
        // returns OK.
        listener.onPurchasesUpdated(result(paid ? BillingResponseCode.OK : BillingResponseCode.USER_CANCELED), bought);
        return result(BillingResponseCode.OK);
    }

    @Override
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener consumeListener) {
        for (Purchase p : owned) {
            if (p.getPurchaseToken().equals(params.getPurchaseToken())) {
                // Removing from the list inside the loop is followed by an immediate return, so
                // the iteration never continues after the list changes.
                owned.remove(p);
                consumed.add(p.getPurchaseToken());
                consumeListener.onConsumeResponse(result(BillingResponseCode.OK), p.getPurchaseToken());
                return;
            }
        }
        // A token not among the owned purchases, such as one already consumed, answers
        // ITEM_NOT_OWNED.
        consumeListener.onConsumeResponse(result(BillingResponseCode.ITEM_NOT_OWNED), params.getPurchaseToken());
    }

    @Override
    public void queryPurchaseHistoryAsync(String type, PurchaseHistoryResponseListener historyListener) {
        List<PurchaseHistoryRecord> records = new ArrayList<>();
        try {
            for (Purchase p : owned) {
                // The history is built from owned alone, so consumed purchases drop out of it.
                records.add(new PurchaseHistoryRecord(p.getOriginalJson(), p.getSignature()));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        historyListener.onPurchaseHistoryResponse(result(BillingResponseCode.OK), records);
    }

    @Override
    public Purchase.PurchasesResult queryPurchases(String type) {
        // A copy of owned, so a caller's changes to the list do not alter the account.
        return new Purchase.PurchasesResult(result(BillingResponseCode.OK), new ArrayList<>(owned));
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public int getConnectionState() {
        return ConnectionState.CONNECTED;
    }

    @Override
    public void endConnection() {
    }

    @Override
    public BillingResult isFeatureSupported(String feature) {
        // Every feature is reported as unsupported.
        return result(BillingResponseCode.FEATURE_NOT_SUPPORTED);
    }

    @Override
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener l) {
        // Acknowledging answers OK but leaves the purchase's JSON with acknowledged set to false.
        l.onAcknowledgePurchaseResponse(result(BillingResponseCode.OK));
    }

    @Override
    public void launchPriceChangeConfirmationFlow(Activity activity, PriceChangeFlowParams params,
            PriceChangeConfirmationListener l) {
        l.onPriceChangeConfirmationResult(result(BillingResponseCode.FEATURE_NOT_SUPPORTED));
    }

    @Override
    public void queryPurchasesAsync(String type, PurchasesResponseListener l) {
        // Answers the same copy of owned that queryPurchases returns.
        l.onQueryPurchasesResponse(result(BillingResponseCode.OK), new ArrayList<>(owned));
    }

    /** The SDK's BillingClient.newBuilder(..).setListener(..).build() gives a FakePlay. */
    @Implements(BillingClient.Builder.class)
    public static class ShadowBuilder {
        @RealObject
        private BillingClient.Builder real;
        private PurchasesUpdatedListener listener;

        @Implementation
        protected BillingClient.Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return real;
        }

        @Implementation
        protected BillingClient build() {
            // Only the listener carries over; any other builder setting is ignored by the client
            // that is built.
            return new FakePlay(listener);
        }
    }

    /** Play services are present. */
    @Implements(GoogleApiAvailability.class)
    public static class ShadowAvailability {
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context) {
            // SUCCESS for any context, so the SDK goes on to build the billing client.
            return ConnectionResult.SUCCESS;
        }
    }
}
