/*
 * Runs payment through an external provider SDK in two stages. startEfunPay first drops repeated
 * taps and sets the pay source, pay type and VND currency on the order bean. Bank/wallet orders
 * then go straight to the base class's order request. Card types first collect the card number and
 * PIN through the SDK's card screen, and only then request the order. The base class passes the
 * server's JSON reply to doThirdPay, which starts the SDK bank flow or shows a card result dialog;
 * outcomes reach the host through the inherited efunPayParamCallback and are skipped when it is
 * null.
 */
package com.talnora.pay.ng.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.pay.ng.bean.ENgOrderBean;
import com.talnora.pay.ng.utils.ENgConstant;
import com.talnora.pay.ng.utils.ENgInterfaceType;
import com.talnora.pay.third.constants.EfunPayConfig;
import com.talnora.pay.third.template.AbstractThirdPay;
import com.vn.evlavio.EvlaVioSdk;
import com.vn.evlavio.bean.SendOrderBean;
import com.vn.evlavio.utils.NgUIHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * card pay : return NgResult:returnCode=0000 && BankAndWallet != ngBean.getPaid()
 * webView pay: onPaySuccess
 *
 */
public class ENgSdkImpl extends AbstractThirdPay {

    /**
     * Single shared instance, created on the first getInstance call; the click timestamp below is
     * therefore shared by every caller.
     */
    private static ENgSdkImpl eNgSdk;

    /**
     * Time in ms of the last accepted startEfunPay call; starting at 0 lets the first call
     * through.
     */
    private long lastClickTime = 0;
    /**
     * Minimum gap in ms between accepted calls: with a call accepted at 10000, one at 11500 is
     * dropped (1500 < 2000), and one at 12000 passes.
     */
    private static final int MIN_CLICK_DELAY_TIME = 2000;
    /**
     * returnCode the order server sends when the order was created.
     */
    private static final String RETURN_SUCCESS = "0000";

    public static ENgSdkImpl getInstance() {
        if (eNgSdk == null) {
            eNgSdk = new ENgSdkImpl();
        }
        return eNgSdk;
    }

    /**
     * Private so instances come only from getInstance.
     */
    private ENgSdkImpl() {
    }

    /**
     * Nothing to prepare; the provider SDK is reached through its own getInstance.
     */
    @Override
    public void init(Activity ctx) {

    }

