/*
 * Reports how a promo product query ended and which product ids it found.
 */
package com.talnora.googlepay.callback;

import java.util.List;

/**
 * 查询推广商品（如预注册奖励）的结果回调。
 */
public interface CheckPromoCallback {

    enum CheckPromoResult {
        query_success, query_failed, no_order
    }

    /**
     * @param skus 查到的商品 id，查询失败时为 null
     */
    void onCheckFinish(CheckPromoResult result, List<String> skus);
}
