/*
 * Listener types that BillingApi reports through: the connection outcome, product detail lists,
 * purchase lists or an error code with a message, and consumed tokens.
 */
package com.talnora.googlepay.billing;

import java.util.List;

public interface BillingCallback {
    
    interface Connection {
        
        void connected();
        
        void disConnection(String message);
    }
    
    interface PurListener{
        
        void result(List<Pur> purchases);
        
        void fail(String errorCode, String message);
        
    }
    
    interface SkuListener{
        
        void result(List<Sku> skuDetails);
        
        void fail(String message);
    }
    
    interface ConsumeListener {
        
        void result(String token);
    }
}
