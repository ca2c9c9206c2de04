/*
 * Holds the parameter sets for the Google Play order and delivery requests, one nested class per
 * request. CreateOrder stands alone and is filled field by field. PlayPurchase carries the seven
 * fields a Play purchase shares, which fill copies from a Pur and the context; Purchase and
 * PromoDeliver add their own fields on top. A caller builds the subclass, calls fill, then sets
 * the extra fields itself, since fill never touches them.
 */
package com.talnora.googlepay.purchase;

import android.content.Context;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.googlepay.billing.Pur;

/**
 * 发往储值服务器的参数：字段名即参数名（BaseNetWorkCmd 按字段反射成表单，父类字段也在内）。
 * 空字段以 "null" 发送，所以每个请求只用各自的一个类。
 */
class PayServerParams {

    /** googlePay_createOrder.shtml */
    static class CreateOrder {
        String gameCode;
        String userId;
        String serverCode;
        String creditId;
        String roleName;
        String efunLevel;
        String productId;
        String remark;
        String packageName;
        String payFrom;
        String time;
    }

    /** Play 的一笔购买：Purchase 与 PromoDeliver 共有的参数 */
    static class PlayPurchase {
        String gameCode;
        String userId;
        String productId;
        String purchaseToken;
        String signedData;
        String signature;
        String packageName;

        /**
         * Fills only the inherited fields: gameCode from the resource configuration, packageName
         * from the context, and the other five from pur.
         */
        void fill(Context context, String userId, Pur pur) {
            this.gameCode = EfunResConfiguration.getGameCode(context);
            this.userId = userId;
            this.productId = pur.getSku();
            this.purchaseToken = pur.getPurchaseToken();
            this.signedData = pur.getOriginalJson();
            this.signature = pur.getSignature();
            this.packageName = context.getPackageName();
        }
    }

    /** googlePay_verifyPurchase.shtml 与 googlePay_deliver.shtml */
    static class Purchase extends PlayPurchase {
        String efunOrderId;
    }

    /** googlePay_promoDeliver.shtml */
    static class PromoDeliver extends PlayPurchase {
        String serverCode;
        String roleId;
        String promoType;
    }
}
