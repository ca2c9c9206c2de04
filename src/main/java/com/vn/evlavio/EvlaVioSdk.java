/*
 * Runs two payment flows from one shared instance. The card flow shows a fixed-size dialog that
 * collects a serial and PIN and passes them to the caller's listener. The bank flow sends the
 * order to the create-order endpoint. When the response code is "00", it calls checkOrder on the
 * UI thread, which verifies the token and, on "0000", opens CheckOutActivity. The close listener
 * registered by payWithBank later decides success or failure by comparing the final checkout URL
 * with the order's return URL. The instance keeps the close listener, the pay-tap debounce time
 * and the open card dialog, which dimissCardView closes.
 */
package com.vn.evlavio;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunScreenUtil;
import com.vn.evlavio.api.CheckOrderRequest;
import com.vn.evlavio.api.SendOrderRequest;
import com.vn.evlavio.bean.CheckOrderBean;
import com.vn.evlavio.bean.SendOrderBean;
import com.vn.evlavio.ui.activity.CheckOutActivity;
import com.vn.evlavio.utils.Commons;
import com.vn.evlavio.utils.NgUIHelper;

import org.json.JSONObject;

/**
 * All state lives on the single instance: the close listener exposed through
 * getOnCheckOutCloseListener, the debounce timestamp and the current card dialog.
 */
public class EvlaVioSdk {
    private static final String TAG = "evlavio";
    private static EvlaVioSdk evlaVioSdk;

    /**
     * Code in "response_code" from the create-order endpoint that payWithBank treats as an
     * accepted order.
     */
    private static String SEND_REQUEST_SUCCESS_00 = "00";
    /**
     * Code in "returnCode" from the check-order endpoint that checkOrder treats as a verified
     * order.
     */
    private static String SEND_REQUEST_SUCCESS_0000 = "0000";

    private OnCheckOutCloseListener onCheckOutCloseListener;
    private OnNgPayListener onNgPayListener;

    private EvlaVioSdk() {
    }

    /**
     * Minimum gap in milliseconds between two accepted pay taps in the card dialog; a tap within
     * 2000 ms of the last accepted one is ignored.
     */
    private final int MIN_CLICK_DELAY_TIME = 2000;
    /**
     * Time of the last accepted pay tap; starting at 0 lets the first tap through, since the
     * current time minus 0 far exceeds 2000.
     */
    private long mLastClickTime = 0;

    /**
     * Dialog shown by the latest showCardInputDialog call, kept so dimissCardView can close it.
     */
    private Dialog cardDialog;

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static EvlaVioSdk getInstance() {
        if (evlaVioSdk == null) {
            evlaVioSdk = new EvlaVioSdk();
        }
        return evlaVioSdk;
    }

    /**
     * 需要格式化好传递的参数
     * 由开发人员选的卡类型
     */
    public void payWithCard(final Activity mActivity, String cardType, final OnNgPayListener onNgPayListener) {
        // Stays 0 for any card type other than the three listed, so the dialog keeps the icon its
        // layout defines; a null cardType makes the String switch throw NullPointerException.
        int resId = 0;
        switch (cardType) {
            case "VNP":
                resId = EfunResourceUtil.findDrawableIdByName(mActivity, "iv_egn_ecard_vinaphone");
                break;
            case "VMS":
                resId = EfunResourceUtil.findDrawableIdByName(mActivity, "iv_egn_ecard_mobifone");
                break;
            case "VIETTEL":
                resId = EfunResourceUtil.findDrawableIdByName(mActivity, "iv_egn_ecard_viettel");
                break;
        }

        showCardInputDialog(mActivity, resId, onNgPayListener);
    }

