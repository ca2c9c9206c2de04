package com.talnora.googlepay.purchase;

/**
 * 发往储值服务器的参数：字段名即参数名（BaseNetWorkCmd 按字段反射成表单）。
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

    /** googlePay_verifyPurchase.shtml 与 googlePay_deliver.shtml */
    static class Purchase {
        String gameCode;
        String userId;
        String efunOrderId;
        String productId;
        String purchaseToken;
        String signedData;
        String signature;
        String packageName;
    }

    /** googlePay_promoDeliver.shtml */
    static class PromoDeliver {
        String gameCode;
        String userId;
        String serverCode;
        String roleId;
        String promoType;
        String productId;
        String purchaseToken;
        String signedData;
        String signature;
        String packageName;
    }
}
