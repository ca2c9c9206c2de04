/*
 * Wraps the Play Billing client behind static calls for in-app products: querying product details,
 * listing owned purchases, launching a purchase and consuming one. Each public method checks its
 * inputs, then calls connection(). connection() reuses the shared client while it is connected, or
 * builds and connects a new one, and then runs the request inside the connected callback. Results
 * come back asynchronously through BillingCallback listeners as Sku and Pur objects built from the
 * library's JSON. A launched purchase is reported later by the shared update listener, which
 * relies on the listener stored by launchBilling.
 */
package com.talnora.googlepay.billing;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.talnora.core.tools.EfunLogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class BillingApi {
    
    private static final String TAG = "BillingApi";
    
    /**
     * 记录连接状态
     */
    private static BillingClient mBillingClient;
    /**
     * Set true only when setup finishes with OK, and false on a failed setup or a service
     * disconnect. connection() reuses mBillingClient only while this is true.
     */
    private static boolean isConnection;

    /**
     * subscribe PurchaseListener
     */
    private static BillingCallback.PurListener mPurchaseListener;
    /**
     * Receives every purchase update from any client built in connection() and forwards it to
     * mPurchaseListener. Only launchBilling sets that listener and nothing here clears it, so
     * updates arriving before any launch are dropped and later updates go to the most recent
     * launch's listener.
     */
    private static PurchasesUpdatedListener mListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
            EfunLogUtil.logI(TAG, "onPurchasesUpdated: " + result.getDebugMessage());
            
            if (mPurchaseListener == null) {
                return;
            }
            
            if (result.getResponseCode() == BillingResponseCode.OK) {
                // A purchase whose JSON fails to parse is left out of the list, rather than
                // failing the whole update.
                final ArrayList<Pur> results = new ArrayList<>();
                if (purchases != null && !purchases.isEmpty()) {
                    for (Purchase purchase : purchases) {
                        try {
                            results.add(new Pur(purchase.getOriginalJson(),
                                    purchase.getSignature()));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                
                // An OK update with no parsable purchases is reported at once as an empty list,
                // and the detail lookup is skipped.
                if (results.isEmpty()) {
                    mPurchaseListener.result(results);
                    return;
                }
                
                // Collects each purchase's product id so that price data can be attached before
                // the list is delivered.
                List<String> skuIds = new ArrayList<>();
                for (Pur pur : results) {
                    skuIds.add(pur.getSku());
                }
                
                SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
                builder.setSkusList(skuIds).setType(BillingClient.SkuType.INAPP);
                // The detail query runs on the current shared client. Its response decides only
                // whether details get attached, never whether the purchases are reported.
                mBillingClient.querySkuDetailsAsync(builder.build(), new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult,
                            List<SkuDetails> skuDetailsList) {
                        if (billingResult.getResponseCode() == BillingResponseCode.OK) {
                            if (skuDetailsList != null && !skuDetailsList.isEmpty()) {
                                for (SkuDetails details : skuDetailsList) {
                                    // Each detail is attached to the first purchase whose sku
                                    // matches, and then the inner loop stops. For example, with
                                    // two purchases of the same sku, only the first one gets the
                                    // detail.
                                    for (Pur pur : results) {
                                        if (pur.getSku().equals(details.getSku())) {
                                            try {
                                                pur.setSkuDetail(new Sku(details.getOriginalJson()));
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            break;
                                        }
                                    }
                                }
                                // The purchases are delivered on every branch, with or without
                                // attached details, so a failed detail query never turns a
                                // completed purchase into a failure. Pur's price getters then
                                // return empty strings.
                                mPurchaseListener.result(results);
                            } else {
                                mPurchaseListener.result(results);
                            }
                        } else {
                            mPurchaseListener.result(results);
                        }
                    }
                });
            } else if (result.getResponseCode() == BillingResponseCode.USER_CANCELED) {
                EfunLogUtil.logW(TAG, "USER_CANCELED");
                mPurchaseListener.fail(String.valueOf(result.getResponseCode()),
                        "USER_CANCELED");
            } else if (result.getResponseCode() == BillingResponseCode.ITEM_UNAVAILABLE) {
                EfunLogUtil.logW(TAG, "ITEM_UNAVAILABLE");
                mPurchaseListener.fail(String.valueOf(result.getResponseCode()),
                        "ITEM_UNAVAILABLE");
            } else {
                EfunLogUtil.logE(TAG, "onPurchasesUpdated not OK: " + result.getDebugMessage());
                mPurchaseListener.fail(String.valueOf(result.getResponseCode()),
                        result.getDebugMessage());
            }
        }
    };
    
    /**
     * Connect google billing
     */
    private static void connection(Context context, final BillingCallback.Connection connection) {
        // Without a context or a callback nothing happens, so the caller gets no response at all.
        if (context == null || connection == null) {
            return;
        }
        
        // Reuse needs both an existing client and a successful setup. Otherwise a fresh client
        // replaces the stored one and a new connection starts.
        if (mBillingClient != null && isConnection) {
            EfunLogUtil.logI(TAG, "connection: Billing Service is Connected");
            connection.connected();
        } else {
            // Pending purchases are enabled, and every client gets the shared mListener, so
            // purchase updates reach the same handler whichever call created the client.
            mBillingClient = BillingClient.newBuilder(context).enablePendingPurchases()
                    .setListener(mListener).build();
            mBillingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    EfunLogUtil.logI(TAG, "onBillingSetupFinished: "
                            + billingResult.getDebugMessage());
                    
                    // Only an OK setup marks the client usable. Any other code is reported to the
                    // caller with the code inside the message text.
                    if (billingResult.getResponseCode() == BillingResponseCode.OK) {
                        isConnection = true;
                        connection.connected();
                    } else {
                        isConnection = false;
                        EfunLogUtil.logW(TAG,
                                "onBillingSetupFinished: connection result is not OK");
                        EfunLogUtil.logW(TAG, "onBillingSetupFinished ResponseCode: "
                                + billingResult.getResponseCode());
                        connection.disConnection("onBillingSetupFinished ResponseCode: "
                                + billingResult.getResponseCode());
                    }
                }
    
                @Override
                public void onBillingServiceDisconnected() {
                    // This state listener stays attached to the client. A later disconnect
                    // therefore calls disConnection on the callback of whichever request started
                    // this connection, even after that request has finished.
                    isConnection = false;
                    EfunLogUtil.logW(TAG, "onBillingServiceDisconnected: Billing Service Disconnected");
                    connection.disConnection("Billing Service Disconnected");
                }
            });
        }
    }
    
    /**
     * Get SKU Details
     * 获取商品SKU的商品详情
     */
    public static void querySkuDetails(Context context, final List<String> skuList,
            final BillingCallback.SkuListener skuListener) {
        EfunLogUtil.logI(TAG, "querySkuDetails: Called!");
        
        // With no listener there is nowhere to report, so the call only logs. Every check after
        // this one reports through the listener.
        if (skuListener == null) {
            EfunLogUtil.logW(TAG, "querySkuDetails: skuListener is null");
            return;
        }

        if (context == null) {
            skuListener.fail("context is null");
            return;
        }
        
        // An empty or null list fails before any connection is attempted.
        if (skuList == null || skuList.isEmpty()) {
            skuListener.fail("skuList is empty");
            return;
        }
        
        // All work happens inside connected(), so it runs only after setup succeeds, or
        // immediately when the client is already connected.
        connection(context, new BillingCallback.Connection() {
            @Override
            public void connected() {
                SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
                builder.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
                mBillingClient.querySkuDetailsAsync(builder.build(),
                        new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult,
                            List<SkuDetails> skuDetailsList) {
                        EfunLogUtil.logI(TAG, "onSkuDetailsResponse: "
                                + billingResult.getDebugMessage());
        
                        // An OK response with a null or empty list yields an empty result, not a
                        // failure. Entries whose JSON cannot be parsed are skipped.
                        if (billingResult.getResponseCode() == BillingResponseCode.OK) {
                            final ArrayList<Sku> results = new ArrayList<>();
                            if (skuDetailsList != null && !skuDetailsList.isEmpty()) {
                                for (SkuDetails details : skuDetailsList) {
                                    try {
                                        results.add(new Sku(details.getOriginalJson()));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            skuListener.result(results);
                        } else {
                            EfunLogUtil.logW(TAG, "onSkuDetailsResponse: Response Code is not OK");
                            EfunLogUtil.logW(TAG, "onSkuDetailsResponse ResponseCode: "
                                    + billingResult.getResponseCode());
                            skuListener.fail("onSkuDetailsResponse ResponseCode: "
                                    + billingResult.getResponseCode());
                        }
                    }
                });
            }
            
            @Override
            public void disConnection(String message) {
                // A setup failure or a later disconnect is passed on as a plain failure message.
                skuListener.fail(message);
            }
        });
    }
    
    /**
     * Get SKU Purchase
     * 获取用户已购买的SKU
     */
    public static void queryPurchases(Context context, final BillingCallback.PurListener historyListener) {
        EfunLogUtil.logI(TAG, "queryPurchases: Called!");
        
        if (historyListener == null) {
            EfunLogUtil.logW(TAG, "queryPurchases: history listener is null");
            return;
        }
        
        if (context == null) {
            // Local failures use fixed string codes, while library failures pass the numeric
            // response code as text.
            historyListener.fail("e1", "context is null");
            return;
        }
        
        connection(context, new BillingCallback.Connection() {
            @Override
            public void connected() {
                mBillingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.INAPP,
                        new PurchaseHistoryResponseListener() {
                    @Override
                    public void onPurchaseHistoryResponse(BillingResult purchasesResult,
                            List<PurchaseHistoryRecord> purchaseHistoryRecordList) {
                        EfunLogUtil.logI(TAG, "onPurchaseHistoryResponse: "
                                + purchasesResult.getDebugMessage());
                        // Runs only after the history query returns OK. The purchases delivered
                        // come from the client's synchronous queryPurchases call for in-app
                        // products, not from the history records themselves.
                        if (purchasesResult.getResponseCode() == BillingResponseCode.OK) {
                            Purchase.PurchasesResult purchasesResult2 = mBillingClient
                                    .queryPurchases(BillingClient.SkuType.INAPP);
                            EfunLogUtil.logI(TAG, "purchasesResult: "
                                    + purchasesResult2.getBillingResult().getDebugMessage());
                            if (purchasesResult2.getBillingResult().getResponseCode() == BillingResponseCode.OK) {
                                final ArrayList<Pur> results = new ArrayList<>();
                                if (purchaseHistoryRecordList != null && !purchaseHistoryRecordList.isEmpty()) {
                                    // Purchases whose JSON fails to parse are skipped; the rest
                                    // are still delivered.
                                    for (Purchase purchase : purchasesResult2.getPurchasesList()) {
                                        try {
                                            results.add(new Pur(purchase.getOriginalJson(),
                                                    purchase.getSignature()));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                historyListener.result(results);
                            } else {
                                EfunLogUtil.logW(TAG, "purchasesResult: Response Code is not OK");
                                EfunLogUtil.logW(TAG, "purchasesResult ResponseCode: "
                                        + purchasesResult2.getBillingResult().getResponseCode());
                                historyListener.fail(
                                        String.valueOf(purchasesResult2.getBillingResult().getResponseCode()),
                                        "purchasesResult: Response Code is not OK");
                            }
                        } else {
                            EfunLogUtil.logW(TAG, "onPurchaseHistoryResponse: Response Code is not OK");
                            EfunLogUtil.logW(TAG, "onPurchaseHistoryResponse ResponseCode: "
                                    + purchasesResult.getResponseCode());
                            historyListener.fail(String.valueOf(purchasesResult.getResponseCode()),
                                    "onPurchaseHistoryResponse: Response Code is not OK");
                        }
                    }
                });
            }
            
            @Override
            public void disConnection(String message) {
                // Connection failures reach the caller with a fixed local code and the connection
                // message.
                historyListener.fail("e-1", message);
            }
        });
    }
    
    /**
     * launch Billing
     * 获取要被打开的sku的商品详情
     */
    public static void launchBilling(final Activity activity, final String sku,
            final String obfuscatedAccountId, final String obfuscatedProfileId,
            final BillingCallback.PurListener purListener) {
        EfunLogUtil.logI(TAG, "launchBilling: Called!");
        
        // With no listener the call only logs. Every later check reports through purListener.
        if (purListener == null) {
            EfunLogUtil.logW(TAG, "launchBilling: purchase listener is null ");
            return;
        }
        
        if (activity == null) {
            purListener.fail("e1", "activity is null");
            return;
        }
        
        // TextUtils.isEmpty treats both null and the empty string as missing.
        if (TextUtils.isEmpty(sku)) {
            purListener.fail("e2", "sku is empty");
            return;
        }
        
        connection(activity, new BillingCallback.Connection() {
            @Override
            public void connected() {
                // Details for the single sku are fetched first, because the billing flow
                // parameters need a SkuDetails object.
                SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
                List<String> skuList = new ArrayList<>();
                skuList.add(sku);
                builder.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
                mBillingClient.querySkuDetailsAsync(builder.build(),
                        new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult,
                            List<SkuDetails> skuDetailsList) {
                        EfunLogUtil.logI(TAG, "onSkuDetailsResponse: "
                                + billingResult.getDebugMessage());
        
                        if (billingResult.getResponseCode() == BillingResponseCode.OK) {
                            if (skuDetailsList != null
                                    && !skuDetailsList.isEmpty()) {
                                for (SkuDetails skuDetails : skuDetailsList) {
                                    EfunLogUtil.logI(TAG, "onSkuDetailsResponse: " + skuDetails.toString());
                                    // Only the entry whose sku equals the requested one starts the
                                    // flow. The listener is stored just before the launch so that
                                    // the outcome, delivered later to mListener, reaches this
                                    // caller.
                                    if (sku.equals(skuDetails.getSku())) {
                                        mPurchaseListener = purListener;
                                        BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
                                        builder.setSkuDetails(skuDetails);
                                        // The account and profile identifiers are passed through
                                        // unchanged to the billing flow.
                                        builder.setObfuscatedAccountId(obfuscatedAccountId);
                                        builder.setObfuscatedProfileId(obfuscatedProfileId);
                                        // Success, cancellation and errors of the flow arrive
                                        // later through onPurchasesUpdated, not from this call.
                                        mBillingClient.launchBillingFlow(activity, builder.build());
                                        break;
                                    }
                                }
                            } else {
                                EfunLogUtil.logW(TAG, "onSkuDetailsResponse: sku is not support");
                                // An OK response with no details means the store returned nothing
                                // for this sku, reported with code e4.
                                purListener.fail("e4", "onSkuDetailsResponse: sku is not support");
                            }
                        } else {
                            EfunLogUtil.logW(TAG, "onSkuDetailsResponse: Response code is not ok");
                            EfunLogUtil.logW(TAG, "onSkuDetailsResponse ResponseCode: "
                                    + billingResult.getResponseCode());
                            // A non-OK detail response fails with the numeric response code as the
                            // error code.
                            purListener.fail(String.valueOf(billingResult.getResponseCode()),
                                    "onSkuDetailsResponse: Response code is not ok");
                        }
                    }
                });
            }
            
            @Override
            public void disConnection(String message) {
                purListener.fail("e-1", message);
            }
        });
    }
    
    /**
     * Consume Goods
     */
    public static void consume(Context context, final Pur pur,
            final BillingCallback.ConsumeListener listener) {
        EfunLogUtil.logI(TAG, "consume: Called!");
        
        // A null context or purchase returns silently, without calling the listener.
        if (context == null) {
            EfunLogUtil.logW(TAG, "consume: context is null");
            return;
        }
        
        if (pur == null) {
            EfunLogUtil.logW(TAG, "consume: pur is null");
            return;
        }
        
        Log.i(TAG, "consume: " + pur.getSkuDetail());
        
        // 1 = purchased
        if (pur.getPurchaseState() != 1) {
            // Pur.getPurchaseState returns 2 only when the raw purchaseState is 4, and 1
            // otherwise, including when the field is absent. So a raw 4 stops here and the
            // listener is never called.
            EfunLogUtil.logI(TAG, "consume: purchase state is not PURCHASED. Should not be consume");
            EfunLogUtil.logW(TAG, "consume: purchase state is not PURCHASED. Should not be consume");
            return;
        }
    
        // An unacknowledged purchase is only logged; consumption still goes ahead.
        if (!pur.isAcknowledged()) {
            EfunLogUtil.logI(TAG, "consume: purchase is not acknowledged");
            EfunLogUtil.logW(TAG, "consume: purchase is not acknowledged");
        }
        
        // getPurchaseToken reads token and falls back to purchaseToken. If both are empty there is
        // nothing to consume, and the listener is not called.
        if (TextUtils.isEmpty(pur.getPurchaseToken())) {
            EfunLogUtil.logW(TAG, "consume: purchase token is empty");
            return;
        }
    
        connection(context, new BillingCallback.Connection() {
            @Override
            public void connected() {
                ConsumeParams consumeParams = ConsumeParams.newBuilder()
                        .setPurchaseToken(pur.getPurchaseToken())
                        .build();
                
                // The listener receives the returned token for any response code, so this callback
                // alone does not show whether consumption succeeded. The code is only logged.
                mBillingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
                    @Override
                    public void onConsumeResponse(BillingResult billingResult, String s) {
                        EfunLogUtil.logI(TAG, "onConsumeResponse: " + billingResult.getResponseCode());
                        EfunLogUtil.logI(TAG, "onConsumeResponse: " + billingResult.getDebugMessage());
                        EfunLogUtil.logI(TAG, "onConsumeResponse outToken: " + s);
                        
                        if (listener != null) {
                            listener.result(s);
                        }
                    }
                });
            }
        
            @Override
            public void disConnection(String message) {
                // On connection failure the listener is not called; only a warning is logged.
                EfunLogUtil.logW(TAG, "consume disConnection: " + message);
            }
        });
    }
    

}