    /**
     * 需要格式化好传递的参数
     * 由开发人员选的卡类型
     */
    public void payWithBank(final Context context, final SendOrderBean sendOrderBean, String merchantId, String urlCreateOrder, String merchantPassword, String userId, String gameCode, final OnNgPayListener onNgPayListener) {

        // The callback reads args[1] as the URL where checkout ended. A case-insensitive match
        // with the return URL reports success, any other non-empty URL reports failure, and an
        // empty URL reports nothing.
        EvlaVioSdk.getInstance().setOnCheckOutCloseListener(new OnCheckOutCloseListener() {
            @Override
            public void onClose(String... args) {
                String url = args[1];
                if (!TextUtils.isEmpty(url)) {
                    if (url.equalsIgnoreCase(sendOrderBean.getReturnUrl())) {
                        if (onNgPayListener != null)
                            onNgPayListener.onPaySuccess();
                    } else {
                        if (onNgPayListener != null)
                            onNgPayListener.onPayFail("");
                    }
                }
            }
        });

        // Fixed protocol fields are written into the caller's bean, so the bean passed in is
        // modified.
        sendOrderBean.setFunc("sendOrder");
        sendOrderBean.setVersion("1.0");
        sendOrderBean.setMerchantID(merchantId);
        sendOrderBean.setCurrency("vnd");
        sendOrderBean.setLanguage("vi");
        SendOrderRequest sendOrderRequest = new SendOrderRequest(urlCreateOrder);
        sendOrderRequest.execute(context, sendOrderBean);
        sendOrderRequest.setSendOrderRequestOnResult(new SendOrderRequest.SendOrderRequestOnResult() {
            @Override
            public void onSendOrderRequestOnResult(boolean isSuccess, String result) {
                // On "00" the response must carry token_code and checkout_url; a missing field
                // makes getString throw, which the catch turns into a failure.
                if (isSuccess) {
                    try {
                        JSONObject resultObj = new JSONObject(result);
                        final String responseCode = resultObj.getString("response_code");
                        if (SEND_REQUEST_SUCCESS_00.equals(responseCode)) {
                            final String tokenCode = resultObj.getString("token_code");
                            final String checkoutUrl = resultObj.getString("checkout_url");
                            // checkOrder runs on the UI thread because it starts an activity and
                            // may show a dialog; if the context is not an Activity, nothing
                            // further happens and the listener is not called.
                            if (context instanceof Activity) {
                                ((Activity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        checkOrder(context, tokenCode, userId, gameCode, checkoutUrl, sendOrderBean, onNgPayListener);
                                    }
                                });
                            }
                        } else {
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Any other response code fails the payment and shows the
                                    // message Commons.getCodeError returns for that code.
                                    if (onNgPayListener != null) {
                                        onNgPayListener.onPayFail("");
                                    }
                                    if (context instanceof Activity) {
                                        NgUIHelper.showResultDialog((Activity) context,
                                                Commons.getCodeError(context, responseCode), null);
                                    }
                                }
                            });
                        }
                    } catch (Exception ex) {
                        // Malformed JSON or a missing field ends here and is reported as a failure
                        // with an empty message.
                        ex.printStackTrace();
                        if (onNgPayListener != null)
                            onNgPayListener.onPayFail("");
                    }
                } else {
                    // The request itself failed, so the payment fails with an empty message.
                    if (onNgPayListener != null)
                        onNgPayListener.onPayFail("");
                }
            }
        });

    }

    /**
     * Joins the order fields with "|" in a fixed order, appends the merchant password last and
     * returns the MD5 from Commons.md5; for example "sendOrder|1.0|M1|...|pw" is hashed as a
     * single string.
     */
    private String getChecksum(SendOrderBean sendOrderBean, String merchantPassword) {
        EfunLogUtil.logD("Checksum:" + sendOrderBean.toString());
        String stringSendOrder = sendOrderBean.getFunc() + "|" +
                sendOrderBean.getVersion() + "|" +
                sendOrderBean.getMerchantID() + "|" +
                sendOrderBean.getMerchantAccount() + "|" +
                sendOrderBean.getOrderCode() + "|" +
                sendOrderBean.getTotalAmount() + "|" +
                sendOrderBean.getCurrency() + "|" +
                sendOrderBean.getLanguage() + "|" +
                sendOrderBean.getReturnUrl() + "|" +
                sendOrderBean.getCancelUrl() + "|" +
                sendOrderBean.getNotifyUrl() + "|" +
                sendOrderBean.getBuyerFullName() + "|" +
                sendOrderBean.getBuyerEmail() + "|" +
                sendOrderBean.getBuyerMobile() + "|" +
                sendOrderBean.getBuyerAddress() + "|" +
                merchantPassword;
        return Commons.md5(stringSendOrder);
    }

    /**
     * Second step of the bank flow: it asks the server to confirm the token from create-order
     * against the order code, then opens the checkout screen.
     */
    private void checkOrder(final Context c, final String mTokenCode, String userId, String gameCode, final String checkoutUrl, final SendOrderBean sendOrderBean, final OnNgPayListener onNgPayListener) {
        EfunLogUtil.logD("checkOrder:mTokenCode:" + mTokenCode + "\nuserId:" + userId + "\ngameCode:" + gameCode + "\norderCode:" + sendOrderBean.getOrderCode()
                + "\ncheckoutUrl:" + checkoutUrl + "\n");
        CheckOrderBean checkOrderBean = new CheckOrderBean();
        checkOrderBean.setEfunOrderId(sendOrderBean.getOrderCode());
        checkOrderBean.setTokenCode(mTokenCode);
        // The sign is the MD5 of the order code and token joined with no separator; order "A1" and
        // token "T9" hash the string "A1T9".
        checkOrderBean.setSign(Commons.md5(sendOrderBean.getOrderCode() + mTokenCode));
        CheckOrderRequest checkOrderRequest = new CheckOrderRequest();
        checkOrderRequest.execute(c, checkOrderBean);
        checkOrderRequest.setCheckOrderRequestOnResult(new CheckOrderRequest.CheckOrderRequestOnResult() {
            @Override
            public void onCheckOrderRequestOnResult(boolean isSuccess, String result) {
                if (isSuccess) {
                    try {
                        JSONObject resultObj = new JSONObject(result);
                        String returnCode = resultObj.getString("returnCode");
                        String errorMsg = resultObj.optString("errorMsg");
                        if (SEND_REQUEST_SUCCESS_0000.equals(returnCode)) {
                            // The checkout screen receives the token, the checkout URL and both
                            // return and cancel URLs; the final result comes later from the close
                            // listener set in payWithBank, not from here.
                            final Intent openActivity = new Intent(c, CheckOutActivity.class);
                            openActivity.putExtra("token_code", mTokenCode);
                            openActivity.putExtra("checkout_url", checkoutUrl);
                            openActivity.putExtra("RETURN_URL", sendOrderBean.getReturnUrl());
                            openActivity.putExtra("CANCEL_URL", sendOrderBean.getCancelUrl());
                            c.startActivity(openActivity);
                        } else {
                            // Other codes show errorMsg in a dialog only when it is non-empty and
                            // the context is an Activity. The listener gets errorMsg either way,
                            // and it is "" when absent because optString returns that.
                            if (!TextUtils.isEmpty(errorMsg)) {
                                if (c instanceof Activity) {
                                    NgUIHelper.showResultDialog((Activity) c, errorMsg, null);
                                }
                            }
                            if (onNgPayListener != null)
                                onNgPayListener.onPayFail(errorMsg);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        if (onNgPayListener != null)
                            onNgPayListener.onPayFail("");
                    }
                } else {
                    if (onNgPayListener != null)
                        onNgPayListener.onPayFail("");
                }
            }
        });
    }

    /**
     * In portrait the dialog width is 85% of the screen width and its height is 1.1486 times that
     * width. In landscape the height is 85% of the screen height and the width is 1.1486 times
     * that height. A 1080 px wide portrait screen gives a 918 x 1054 dialog.
     */
    private void showCardInputDialog(final Activity mActivity, int resId, final OnNgPayListener onNgPayListener) {
        // 获取初始宽高 判断 横竖屏
        boolean isPortrait = EfunScreenUtil.getInStance(mActivity).isPortrait(mActivity);
        int screenWidth = EfunScreenUtil.getInStance(mActivity).getPxWidth();
        int screenHeight = EfunScreenUtil.getInStance(mActivity).getPxHeight();
        int dialogWidth = 0;
        int dialogHeight = 0;
        if (isPortrait) {
            dialogWidth = (int) (screenWidth * 0.85);
            dialogHeight = (int) (dialogWidth * 1.1486);
        } else {
            dialogHeight = (int) (screenHeight * 0.85);
            dialogWidth = (int) (dialogHeight * 1.1486);
        }

        // 使用系统的dialog的默认样式
        final Dialog mCardInputDialog = new Dialog(mActivity);
        // Stored so dimissCardView can reach it; each call replaces the previous reference.
        cardDialog = mCardInputDialog;
        mCardInputDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The no-title feature is requested before any content view is set, as
        // Window.requestFeature requires.
        mCardInputDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside taps do not close it; only the close button or dimissCardView
        // does.
        mCardInputDialog.setCancelable(false);
        mCardInputDialog.show();

        // 获取窗口并且修改尺寸
        final Window win = mCardInputDialog.getWindow();
        WindowManager.LayoutParams windowParams = win.getAttributes();
        windowParams.gravity = Gravity.CENTER;
        windowParams.alpha = 1f;
        windowParams.width = dialogWidth;
        windowParams.height = dialogHeight;
        win.setAttributes(windowParams);

        win.setContentView(EfunResourceUtil.findLayoutIdByName(mActivity, "egn_dialog_ecard_input"));

        // 设置卡类型图标
        final ImageView cardIconIv = (ImageView) mCardInputDialog.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "img_egn_ecard_icon"));
        if (resId != 0)
            cardIconIv.setImageResource(resId);
        RelativeLayout.LayoutParams iconParams = (RelativeLayout.LayoutParams) cardIconIv.getLayoutParams();
        // Icon height is 21.5% of the dialog height and its width is 2.727 times that height; a
        // 1054 px dialog gives a 616 x 226 icon.
        iconParams.height = (int) (dialogHeight * 0.215);
        iconParams.width = (int) (iconParams.height * 2.727);

        // 设置输入框尺寸
        final EditText mSeriEt = (EditText) mCardInputDialog.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "et_egn_ecard_seri"));
        ViewGroup.LayoutParams seriParams = mSeriEt.getLayoutParams();
        // Both input fields get 70% of the dialog width, so a 918 px dialog gives 642 px fields.
        seriParams.width = (int) (dialogWidth * 0.70);
        final EditText mPinEt = (EditText) mCardInputDialog.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "et_egn_ecard_pin"));
        ViewGroup.LayoutParams pinParams = mPinEt.getLayoutParams();
        pinParams.width = seriParams.width;

        // 设置支付按钮尺寸
        TextView mCardPayBtn = (TextView) mCardInputDialog.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "tv_egn_ecard_pay"));
        LinearLayout.LayoutParams payBtnParams = (LinearLayout.LayoutParams) mCardPayBtn.getLayoutParams();
        // Button height is 15.3% of the dialog height and its width is 2.96 times that height; a
        // 1054 px dialog gives 476 x 161.
        payBtnParams.height = (int) (dialogHeight * 0.153);
        payBtnParams.width = (int) (payBtnParams.height * 2.960);
        mCardPayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty serial is checked before an empty PIN, so each tap shows at most one
                // toast. Trimming happens only when the values are passed on, so a field of spaces
                // passes the check and arrives as "".
                String seri = mSeriEt.getText().toString();
                String pin = mPinEt.getText().toString();
                if (TextUtils.isEmpty(seri)) {
                    Toast.makeText(mActivity, "" + EfunResourceUtil.findStringByName(mActivity, "egn_hint_seri_null"), Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(pin)) {
                    Toast.makeText(mActivity, "" + EfunResourceUtil.findStringByName(mActivity, "egn_hint_pin_null"), Toast.LENGTH_SHORT).show();
                } else {
                    long nowTime = System.currentTimeMillis();
                    // The debounce applies only to taps with both fields filled. The listener gets
                    // serial then PIN as varargs, and the dialog stays open until the caller calls
                    // dimissCardView.
                    if (nowTime - mLastClickTime < MIN_CLICK_DELAY_TIME) {
                        return;
                    }
                    mLastClickTime = nowTime;
                    if (onNgPayListener != null)
                        onNgPayListener.onPaySuccess(seri.trim(), pin.trim());
                }
            }
        });


        // 设置关闭按钮
        final View closeBtn = mCardInputDialog.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "img_egn_ecard_close"));
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing reports a failure with an empty message, then dismisses. The cardDialog
                // field still holds the dialog, and dimissCardView afterwards sees it is not
                // showing and does nothing.
                if (onNgPayListener != null) {
                    onNgPayListener.onPayFail("");
                }
                if (mCardInputDialog != null) {
                    mCardInputDialog.dismiss();
                }
            }
        });

    }

    /**
     * Returns the listener most recently set; each payWithBank call replaces it.
     */
    public OnCheckOutCloseListener getOnCheckOutCloseListener() {
        return onCheckOutCloseListener;
    }

    public void setOnCheckOutCloseListener(OnCheckOutCloseListener onCheckOutCloseListener) {
        this.onCheckOutCloseListener = onCheckOutCloseListener;
    }

    /**
     * 获取卡支付信息的回调接口
     */
    public interface OnNgPayListener {
        /**
         * The card flow passes serial and PIN, while the bank flow calls it with no arguments.
         */
        void onPaySuccess(String... paras);

        void onPayFail(String errorMsg);
    }

    /**
     * checkout 关闭回调
     */
    public interface OnCheckOutCloseListener {
        /**
         * The listener payWithBank registers reads paras[1] as the URL where checkout ended, so
         * callers pass at least two values.
         */
        void onClose(String... paras);
    }

    /**
     * 关闭正在显示的卡支付输入框
     */
    public void dimissCardView() {
        // The reference is cleared only when the dialog was showing; a dialog already dismissed
        // keeps its reference.
        if (cardDialog != null) {
            if (cardDialog.isShowing()) {
                cardDialog.dismiss();
                cardDialog = null;
            }
        }
    }
}
