/*
 * Plugs UPay into the AbstractThirdPay template. getOrderCreatePageUrl names the order page, and
 * doThirdPay takes that page's raw response plus the order bean. A returnCode other than
 * RETURN_SUCCESS, or JSON that cannot be parsed, ends in onfinishfailPay. Otherwise the currency
 * data and the efun order id go to the callback first, and then UPayClient collects the money and
 * reports paid or unpaid. One lazily created instance owns one UPayClient, which init prepares and
 * onDestroy releases; the other lifecycle hooks do nothing.
 */
package com.talnora.pay.upay.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.pay.third.template.AbstractThirdPay;
import com.talnora.pay.upay.bean.EfunUPayOrderBean;
import com.upay.sdk.UPayClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * UPay 储值（短信、点卡、银行）：在储值服务器下单（upay_createOrder.shtml），再交 UPay 收款。
 */
public class EfunUPayImpl extends AbstractThirdPay {

    private static final String RETURN_SUCCESS = "0000";

    private static EfunUPayImpl instance;

    private final UPayClient client = new UPayClient();

    private EfunUPayImpl() {
    }

    /**
     * The instance is created on the first call and then shared, so every caller uses the same
     * UPayClient.
     */
    public static EfunUPayImpl getInstatnce() {
        if (instance == null) {
            instance = new EfunUPayImpl();
        }
        return instance;
    }

    @Override
    public void init(Activity ctx) {
        client.init(ctx);
    }

    @Override
    protected String getOrderCreatePageUrl() {
        return "upay_createOrder.shtml";
    }

    @Override
    protected <T> void doThirdPay(Activity ctx, String responseString, T paramBean) {
        // The bean must be an EfunUPayOrderBean; any other type throws ClassCastException here,
        // outside the JSON catch.
        EfunUPayOrderBean bean = (EfunUPayOrderBean) paramBean;
        try {
            JSONObject json = new JSONObject(responseString);
            // A missing returnCode reads as empty and also counts as failure. The error message is
            // only logged.
            if (!RETURN_SUCCESS.equals(json.optString("returnCode"))) {
                EfunLogUtil.logW("EfunUPayImpl", "create order failed: " + json.optString("errorMsg"));
                if (efunPayParamCallback != null) {
                    efunPayParamCallback.onfinishfailPay();
                }
                return;
            }
            final String efunOrderId = json.optString("efunOrderId");
            // This is sent before UPay opens, so the caller has the order id even if the payment
            // is never finished.
            if (efunPayParamCallback != null) {
                efunPayParamCallback.payParamCallback(json.optString("currency"), json.optString("currencyCode"), efunOrderId);
            }
            client.pay(ctx, efunOrderId, bean.getPayType(), bean.getCountry(), bean.getPayMoney(),
                    new UPayClient.PayListener() {
                        @Override
                        public void onPaid(String upayOrderId) {
                            if (efunPayParamCallback != null) {
                                // Reports the efun order id from the create-order reply, not the
                                // id UPay returns.
                                efunPayParamCallback.onfinishSuccessPay(efunOrderId);
                            }
                        }

                        @Override
                        public void onUnpaid(String message) {
                            if (efunPayParamCallback != null) {
                                efunPayParamCallback.onfinishfailPay();
                            }
                        }
                    });
        } catch (JSONException e) {
            if (efunPayParamCallback != null) {
                efunPayParamCallback.onfinishfailPay();
            }
        }
    }

    @Override
    protected void beforePay(Activity ctx) {
    }

    @Override
    protected void afterPay(Activity ctx) {
    }

    @Override
    public void onActivityResult(Activity ctx, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onDestroy(Activity ctx) {
        client.release();
    }

    @Override
    public void onStart(Activity ctx) {
    }

    @Override
    public void onResume(Activity ctx) {
    }

    @Override
    public void onPause(Activity ctx) {
    }

    @Override
    public void onStop(Activity ctx) {
    }

    @Override
    public void onRestart(Activity ctx) {
    }

    @Override
    public void onCreate(Activity ctx, Bundle savedInstanceState) {
    }
}
