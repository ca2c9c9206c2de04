/*
 * Wraps one product's details JSON from Play and reads single fields from the parsed object on
 * demand. The original string is kept only for toString.
 */
package com.talnora.googlepay.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详情：Play 返回的 SkuDetails 原始 JSON。
 */
public class Sku {

    private final String mOriginalJson;
    private final JSONObject mParsedJson;

    public Sku(String json) throws JSONException {
        mOriginalJson = json;
        // Throws JSONException for text that is not a JSON object, so no Sku is made from bad
        // input.
        mParsedJson = new JSONObject(json);
    }

    public String getSku() {
        return mParsedJson.optString("productId");
    }

    /**
     * 带币种符号的价格文本，如 "$0.99"
     */
    public String getPrice() {
        return mParsedJson.optString("price");
    }

    /**
     * 价格的百万分之一单位，如 0.99 为 990000
     */
    public long getPriceAmountMicros() {
        // optLong gives 0 when the key is missing or not numeric.
        return mParsedJson.optLong("price_amount_micros");
    }

    public String getPriceCurrencyCode() {
        return mParsedJson.optString("price_currency_code");
    }

    @Override
    public String toString() {
        return "Sku. Json: " + mOriginalJson;
    }
}
