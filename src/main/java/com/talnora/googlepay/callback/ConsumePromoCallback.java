/*
 * Reports how claiming promo products ended, with the codes the claim returned.
 */
package com.talnora.googlepay.callback;

import java.util.List;

/**
 * 领取（消耗）推广商品的结果回调。
 */
public interface ConsumePromoCallback {

    enum ConsumePromoResult {
        consume_success, consume_failed, no_order, repeat_consume
    }

    void onConsumeFinish(ConsumePromoResult result, List<String> promoCodes);
}
