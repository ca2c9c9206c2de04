/*
 * Process-wide singleton that holds the game's pay callback and a lazily created DMM store client,
 * and sends requests to the pay server through PayServer.post. Recovery runs as a chain:
 * checkDmmOrder queries unconsumed purchases, redeliver passes them one at a time to
 * verifyAndConsume, and each purchase is consumed only after the server reports success.
 * createOrder and verify fill small parameter objects that PayServer.post sends to the two
 * endpoint paths.
 */
package com.talnora.dmm;

import android.app.Activity;
import android.content.Context;

import com.dmm.games.store.DmmStoreClient;
import com.talnora.core.callback.EfunPayCallBack;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.dmm.bean.EfunDmmOrderBean;
import com.talnora.dmm.callback.CheckPayCallback;
import com.talnora.googlepay.purchase.PayServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * DMM 储值的入口：保存游戏的储值回调，补发未消耗的 DMM 订单，向储值服务器下单与验证。
 */
public class EfunDmmProxy {

    static final String CREATE_ORDER = "dmm_createOrder.shtml";
    static final String VERIFY = "dmm_verifyPurchase.shtml";

    private static EfunDmmProxy instance;

    private EfunPayCallBack efunPayCallback;
    private DmmStoreClient storeClient;

    private EfunDmmProxy() {
    }

    /**
     * synchronized makes the lazy creation happen once even when several threads call this at the
     * same time.
     */
    public static synchronized EfunDmmProxy getInstance() {
        if (instance == null) {
            instance = new EfunDmmProxy();
        }
        return instance;
    }

    public EfunPayCallBack getEfunPayCallback() {
        return efunPayCallback;
    }

    public void setEfunPayCallback(EfunPayCallBack efunPayCallback) {
        this.efunPayCallback = efunPayCallback;
    }

    public DmmStoreClient getStoreClient() {
        // The client is created on first use and then reused for both querying and consuming.
        if (storeClient == null) {
            storeClient = new DmmStoreClient();
        }
        return storeClient;
    }

    /**
     * 补单：已付款未消耗的订单交服务器验证发货，确认后才消耗。
     */
    public void checkDmmOrder(final Activity activity, final CheckPayCallback callback) {
        getStoreClient().queryUnconsumed(new DmmStoreClient.QueryListener() {
            @Override
            public void onResult(List<String> purchaseJsons) {
                // A null or empty list reports no_orders without contacting the pay server.
                if (purchaseJsons == null || purchaseJsons.isEmpty()) {
                    callback.checkResult(CheckPayCallback.CheckPayResult.no_orders);
                    return;
                }
                redeliver(activity, purchaseJsons, 0, callback);
            }

            @Override
            public void onError(String message) {
                callback.checkResult(CheckPayCallback.CheckPayResult.query_failed);
            }
        });
    }

    /**
     * Recursion advances only from the consume callback, so purchases are verified strictly in
     * order, one request at a time. The first failure reports consume_failed and stops, leaving
     * later purchases for the next check; reaching the end reports consumed. Example: with 3
     * purchases where the second fails, the first is consumed, consume_failed is reported, and the
     * third is untouched.
     */
    private void redeliver(final Activity activity, final List<String> purchases, final int index,
            final CheckPayCallback callback) {
        if (index >= purchases.size()) {
            callback.checkResult(CheckPayCallback.CheckPayResult.consumed);
            return;
        }
        // Unconsumed purchases are verified with a null signature.
        verifyAndConsume(activity, purchases.get(index), null, new ConsumeResult() {
            @Override
            public void onResult(boolean consumed) {
                if (!consumed) {
                    callback.checkResult(CheckPayCallback.CheckPayResult.consume_failed);
                    return;
                }
                redeliver(activity, purchases, index + 1, callback);
            }
        });
    }

    /**
     * 购买交服务器验证，验证通过才消耗；consumed 为 true 表示验证通过且已消耗。
     */
    public void verifyAndConsume(Context context, final String purchaseJson, String signature,
            final ConsumeResult result) {
        verify(context, purchaseJson, signature, new PayServer.Reply() {
            @Override
            public void onReply(JSONObject json) {
                // && short-circuits, so consume runs only when the server reply counts as a
                // success; a failed reply yields false and the purchase stays unconsumed.
                result.onResult(PayServer.isSuccess(json) && getStoreClient().consume(purchaseJson));
            }
        });
    }

    public interface ConsumeResult {
        void onResult(boolean consumed);
    }

    private void verify(Context context, String purchaseJson, String signature, PayServer.Reply reply) {
        VerifyParams params = new VerifyParams();
        params.gameCode = EfunResConfiguration.getGameCode(context);
        try {
            // The purchase JSON's payload field is sent as the order id; unparseable JSON or a
            // missing payload sends "".
            params.efunOrderId = new JSONObject(purchaseJson).optString("payload");
        } catch (JSONException e) {
            params.efunOrderId = "";
        }
        params.signedData = purchaseJson;
        params.signature = signature;
        PayServer.post(context, VERIFY, params, reply);
    }

    /**
     * Clears only the pay callback; the singleton and its store client remain.
     */
    public void onDestroy() {
        efunPayCallback = null;
    }

    /**
     * 在储值服务器下 DMM 订单，回应带 efunOrderId。
     */
    public void createOrder(Context context, EfunDmmOrderBean order, PayServer.Reply reply) {
        CreateOrderParams params = new CreateOrderParams();
        params.gameCode = EfunResConfiguration.getGameCode(context);
        params.userId = order.getUserId();
        params.serverCode = order.getServerCode();
        params.efunLevel = order.getEfunLevel();
        params.creditId = order.getCreditId();
        params.productId = order.getProductId();
        params.remark = order.getRemark();
        params.packageName = context.getPackageName();
        PayServer.post(context, CREATE_ORDER, params, reply);
    }

    /**
     * Plain field holders filled by createOrder and verify and handed to PayServer.post.
     */
    static class CreateOrderParams {
        String gameCode;
        String userId;
        String serverCode;
        String efunLevel;
        String creditId;
        String productId;
        String remark;
        String packageName;
    }

    static class VerifyParams {
        String gameCode;
        String efunOrderId;
        String signedData;
        String signature;
    }
}