    /**
     * Called by the base class only with a non-empty reply. The branch is picked from the bean's
     * paid type and the reply's returnCode. A reply that is not valid JSON is only printed to the
     * log.
     */
    @Override
    protected <T> void doThirdPay(final Activity ctx, String responseString, T paramBean) {
        ENgOrderBean ngBean = (paramBean instanceof ENgOrderBean) ? (ENgOrderBean) paramBean : null;

        String type = ngBean.getPaid();
        try {
            JSONObject jsonObject = new JSONObject(responseString);
            // optString returns "" for a missing key, so a reply without returnCode takes the
            // failure branch.
            String returnCode = jsonObject.optString("returnCode");
            String errorMsg = jsonObject.optString("errorMsg");
            if (RETURN_SUCCESS.equals(returnCode)) {
                // BANK is the one explicit case; every card type falls to default.
                switch (type) {
                    case ENgInterfaceType.BANK:
                        // read bank pay parameters from the order response, then do evlavio bank pay
                        String merchantId = jsonObject.optString("merchantId");
                        String efunOrderId = jsonObject.optString("efunOrderId");
                        String cancelUrl = jsonObject.optString("cancelUrl");
                        String notifyUrl = jsonObject.optString("notifyUrl");
                        String returnUrl = jsonObject.optString("returnUrl");
                        String merchantAccount = jsonObject.optString("merchantAccount");
                        String checkSum = jsonObject.optString("checkSum");
                        String buyerEmail = jsonObject.optString("buyerEmail");
                        String buyerAddress = jsonObject.optString("buyerAddress");
                        String buyerMobile = jsonObject.optString("buyerMobile");
                        String buyerFullname = jsonObject.optString("buyerFullname");
                        String sendOrderUrl = jsonObject.optString("sendOrderUrl");

                        // The amount comes from the bean, and the other values come from the
                        // reply, each "" when absent.
                        SendOrderBean orderBean = new SendOrderBean(
                                merchantAccount,
                                efunOrderId,
                                Integer.valueOf(ngBean.getAmount()),
                                returnUrl,
                                cancelUrl,
                                notifyUrl);
                        orderBean.setChecksum(checkSum);
                        orderBean.setBuyerEmail(buyerEmail);
                        orderBean.setBuyerAddress(buyerAddress);
                        orderBean.setBuyerMobile(buyerMobile);
                        orderBean.setBuyerFullName(buyerFullname);
                        // Bank pay completes inside the EvlaVio SDK; its listener, not this
                        // method, reports the final result.
                        EvlaVioSdk.getInstance().payWithBank(ctx, orderBean, merchantId,
                                sendOrderUrl, "", ngBean.getUserId(), ngBean.getGameCode(),
                                new EvlaVioSdk.OnNgPayListener() {

                                    @Override
                                    public void onPaySuccess(String... values) {
                                        // Success is reported with an empty message; the values
                                        // the SDK passes are not forwarded.
                                        if (efunPayParamCallback != null) {
                                            efunPayParamCallback.onfinishSuccessPay("");
                                        }
                                    }

                                    @Override
                                    public void onPayFail(String msg) {
                                        if (efunPayParamCallback != null) {
                                            efunPayParamCallback.onfinishfailPay();
                                        }
                                    }
                                });
                        break;
                    // Card details were already entered before the order request, so a created
                    // order here is shown as a successful card payment.
                    default:
                        if (efunPayParamCallback != null) {
                            // Concatenating with "" turns a null lookup into the text "null"
                            // instead of a null title.
                            String title = "" + EfunResourceUtil.findStringByName(ctx, "egn_hint_pay_success");
                            NgUIHelper.showResultDialog(ctx, title, new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // Closes the SDK card view before success is reported, so the
                                    // host gets control back with the card screen gone.
                                    EvlaVioSdk.getInstance().dimissCardView();
                                    efunPayParamCallback.onfinishSuccessPay("");
                                }
                            });
                        }
                        break;
                }
            } else {
                // Gives the dialog a message when the server sent none.
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = "create order failed";
                }
                // Shown for every paid type, with no click handler.
                NgUIHelper.showResultDialog(ctx, errorMsg, null);
                // Only bank orders report the failure; a failed card order shows the dialog but
                // fires no callback.
                if (ENgInterfaceType.BANK.equals(type) && efunPayParamCallback != null) {
                    // Hands the raw returnCode and message to the host, tagged with the provider
                    // name, before the fail notice.
                    efunPayParamCallback.payParamCallback(returnCode, errorMsg, ENgConstant.PAY_FROM);
                    efunPayParamCallback.onfinishfailPay();
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Lifecycle hooks are all empty; nothing here depends on the host activity's state.
     */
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
    public void onDestroy(Activity ctx) {
    }

    @Override
    public void onCreate(Activity ctx, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResult(Activity ctx, int requestCode, int resultCode, Intent data) {
    }

    /**
     * No work runs before or after payment for this provider.
     */
    @Override
    protected void afterPay(Activity ctx) {
    }

    @Override
    protected void beforePay(Activity ctx) {
    }

    /**
     * Page path that BaseGetOrderCmd appends to the configured pay host to build the order-create
     * URL.
     */
    @Override
    protected String getOrderCreatePageUrl() {
        return "evlaVio_createOrder.shtml";
    }

    /**
     * Entry point for the host; bank orders reach the base class at once, card orders reach it
     * from the SDK listener.
     */
    @Override
    public <T> void startEfunPay(final Activity ctx, T paramBean) {

        long currentTimeMillis = System.currentTimeMillis();
        // Debounce: a call within 2000 ms of the last accepted one returns without any callback.
        if (currentTimeMillis - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return;
        }
        lastClickTime = currentTimeMillis;

        // Any other bean type is ignored, though it still counts as a click for the debounce.
        if (paramBean instanceof ENgOrderBean) {
            final ENgOrderBean ngBean = (ENgOrderBean) paramBean;
            String type = ngBean.getPaid();
            // These values travel with the bean into the order request built by BaseGetOrderCmd.
            ngBean.setPayFrom(EfunPayConfig.PAY_FROM);
            ngBean.setPayType(EfunPayConfig.PAY_TYPE);
            ngBean.setCurrency(ENgConstant.CURRENCY_VND);

            if (ENgInterfaceType.BANK.equals(type)) {
                super.startEfunPay(ctx, ngBean);
            } else {
                // The card screen is opened with the carrier type, for example VIETTEL, VMS or
                // VNP.
                EvlaVioSdk.getInstance().payWithCard(ctx, type, new EvlaVioSdk.OnNgPayListener() {

                    @Override
                    public void onPaySuccess(String... values) {
                        // The first two listener values are stored as card number and card PIN on
                        // the bean.
                        ngBean.setCardNo(values[0]);
                        ngBean.setCardPwd(values[1]);
                        // ENgSdkImpl.super is needed inside the anonymous listener, and it calls
                        // the base order request directly, so the debounce above is not run a
                        // second time.
                        ENgSdkImpl.super.startEfunPay(ctx, ngBean);
                    }

                    @Override
                    public void onPayFail(String msg) {
                        // Card entry failed or was left, so no order is created and only the fail
                        // notice is sent.
                        if (efunPayParamCallback != null) {
                            efunPayParamCallback.onfinishfailPay();
                        }
                    }
                });
            }
        }
    }
}
