package com.talnora.sdk.callback;

import com.talnora.core.callback.EfunCallBack;
import com.talnora.googlepay.callback.ConsumePromoCallback;

/**
 * 消耗 Google Play 礼品码订单的结果回调：
 * onConsumeFinish(ConsumePromoResult, List&lt;String&gt; promoCodes), taken over from the Google pay
 * module's {@link ConsumePromoCallback}.
 */
public interface EfunConsumePromoCallback extends ConsumePromoCallback, EfunCallBack {
}
