/*
 * Runs one Google purchase as a chain of asynchronous callbacks, and each step starts the next
 * only from the previous reply. startPurchase creates the order, launchBilling opens Play
 * checkout, and onPurchases verifies and then delivers through PayServer before consuming.
 * Subclasses supply the PayEntity and receive the outcome, and the mFinished flag lets paySuccess
 * or payFail run at most once per instance. mEfunOrderId is shared between the steps, so it must
 * be set by the create-order reply before the purchase parameters are built.
 */
package com.talnora.googlepay.purchase;

import android.app.Activity;
import android.text.TextUtils;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.googlepay.bean.PayEntity;
import com.talnora.googlepay.billing.BillingContract;
import com.talnora.googlepay.billing.BillingProxy;
import com.talnora.googlepay.billing.Pur;

import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.List;

/**
 * Google 储值页面的基类。一笔储值：
 * 1. 在储值服务器下单（得到 efunOrderId）；
 * 2. 用 Play 结账（obfuscatedAccountId = userId，obfuscatedProfileId = efunOrderId）；
 * 3. 把 Play 的购买记录（原始 JSON 与签名）交服务器验证，验证通过再请服务器发货；
 * 4. 发货成功后才消耗商品并回报成功。任何一步失败都回报失败，未发货的购买不消耗。
 */
public abstract class BaseBilling extends Activity {

    private static final String TAG = "BaseBilling";

    /**
     * Set only by a successful create-order reply, then passed to Play checkout and copied into
     * the verify and deliver parameters.
     */
    private String mEfunOrderId;
    /**
     * Becomes true on the first success or fail and is never reset here, so each instance reports
     * one outcome only.
     */
    private boolean mFinished;

    protected abstract PayEntity getPayEntity();

    protected abstract void payFail(String msg);

    protected abstract void paySuccess(String productId, String currency, String price);

    /**
     * 开始储值：先下单，再拉起 Play 结账。
     */
    public void startPurchase() {
        final PayEntity entity = getPayEntity();
        // With no entity or no product id there is nothing to buy, so the server is never asked.
        if (entity == null || TextUtils.isEmpty(entity.getProductId())) {
            fail(errorText("efunGoogleBuyFailError"));
            return;
        }
        PayServerParams.CreateOrder order = new PayServerParams.CreateOrder();
        order.gameCode = EfunResConfiguration.getGameCode(this);
        order.userId = entity.getUserId();
        order.serverCode = entity.getServerCode();
        order.creditId = entity.getRoleId();
        order.roleName = entity.getRoleName();
        order.efunLevel = entity.getLevel();
        order.productId = entity.getProductId();
        order.remark = entity.getRemark();
        order.packageName = getPackageName();
        order.payFrom = "efun";
        order.time = String.valueOf(System.currentTimeMillis());
        PayServer.post(this, PayServer.CREATE_ORDER, order, new PayServer.Reply() {
            @Override
            public void onReply(JSONObject json) {
                String efunOrderId = json == null ? null : json.optString("efunOrderId");
                // A reply counts only when its code is 1000 and it has a non-empty efunOrderId. A
                // null reply, meaning no network or a non-JSON reply, also fails here.
                if (!PayServer.isSuccess(json) || TextUtils.isEmpty(efunOrderId)) {
                    EfunLogUtil.logW(TAG, "createOrder failed: " + json);
                    fail(errorText("efunGoogleServerError"));
                    return;
                }
                mEfunOrderId = efunOrderId;
                launchBilling(entity);
            }
        });
    }

    private void launchBilling(final PayEntity entity) {
        BillingProxy.launchBilling(this, entity.getProductId(), entity.getUserId(), mEfunOrderId,
                new BillingContract.PurchaseCallback() {
                    @Override
                    public void result(List<Pur> purchases) {
                        onPurchases(purchases);
                    }

                    @Override
                    public void fail(String errorCode, String message) {
                        EfunLogUtil.logW(TAG, "launchBilling fail: " + errorCode + " " + message);
                        // A cancel reports the bare message; any other failure gets the store
                        // error text with the message appended in brackets.
                        if ("USER_CANCELED".equals(message)) {
                            BaseBilling.this.fail(message);
                        } else {
                            BaseBilling.this.fail(errorText("efunGoogleStoreError") + " (" + message + ")");
                        }
                    }
                });
    }

