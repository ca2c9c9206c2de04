package com.talnora.googlepay.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents an in-app billing purchase.
 */
public class Pur {
    private Sku mSkuDetail;
    private final String mOriginalJson;
    private final JSONObject mParsedJson;
    private final String mSignature;
    
    /**
     * Both the Play purchase JSON and the JSON of a cached or history record parse here; bad JSON
     * throws, and callers then leave the entry out.
     */
    public Pur(String purchaseJson, String signature) throws JSONException {
        mOriginalJson = purchaseJson;
        mSignature = signature;
        mParsedJson = new JSONObject(mOriginalJson);
    }
    
    public Sku getSkuDetail() {
        return mSkuDetail;
    }
    
    public void setSkuDetail(Sku sku) {
        mSkuDetail = sku;
    }
    
    /**
     * Returns the order id of the purchase.
     */
    public String getOrderId() {
        return mParsedJson.optString("orderId");
    }
    
    public String getPrice() {
        if (mSkuDetail == null) {
            return "";
        }
        return mSkuDetail.getPrice();
    }
    
    /**
     * User price
     */
    public String getPriceAmountMicros() {
        if (mSkuDetail == null) {
            return "";
        }
        return String.valueOf(mSkuDetail.getPriceAmountMicros());
    }
    
    /**
     * User currency code
     */
    public String getPriceCurrencyCode() {
        if (mSkuDetail == null) {
            return "";
        }
        return mSkuDetail.getPriceCurrencyCode();
    }
    
    public String getPackageName() {
        return mParsedJson.optString("packageName");
    }
    
    /**
     * The product identifier.
     */
    public String getSku() {
        return mParsedJson.optString("productId");
    }
    
    /**
     * The time the product was purchased, in milliseconds since the epoch
     * (Jan 1, 1970).
     */
    public long getPurchaseTime() {
        return mParsedJson.optLong("purchaseTime");
    }
    
    /**
     * The purchase token.
     */
    public String getPurchaseToken() {
        // The "token" key wins over "purchaseToken"; if neither is present the result is "".
        return mParsedJson.optString("token", mParsedJson.optString("purchaseToken"));
    }
    
    /**
     * The purchase state of the order: 1 for purchased, 2 for pending.
     */
    public int getPurchaseState() {
        // Raw state 4 maps to 2 (pending); any other value, or a missing key, maps to 1
        // (purchased).
        return mParsedJson.optInt("purchaseState", 1) != 4 ? 1 : 2;
    }
    
    public String getDeveloperPayload() {
        return mParsedJson.optString("developerPayload");
    }
    
    /**
     * Acknowledgement state of the purchase.
     */
    public boolean isAcknowledged() {
        // A missing key counts as acknowledged, so records without that field pass as
        // acknowledged.
        return mParsedJson.optBoolean("acknowledged", true);
    }
    
    /**
     * Whether the subscription renews automatically.
     */
    public boolean isAutoRenewing() {
        return mParsedJson.optBoolean("autoRenewing");
    }
    
    public String getOriginalJson() {
        return mOriginalJson;
    }
    
    public String getSignature() {
        return mSignature;
    }
    
    @Override
    public String toString() {
        return "Purchase. Json: " + mOriginalJson;
    }
}
