/*
 * Handles promo products owned in Play. Both check and consume start by querying the player's
 * purchases and keep only those in state 1. consume then walks that list one purchase at a time
 * through deliver. For each purchase, the payment server is asked to grant the item to the given
 * role; on success the Play consume is started and the next item follows. The callback gets one
 * onSuccess after the last item, or one onFail at the first failure.
 */
package com.talnora.googlepay.purchase;

import android.app.Activity;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.googlepay.billing.BillingContract;
import com.talnora.googlepay.billing.BillingProxy;
import com.talnora.googlepay.billing.Pur;
import com.talnora.googlepay.callback.PurchaseCallback;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Google 推广商品（如预注册奖励）：查询玩家在 Play 上未消耗的已付款商品，
 * 领取时交储值服务器发奖，服务器确认后才消耗。
 */
public class GooglePromo {

    private static final String TAG = "GooglePromo";

    /**
     * 查询未消耗的推广商品；查询失败时回报空列表。
     */
    public static void check(Activity activity, final String promoType, final PurchaseCallback.CheckCallback callback) {
        BillingProxy.queryPurchases(activity, new BillingContract.PurchaseCallback() {
            @Override
            public void result(List<Pur> purchases) {
                callback.onResult(purchased(purchases));
            }

            @Override
            public void fail(String errorCode, String message) {
                EfunLogUtil.logW(TAG, "check " + promoType + " fail: " + errorCode + " " + message);
                // A failed query reports an empty list, the same result as owning no purchases in
                // state 1.
                callback.onResult(new ArrayList<Pur>());
            }
        });
    }

    /**
     * 领取推广商品：每件交服务器发到角色上，服务器确认的才消耗；全部确认才算成功。
     */
    public static void consume(final Activity activity, final String promoType, final String userId,
            final String serverCode, final String roleId, final PurchaseCallback.ConsumeCallback callback) {
        BillingProxy.queryPurchases(activity, new BillingContract.PurchaseCallback() {
            @Override
            public void result(List<Pur> purchases) {
                List<Pur> list = purchased(purchases);
                // When nothing is owned in state 1, the call fails with "no order" before any
                // server call.
                if (list.isEmpty()) {
                    callback.onFail("no order");
                    return;
                }
                deliver(activity, list, 0, promoType, userId, serverCode, roleId, callback);
            }

            @Override
            public void fail(String errorCode, String message) {
                callback.onFail(message);
            }
        });
    }

    private static void deliver(final Activity activity, final List<Pur> list, final int index, final String promoType,
            final String userId, final String serverCode, final String roleId,
            final PurchaseCallback.ConsumeCallback callback) {
        // The recursion ends once index passes the last item. An empty list never reaches here,
        // because consume checks for it first.
        if (index >= list.size()) {
            callback.onSuccess();
            return;
        }
        final Pur pur = list.get(index);
        PayServerParams.PromoDeliver params = new PayServerParams.PromoDeliver();
        params.fill(activity, userId, pur);
        params.serverCode = serverCode;
        params.roleId = roleId;
        params.promoType = promoType;
        PayServer.post(activity, PayServer.PROMO_DELIVER, params, new PayServer.Reply() {
            @Override
            public void onReply(JSONObject json) {
                if (!PayServer.isSuccess(json)) {
                    // Stops at the first refusal. With three purchases and the second refused, the
                    // first is already delivered and consumed, onFail is called, and the third
                    // stays untouched in Play. A null reply reports "network error"; otherwise the
                    // server's message is passed on.
                    callback.onFail(json == null ? "network error" : json.optString("message"));
                    return;
                }
                // The consume is started without waiting for its result, and the next item is
                // delivered at once.
                BillingProxy.consume(activity, pur, new BillingContract.ConsumeCallback() {
                    @Override
                    public void result(String token) {
                        EfunLogUtil.logI(TAG, "promo consumed: " + token);
                    }
                });
                deliver(activity, list, index + 1, promoType, userId, serverCode, roleId, callback);
            }
        });
    }

    private static List<Pur> purchased(List<Pur> purchases) {
        List<Pur> list = new ArrayList<Pur>();
        if (purchases != null) {
            for (Pur p : purchases) {
                if (p.getPurchaseState() == 1) {
                    list.add(p);
                }
            }
        }
        return list;
    }
}
