/*
 * Google Play purchase screen built on BaseBilling. onCreate reads an EfunPayEntity from the
 * intent extra and starts the purchase. getPayEntity copies its fields into a PayEntity for the
 * base class, building it only once. The base class then calls paySuccess or payFail. Both report
 * the result through the BillingCallback singleton and finish the activity; success also runs the
 * EfunPayUtil purchase trackers first.
 */
package com.talnora.os.sdk.google;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.googlepay.bean.PayEntity;
import com.talnora.googlepay.purchase.BaseBilling;
import com.talnora.interfaces.feature.pay.EfunPayUtil;
import com.talnora.sdk.entrance.entity.EfunPayEntity;

import java.io.Serializable;

public class BillingActivity extends BaseBilling {

    public static final String KEY_EFUN_PAY_ENTITY = "efunPayEntity";

    private EfunPayEntity mEfunPayEntity;
    private PayEntity mPayEntity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Serializable serializable = getIntent().getSerializableExtra(KEY_EFUN_PAY_ENTITY);
        // instanceof is false both for a missing extra and for a wrong type, so either case goes
        // to payFail instead of starting a purchase.
        if (serializable instanceof EfunPayEntity) {
            mEfunPayEntity = (EfunPayEntity) serializable;
            EfunLogUtil.logI("开始储值流程:" + mEfunPayEntity.toString());
            //开始支付
            startPurchase();
        } else {
            // The message is non-empty and not USER_CANCELED, so on a live activity payFail shows
            // an alert, and failure is reported only after the user taps OK.
            payFail("ProductId is empty");
        }

    }

    @Override
    protected void payFail(String ex) {
        try {
            // An empty message, USER_CANCELED or a finishing activity skips the alert; for
            // example, USER_CANCELED goes straight to onPayFailure(null) and finish.
            if (!TextUtils.isEmpty(ex) && !"USER_CANCELED".equals(ex) && !isFinishing()) {
                AlertDialog.Builder alert = new AlertDialog.Builder(this);
                alert.setMessage(ex);
                alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (BillingCallback.getInstance().getEfunPayCallBack() != null) {
                            // Failure is reported with null, not the message, and only once OK is
                            // pressed; the activity then finishes.
                            BillingCallback.getInstance().getEfunPayCallBack().onPayFailure(null);
                        }
                        BillingActivity.this.finish();
                    }
                });
                alert.show();
            } else {
                if (BillingCallback.getInstance().getEfunPayCallBack() != null) {
                    BillingCallback.getInstance().getEfunPayCallBack().onPayFailure(null);
                }
                finish();
            }
        } catch (Exception e) {
            // An exception from building the alert or from the callback is printed and not
            // rethrown.
            e.printStackTrace();
        }
    }

    @Override
    protected void paySuccess(String productId, String currency, String price) {
        // Tracking runs before the success callback and finish, using the product, currency and
        // price passed in by the base class.
        EfunPayUtil.facebookPurchaseTrack(this, productId, currency, price);
        EfunPayUtil.appsflyerPurchaseTrack(this, productId, currency);
        EfunPayUtil.adjustPurchaseTrack(this, currency, price);
        EfunPayUtil.madhousePurchaseTrack(this,productId, currency);
        if (BillingCallback.getInstance().getEfunPayCallBack() != null) {
            BillingCallback.getInstance().getEfunPayCallBack().onPaySuccess(null);
        }
        finish();
    }

    @Override
    protected PayEntity getPayEntity() {
        // Built on first use and reused afterwards; it needs mEfunPayEntity, which onCreate sets
        // just before startPurchase.
        if (mPayEntity == null) {
            mPayEntity = new PayEntity();
            mPayEntity.setProductId(mEfunPayEntity.getProductId());
            mPayEntity.setUserId(mEfunPayEntity.getUserId());
            mPayEntity.setLevel(mEfunPayEntity.getRoleLevel());
            mPayEntity.setRemark(mEfunPayEntity.getRemark());
            mPayEntity.setRoleId(mEfunPayEntity.getRoleId());
            mPayEntity.setServerCode(mEfunPayEntity.getServerCode());
            mPayEntity.setServerName(mEfunPayEntity.getServerName());
            mPayEntity.setRoleName(mEfunPayEntity.getRoleName());
        }
        return mPayEntity;
    }
}
