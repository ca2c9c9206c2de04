/*
 * Pays through the Ngan SDK. pay maps the requested pay type to the SDK's channel string, builds
 * an order bean from the entity and the configured game code, and hands it to the ENgSdkImpl
 * singleton. The callback is installed on that singleton before startEfunPay is called, so the
 * payment's results reach this entity. The other interface methods are empty.
 */
package com.talnora.interfaces.feature.pay.impl;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.pay.IEfunPay;
import com.talnora.pay.ng.bean.ENgOrderBean;
import com.talnora.pay.ng.impl.ENgSdkImpl;
import com.talnora.pay.third.callback.EfunPayParamCallback;
import com.talnora.sdk.entrance.constant.EfunPayType;
import com.talnora.sdk.entrance.entity.EfunCheckPayOrdersEntity;
import com.talnora.sdk.entrance.entity.EfunCheckPromoOrdersEntity;
import com.talnora.sdk.entrance.entity.EfunConsumePromoOrdersEntity;
import com.talnora.sdk.entrance.entity.EfunPayEntity;
import com.talnora.sdk.entrance.entity.EfunQueryProductDetailEntity;
import com.talnora.sdkdata.entrance.SDKDataManager;

public class EfunPayNgan extends EfunBaseProduct implements IEfunPay {
    @Override
    public void pay(final Activity activity, final EfunPayEntity entity) {
        // Supported types map as follows: bank and wallet to BankAndWallet, and the Mobifone,
        // Vinaphone and Viettel cards to VMS, VNP and VIETTEL.
        EfunPayType payType = entity.getPayType();
        String paytype;
        switch (payType){
            case PAY_NGAN_BANK:
                paytype="BankAndWallet";
                break;
            case PAY_NGAN_CARD_MOBIFONE:
                paytype="VMS";
                break;
            case PAY_NGAN_CARD_VINAPHONE:
                paytype="VNP";
                break;
            case PAY_NGAN_CARD_VIETTEL:
                paytype="VIETTEL";
                break;
            default:
                paytype="";
                break;
        }
        // Any other pay type yields an empty string. The method then returns before any order is
        // built and without calling the pay callback.
        if (TextUtils.isEmpty(paytype)) {
            return;
        }
        ENgOrderBean bean = new ENgOrderBean(entity.getUserId(),
                EfunResConfiguration.getGameCode(activity),
                entity.getServerCode(),
                entity.getRoleLevel(),
                entity.getRoleId(),
                entity.getPayMoney(),
                entity.getPayStone(),
                paytype,
                entity.getRemark());
        // Installed on the shared singleton, so each pay call replaces the callback of the
        // previous one.
        ENgSdkImpl.getInstance().setEfunPayParamCallback(new EfunPayParamCallback() {
            @Override
            public void payParamCallback(String status, String message, String payMentAmount) {
                EfunLogUtil.logD("code:"+status+"\n msg:"+message+"\n platform:"+payMentAmount);
                // Forwards the status, message and amount reported by the SDK to SDKDataManager
                // along with the original entity.
                SDKDataManager.getInstance().submitThirdPay(activity,entity,status,message,payMentAmount);
            }

            @Override
            public void onfinishSuccessPay(String msg) {
                if (entity.getEfunPayCallBack() != null){
                    entity.getEfunPayCallBack().onPaySuccess(null);
                }
            }

            @Override
            public void onfinishfailPay() {
                if (entity.getEfunPayCallBack() != null){
                    entity.getEfunPayCallBack().onPayFailure(null);
                }
            }

            // A cancel is reported to the caller exactly like a failed payment.
            @Override
            public void onCancel() {
                if (entity.getEfunPayCallBack() != null){
                    entity.getEfunPayCallBack().onPayFailure(null);
                }
            }
        });
        ENgSdkImpl.getInstance().startEfunPay(activity, bean);
    }

    @Override
    public void efunPayProductsInfoWithIDs(Activity activity, EfunQueryProductDetailEntity productDetailEntity) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void checkPayOrderPurchase(Activity activity, EfunCheckPayOrdersEntity entity) {

    }

    @Override
    public void checkPromoProductPurchase(Activity activity, EfunCheckPromoOrdersEntity entity) {

    }

    @Override
    public void consumePromoProductPurchase(Activity activity, EfunConsumePromoOrdersEntity entity) {

    }
}
