/*
 * An immutable, serializable UPay order. The constructor sets all ten String fields and only
 * getters follow, so a changed order needs a new object. EfunUPayImpl reads payType, country and
 * payMoney from it to start the UPay payment.
 */
package com.talnora.pay.upay.bean;

import java.io.Serializable;

/**
 * UPay 储值订单：字段名即下单请求（upay_createOrder.shtml）的参数名；
 * payType 为 sms / cashcard / bank，country 为设置里的 UPay 国家。
 */
public class EfunUPayOrderBean implements Serializable {

    /**
     * This is a fixed serialization id; changing it breaks reading orders serialized earlier.
     */
    private static final long serialVersionUID = 1L;

    private String userId;
    private String gameCode;
    private String serverCode;
    private String roleLevel;
    private String roleId;
    private String payMoney;
    private String payStone;
    private String country;
    private String payType;
    private String remark;

    /**
     * Each argument is stored as given, with no null or empty checks. All parameters are Strings,
     * so a swapped argument order compiles and goes undetected.
     */
    public EfunUPayOrderBean(String userId, String gameCode, String serverCode, String roleLevel, String roleId, String payMoney, String payStone, String country, String payType, String remark) {
        this.userId = userId;
        this.gameCode = gameCode;
        this.serverCode = serverCode;
        this.roleLevel = roleLevel;
        this.roleId = roleId;
        this.payMoney = payMoney;
        this.payStone = payStone;
        this.country = country;
        this.payType = payType;
        this.remark = remark;
    }

    public String getUserId() {
        return userId;
    }

    public String getGameCode() {
        return gameCode;
    }

    public String getServerCode() {
        return serverCode;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public String getPayStone() {
        return payStone;
    }

    public String getCountry() {
        return country;
    }

    public String getPayType() {
        return payType;
    }

    public String getRemark() {
        return remark;
    }

}
