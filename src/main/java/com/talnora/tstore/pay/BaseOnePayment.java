/*
 * Runs one OneStore purchase inside an activity. initOneStoreService connects, onConnected calls
 * paymentStart, the create-order reply calls launchPurchase, its success calls verify, and the
 * verify reply consumes the purchase. Every ending goes through done, which reports once through
 * finishPaymentCallback and closes the activity, after which onDestroy releases the OneStore
 * client. The order data comes from the inherited bean and is read at each step.
 */
package com.talnora.tstore.pay;

import android.text.TextUtils;
import android.util.Log;

import com.onestore.iap.api.IapResult;
import com.onestore.iap.api.PurchaseClient;
import com.onestore.iap.api.PurchaseData;
import com.talnora.googlepay.purchase.PayServer;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * OneStore 储值流程：连上 OneStore 服务后在储值服务器下单，以订单号为 developerPayload 拉起
 * OneStore 结账；购买交服务器验证，验证通过才消耗并回报成功，其他结果都回报失败并关闭页面。
 */
abstract class BaseOnePayment extends BaseActivity {

    private static final String TAG = "BaseOnePayment";

    static final String CREATE_ORDER = "oneStore_createOrder.shtml";
    static final String VERIFY = "oneStore_verifyPurchase.shtml";

    /** OneStore IAP API 版本，与 manifest 的 iap:api_version 一致 */
    private static final int IAP_API_VERSION = 5;
    /**
     * Request code handed to the OneStore purchase flow for its result in this activity.
     */
    private static final int PURCHASE_REQUEST_CODE = 1001;

    private PurchaseClient mPurchaseClient;
    /**
     * Set by the first done call so that a second ending, such as a disconnect after a purchase
     * error, cannot report again.
     */
    private boolean mDone;

    protected abstract boolean isDeveloper();

    /**
     * 连接 OneStore 服务；连上后若订单已有商品就开始储值。
     */
    protected void initOneStoreService(String licenseKey) {
        mPurchaseClient = new PurchaseClient(this, licenseKey);
        mPurchaseClient.connect(new PurchaseClient.ServiceConnectionListener() {
            @Override
            public void onConnected() {
                Log.i("efun", "onestore connected");
                // Without an order or a product id the connection still opens, but no purchase
                // starts here.
                if (bean != null && !TextUtils.isEmpty(bean.getProductId())) {
                    paymentStart();
                }
            }

            @Override
            public void onDisconnected() {
                Log.e("efun", "onestore disconnected");
                // A disconnect at any stage reports failure. If done has already run, the mDone
                // guard turns this call into a no-op.
                done(false, null);
            }

            @Override
            public void onErrorNeedUpdateException() {
                // This path does not call done, so no result is reported from it.
                updateOrInstallOneStoreService();
            }
        });
    }

    /**
     * 下单并拉起 OneStore 结账。
     */
    protected void paymentStart() {
        OnePayParams.CreateOrder order = new OnePayParams.CreateOrder();
        order.gameCode = bean.getGameCode();
        order.userId = bean.getUserId();
        order.creditId = bean.getCreditId();
        order.serverCode = bean.getServerCode();
        order.efunRole = bean.getEfunRole();
        order.efunLevel = bean.getEfunLevel();
        order.productId = bean.getProductId();
        order.payMoney = bean.getPayMoney();
        order.remark = bean.getRemark();
        order.packageName = bean.getPackageName();
        // Developer builds always send "0". Other builds send the value of getTestFile() as text.
        order.testFlag = String.valueOf(isDeveloper() ? 0 : getTestFile());
        post(CREATE_ORDER, order, new PayServer.Reply() {
            @Override
            public void onReply(JSONObject json) {
                // optString returns "" for a missing key, so a reply without efunOrderId fails the
                // isEmpty check just as a null reply does.
                String efunOrderId = json == null ? null : json.optString("efunOrderId");
                if (!PayServer.isSuccess(json) || TextUtils.isEmpty(efunOrderId)) {
                    Log.e("efun", "onestore createOrder failed: " + json);
                    done(false, null);
                    return;
                }
                launchPurchase(efunOrderId);
            }
        });
    }

    private void launchPurchase(final String efunOrderId) {
        // Passes the API version, this activity, the request code, the product id, an empty name,
        // the "inapp" type, the order id and the user id. On success the same order id goes on to
        // verify.
        mPurchaseClient.launchPurchaseFlowAsync(IAP_API_VERSION, this, PURCHASE_REQUEST_CODE, bean.getProductId(),
                "", "inapp", efunOrderId, bean.getUserId(), false, new PurchaseClient.PurchaseFlowListener() {
                    @Override
                    public void onSuccess(PurchaseData purchaseData) {
                        verify(efunOrderId, purchaseData);
                    }

                    @Override
                    public void onError(IapResult result) {
                        Log.w("efun", "onestore purchase: " + result);
                        done(false, null);
                    }
                });
    }

    private void verify(String efunOrderId, final PurchaseData purchaseData) {
        OnePayParams.Verify params = new OnePayParams.Verify();
        params.gameCode = bean.getGameCode();
        params.userId = bean.getUserId();
        params.efunOrderId = efunOrderId;
        // productId is taken from the purchase data, not from the order. The signed data and
        // signature go to the server unchanged.
        params.productId = purchaseData.getProductId();
        params.signedData = purchaseData.getPurchaseData();
        params.signature = purchaseData.getSignature();
        params.packageName = bean.getPackageName();
        post(VERIFY, params, new PayServer.Reply() {
            @Override
            public void onReply(JSONObject json) {
                if (!PayServer.isSuccess(json)) {
                    Log.e("efun", "onestore verify refused: " + json);
                    done(false, null);
                    return;
                }
                // Consumption happens only after the server accepts the purchase, so a refused
                // verify leaves the purchase unconsumed.
                mPurchaseClient.consumeAsync(IAP_API_VERSION, purchaseData, new PurchaseClient.ConsumeListener() {
                    @Override
                    public void onSuccess(PurchaseData data) {
                        List<PurchaseData> list = new ArrayList<PurchaseData>();
                        list.add(data);
                        done(true, list);
                    }

                    @Override
                    public void onError(IapResult result) {
                        // 服务器已发货：消耗失败只记录，下次连接时可再消耗
                        Log.w("efun", "onestore consume: " + result);
                        // The list holds the original purchaseData, because the error carries no
                        // consumed copy.
                        List<PurchaseData> list = new ArrayList<PurchaseData>();
                        list.add(purchaseData);
                        done(true, list);
                    }
                });
            }
        });
    }

    private void done(boolean status, List<PurchaseData> list) {
        // For example, a refused verify calls done(false), which finishes the activity. A later
        // onDisconnected then returns here without a second callback.
        if (mDone) {
            return;
        }
        mDone = true;
        finishPaymentCallback(status, list);
        finish();
    }

    @Override
    protected void onDestroy() {
        // mPurchaseClient is null when initOneStoreService never ran, for example when the
        // activity closed first.
        if (mPurchaseClient != null) {
            mPurchaseClient.terminate();
        }
        super.onDestroy();
    }

    /**
     * 发往订单资料中的储值服务器地址（address1 首选，address2 备用）。
     */
    private <T> void post(String path, T params, PayServer.Reply reply) {
        PayServer.post(this, bean.getAddress1() + path, bean.getAddress2() + path, params, reply);
    }
}
