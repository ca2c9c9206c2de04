/*
 * Two flat request shapes: CreateOrder carries the role, level, money and remark of a new order,
 * while Verify carries efunOrderId with signedData and signature. Every field is a package-private
 * String that starts null.
 */
package com.talnora.tstore.pay;

/**
 * 发往储值服务器的 OneStore 请求参数：字段名即参数名（BaseNetWorkCmd 按字段反射成表单）。
 */
class OnePayParams {

    /** oneStore_createOrder.shtml */
    static class CreateOrder {
        String gameCode;
        String userId;
        String creditId;
        String serverCode;
        String efunRole;
        String efunLevel;
        String productId;
        String payMoney;
        String remark;
        String packageName;
        /**
         * testFlag is a String like the rest, so it is null unless set and has no false or zero
         * default.
         */
        String testFlag;
    }

    /** oneStore_verifyPurchase.shtml */
    static class Verify {
        String gameCode;
        String userId;
        String efunOrderId;
        String productId;
        String signedData;
        String signature;
        String packageName;
    }
}
