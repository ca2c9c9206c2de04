/*
 * Receives a product-detail query result: a map from product id to Sku, or a failure message.
 */
package com.talnora.sdk.callback;

import com.talnora.core.callback.EfunCallBack;
import com.talnora.googlepay.billing.Sku;

import java.util.Map;

/**
 * 查询储值商品详情的结果回调
 */
public interface EfunQueryProductDetailCallback extends EfunCallBack {

    /**
     * @param skus 商品ID → 商品详情
     */
    void success(Map<String, Sku> skus);

    void failed(String message);
}
