/*
 * Runs one DMM purchase as a chain of asynchronous steps started in onCreate. It checks the order
 * extra, creates a server order through EfunDmmProxy, and starts the DMM store purchase with the
 * returned efunOrderId. The proxy then verifies and consumes that purchase. Each failure, the
 * cancel and the final consume result go to done, which reports at most once to the proxy's pay
 * callback and closes the screen.
 */
package com.talnora.dmm.util;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.dmm.games.store.DmmStoreClient;
import com.talnora.core.callback.EfunPayCallBack;
import com.talnora.dmm.EfunDmmProxy;
import com.talnora.dmm.bean.EfunDmmOrderBean;
import com.talnora.googlepay.purchase.PayServer;

import org.json.JSONObject;

/**
 * DMM 储值页面：下单，拉起 DMM 结账，购买交服务器验证；验证通过才消耗并回报成功，其余回报失败。
 */
public class DmmBillingActivity extends Activity {

    /**
     * Set by the first done call, after which later calls return at once. The game therefore hears
     * one result and finish runs once, even if several callbacks arrive.
     */
    private boolean mDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object extra = getIntent().getSerializableExtra("dmmOrderInfo");
        // A missing extra, one of another type, or an empty product id fails before any server
        // request.
        if (!(extra instanceof EfunDmmOrderBean) || TextUtils.isEmpty(((EfunDmmOrderBean) extra).getProductId())) {
            done(false);
            return;
        }
        final EfunDmmOrderBean order = (EfunDmmOrderBean) extra;
        EfunDmmProxy.getInstance().createOrder(this, order, new PayServer.Reply() {
            @Override
            public void onReply(JSONObject json) {
                // optString gives an empty string for a missing key, so a reply without an order
                // id is caught by the isEmpty check below.
                final String efunOrderId = json == null ? null : json.optString("efunOrderId");
                if (!PayServer.isSuccess(json) || TextUtils.isEmpty(efunOrderId)) {
                    done(false);
                    return;
                }
                final DmmStoreClient client = EfunDmmProxy.getInstance().getStoreClient();
                client.purchase(DmmBillingActivity.this, order.getProductId(), efunOrderId,
                        new DmmStoreClient.PurchaseListener() {
                            @Override
                            public void onPurchased(String purchaseJson, String signature) {
                                EfunDmmProxy.getInstance().verifyAndConsume(DmmBillingActivity.this, purchaseJson, signature,
                                        new EfunDmmProxy.ConsumeResult() {
                                            @Override
                                            public void onResult(boolean consumed) {
                                                // Success is reported only when the proxy says
                                                // verification passed and the purchase was consumed.
                                                done(consumed);
                                            }
                                        });
                            }

                            @Override
                            public void onCanceled() {
                                done(false);
                            }
                        });
            }
        });
    }

    private void done(boolean paid) {
        if (mDone) {
            return;
        }
        mDone = true;
        EfunPayCallBack callBack = EfunDmmProxy.getInstance().getEfunPayCallback();
        if (callBack != null) {
            if (paid) {
                // Both outcomes pass null, so the callback receives no order details from this
                // screen.
                callBack.onPaySuccess(null);
            } else {
                callBack.onPayFailure(null);
            }
        }
        finish();
    }
}
