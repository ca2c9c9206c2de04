/*
 * Sits in front of BillingApi as a gate. Each public call first asks isAvailable, which checks
 * Google Play services once and caches the outcome in mBillingStatus. It then forwards to the
 * matching BillingApi method, wrapping the caller's BillingContract callback in a BillingCallback
 * listener that passes results and error codes through unchanged. When billing is unavailable, the
 * query and launch calls report a failure to a non-null callback, while consume returns silently.
 */
package com.talnora.googlepay.billing;

import android.app.Activity;
import android.content.Context;

import com.talnora.core.tools.EfunLogUtil;

import java.util.List;

public class BillingProxy {
    
    private static final String TAG = "BillingProxy";

    private static final String SDK_INVALID_MSG = "Billing is not available";

    /* Current state of billing */
    private static Status mBillingStatus = Status.NULL;
    
    /**
     * Check the billing status, initializing it first if needed
     * @return true if billing can be used
     */
    public static boolean isAvailable(Context context) {
        // A null context always counts as unavailable and leaves the cached status untouched.
        if (context == null) {
            EfunLogUtil.logW(TAG, "isAvailable: context is null");
            return false;
        }
        
        // The status starts as NULL, so the first call with a context runs init. After that, the
        // cached OPEN or CLOSE is reused without rechecking unless init is called again.
        if (Status.NULL.equals(mBillingStatus)) {
            init(context);
        }
        
        if (Status.OPEN.equals(mBillingStatus)) {
            return true;
        }
        
        return false;
    }

    /**
     * Determine whether billing is available on this device
     */
    public static void init(Context context) {
        EfunLogUtil.logI(TAG, "init");
        // A null context leaves the status unchanged, so a later call can still run the check.
        if (context == null) {
            EfunLogUtil.logW(TAG, "init: context is null");
            return;
        }
        
        // NoClassDefFoundError is caught separately because it is an Error, not an Exception. It
        // is raised when a needed class cannot be loaded at runtime.
        try {
            EfunLogUtil.logD(TAG, "version: " + BillingManager.getVersion());
            if (BillingManager.isAvailable(context)) {
                mBillingStatus = Status.OPEN;
            } else {
                mBillingStatus = Status.CLOSE;
            }
        } catch (NoClassDefFoundError e) {
            EfunLogUtil.logE(TAG, "init: NoClassDefFoundError " + e.getMessage());
        } catch (Exception e) {
            EfunLogUtil.logE(TAG, "init: Exception", e);
        } finally {
            // Whatever failed, the finally block leaves the status CLOSE rather than NULL, so
            // isAvailable will not retry init on every call. For example, an exception thrown
            // before any assignment ends as CLOSE.
            if (Status.NULL.equals(mBillingStatus)) {
                mBillingStatus = Status.CLOSE;
            }
        }
        EfunLogUtil.logD(TAG, "mBillingStatus: " + mBillingStatus);
    }
    
    /**
     * Get SKU Details
     * 获取商品SKU的商品详情
     */
    public static void querySkuDetails(Context context, final List<String> skuList,
            final BillingContract.SkuCallback skuListener) {
        EfunLogUtil.logI(TAG, "querySkuDetails: Called!");
        
        // Availability is checked before the listener null check, so an unavailable SDK still
        // reports to a non-null listener. A null listener then stops at the next check.
        if (!isAvailable(context)) {
            EfunLogUtil.logW(TAG, "querySkuDetails: " + SDK_INVALID_MSG);
            if (skuListener != null) {
                skuListener.fail(SDK_INVALID_MSG);
            }
            return;
        }
        
        if (skuListener == null) {
            EfunLogUtil.logW(TAG, "querySkuDetails: skuListener is null");
            return;
        }
        
        // The adapter passes results and messages straight through, logging each failure.
        BillingApi.querySkuDetails(context, skuList, new BillingCallback.SkuListener() {
            @Override
            public void result(List<Sku> skuDetails) {
                skuListener.result(skuDetails);
            }
    
            @Override
            public void fail(String message) {
                EfunLogUtil.logI(TAG, "fail: " + message);
                skuListener.fail(message);
            }
        });
    }
    
    /**
     * Get SKU Purchase
     * 获取用户已购买的SKU
     */
    public static void queryPurchases(Context context,
                                      final BillingContract.PurchaseCallback historyListener) {
        EfunLogUtil.logI(TAG, "queryPurchases: Called!");
        
        if (!isAvailable(context)) {
            EfunLogUtil.logW(TAG, "queryPurchases: " + SDK_INVALID_MSG);
            if (historyListener != null) {
                // e3 marks the unavailable case for purchase callbacks. Codes coming from
                // BillingApi pass through unchanged.
                historyListener.fail("e3", SDK_INVALID_MSG);
            }
            return;
        }
        
        if (historyListener == null) {
            EfunLogUtil.logW(TAG, "queryPurchases: historyListener is null");
            return;
        }
        
        BillingApi.queryPurchases(context, new BillingCallback.PurListener() {
            @Override
            public void result(List<Pur> purchases) {
                historyListener.result(purchases);
            }
    
            @Override
            public void fail(String errorCode, String message) {
                EfunLogUtil.logI(TAG, "fail: " + message);
                historyListener.fail(errorCode, message);
            }
        });
    }
    
    /**
     * Build launchBilling SkuDetailsParams
     * 获取要被打开的sku的商品详情
     */
    public static void launchBilling(final Activity activity, final String sku,
            final String obfuscatedAccountId, final String obfuscatedProfileId,
            final BillingContract.PurchaseCallback purListener) {
        EfunLogUtil.logI(TAG, "launchBilling: Called!");
        
        if (!isAvailable(activity)) {
            EfunLogUtil.logW(TAG, "launchBilling: " + SDK_INVALID_MSG);
            if (purListener != null) {
                purListener.fail("e3", SDK_INVALID_MSG);
            }
            return;
        }
        
        if (purListener == null) {
            EfunLogUtil.logW(TAG, "launchBilling: purListener is null");
            return;
        }

        // The launch outcome arrives later through BillingApi's purchase update handler and
        // reaches purListener through this wrapper.
        BillingApi.launchBilling(activity, sku, obfuscatedAccountId, obfuscatedProfileId,
                new BillingCallback.PurListener() {
            @Override
            public void result(List<Pur> purchases) {
                purListener.result(purchases);
            }
    
            @Override
            public void fail(String errorCode, String message) {
                EfunLogUtil.logI(TAG, "fail: " + message);
                purListener.fail(errorCode, message);
            }
        });
    }
    
    /**
     * Consume Goods
     */
    public static void consume(Context context, final Pur pur,
            final BillingContract.ConsumeCallback callback) {
        EfunLogUtil.logI(TAG, "consume: Called!");
        
        // Unlike the other calls, unavailability here just returns, and the callback is not told.
        if (!isAvailable(context)) {
            EfunLogUtil.logI(TAG, "consume: " + SDK_INVALID_MSG);
            return;
        }
        
        if (pur == null) {
            EfunLogUtil.logI(TAG, "consume: purchase is null");
            return;
        }
        
        BillingApi.consume(context, pur, new BillingCallback.ConsumeListener() {
            @Override
            public void result(String token) {
                // The callback may be null, in which case the token is dropped.
                if (callback != null) {
                    callback.result(token);
                }
            }
        });
    }


}