    /**
     * Play 交回的购买：找出本单商品，交服务器验证与发货。
     */
    void onPurchases(List<Pur> purchases) {
        Pur pur = null;
        String productId = getPayEntity().getProductId();
        if (purchases != null) {
            for (Pur p : purchases) {
                // Only the purchase whose sku equals this order's productId counts, and any other
                // purchase in the list is ignored.
                if (productId.equals(p.getSku())) {
                    pur = p;
                    break;
                }
            }
        }
        if (pur == null) {
            fail(errorText("efunGoogleBuyFailError"));
            return;
        }
        // Only state 1 goes on to verify; any other state fails without contacting the server.
        if (pur.getPurchaseState() != 1) {
            // 待付款（pending）的购买既不发货也不消耗
            fail(errorText("efunGoogleBuyFailError"));
            return;
        }
        final Pur purchase = pur;
        final PayServerParams.Purchase params = purchaseParams(purchase);
        PayServer.post(this, PayServer.VERIFY, params, new PayServer.Reply() {
            @Override
            public void onReply(JSONObject json) {
                if (!PayServer.isSuccess(json)) {
                    EfunLogUtil.logW(TAG, "verify refused: " + json);
                    fail(errorText("efunGoogleServerError"));
                    return;
                }
                // Delivery is asked for only after verify succeeds, and it reuses the same
                // parameters object.
                PayServer.post(BaseBilling.this, PayServer.DELIVER, params, new PayServer.Reply() {
                    @Override
                    public void onReply(JSONObject json) {
                        if (!PayServer.isSuccess(json)) {
                            EfunLogUtil.logW(TAG, "deliver refused: " + json);
                            fail(errorText("efunGoogleServerError"));
                            return;
                        }
                        // The consume call is started but not awaited, and its result is only
                        // logged. Success is reported right after the call.
                        BillingProxy.consume(BaseBilling.this, purchase, new BillingContract.ConsumeCallback() {
                            @Override
                            public void result(String token) {
                                EfunLogUtil.logI(TAG, "consumed: " + token);
                            }
                        });
                        success(purchase);
                    }
                });
            }
        });
    }

    private PayServerParams.Purchase purchaseParams(Pur purchase) {
        PayServerParams.Purchase params = new PayServerParams.Purchase();
        // fill takes the user id and the Play purchase. The order id is set afterwards, so it is
        // the one from this instance's create-order reply.
        params.fill(this, getPayEntity().getUserId(), purchase);
        params.efunOrderId = mEfunOrderId;
        return params;
    }

    private void success(Pur purchase) {
        if (mFinished) {
            return;
        }
        mFinished = true;
        // 统计要的是金额数字（Adjust 按浮点数解析），不是 Play 的价格文字（如 "$0.99"）
        String amount = TextUtils.isEmpty(purchase.getPriceAmountMicros()) ? ""
                : new BigDecimal(purchase.getPriceAmountMicros()).movePointLeft(6).stripTrailingZeros().toPlainString();
        // Price micros "990000" moves six places left to 0.990000 and strips to 0.99, which gives
        // "0.99". "1000000" gives "1". Empty micros send an empty amount.
        paySuccess(purchase.getSku(), purchase.getPriceCurrencyCode(), amount);
    }

    private void fail(String msg) {
        if (mFinished) {
            return;
        }
        mFinished = true;
        payFail(msg);
    }

    /**
     * Looks up a string resource by its name and falls back to the name itself when none is found,
     * so a missing resource still shows the key.
     */
    private String errorText(String name) {
        String text = EfunResourceUtil.findStringByName(this, name);
        return TextUtils.isEmpty(text) ? name : text;
    }
}
