/*
 * Callbacks supplied by BillingProxy's callers. Each mirrors a BillingCallback listener, and
 * BillingProxy forwards results into it.
 */
package com.talnora.googlepay.billing;

import java.util.List;

public interface BillingContract {
    
    interface SkuCallback {
        
        void result(List<Sku> skuDetails);
        
        void fail(String message);
    }
    
    interface PurchaseCallback {
        
        void result(List<Pur> purchases);
        
        void fail(String errorCode, String message);
    }
    
    interface ConsumeCallback {
        
        void result(String token);
    }
}
