package com.talnora.sdk.callback;

import com.talnora.core.callback.EfunCallBack;
import com.talnora.googlepay.callback.CheckPromoCallback;

/**
 * 查询 Google Play 礼品码(预注册等)订单的结果回调：
 * onCheckFinish(CheckPromoResult, List&lt;String&gt; promoCodes), taken over from the Google pay module's
 * {@link CheckPromoCallback}.
 */
public interface EfunCheckPromoCallback extends CheckPromoCallback, EfunCallBack {
}
