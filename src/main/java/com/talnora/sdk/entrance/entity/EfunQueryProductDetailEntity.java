/*
 * Carries the product IDs to look up and the callback that receives their details.
 */
package com.talnora.sdk.entrance.entity;

import com.talnora.sdk.callback.EfunQueryProductDetailCallback;

import java.util.List;

/**
 * 查询储值商品详情实体类
 */
public class EfunQueryProductDetailEntity extends EfunEntity {

    private static final long serialVersionUID = 1L;

    /** 要查询的商品ID */
    private List<String> productIds;
    private transient EfunQueryProductDetailCallback callback;

    public EfunQueryProductDetailEntity(List<String> productIds, EfunQueryProductDetailCallback callback) {
        // Null language, so the SDK's current language applies.
        super(null);
        this.productIds = productIds;
        // Transient callback: Java serialization and the Gson-based toString both skip it.
        this.callback = callback;
    }

    public List<String> getProductIds() {
        return productIds;
    }

    public EfunQueryProductDetailCallback getCallback() {
        return callback;
    }
}
