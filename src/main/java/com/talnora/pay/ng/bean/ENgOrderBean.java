/*
 * Serializable order data for the NganLuong top-up, with every value kept as a String. The
 * nine-argument constructor fills the fields every order carries. payFrom, payType, currency,
 * cardNo and cardPwd are set only through their setters and stay null if never set. The
 * no-argument constructor leaves every field null so the order can be filled field by field.
 */
package com.talnora.pay.ng.bean;

import java.io.Serializable;

/**
 * 越南 NganLuong 储值的订单：字段名即下单请求（evlaVio_createOrder.shtml）的参数名。
 * amount 为金额（越南盾），paid 为支付方式（BankAndWallet / VMS / VNP / VIETTEL）。
 */
public class ENgOrderBean implements Serializable {

    /**
     * This is a fixed serialization id; changing it makes previously serialized orders unreadable.
     */
    private static final long serialVersionUID = 1L;

    private String userId;
    private String gameCode;
    private String serverCode;
    private String roleLevel;
    private String roleId;
    /**
     * The amount is text, not a number, and nothing here parses or range-checks it, so the caller
     * must format it.
     */
    private String amount;
    private String payStone;
    private String paid;
    private String remark;
    /**
     * The fields from payFrom to cardPwd are not in the full constructor and are filled only
     * through setters.
     */
    private String payFrom;
    private String payType;
    private String currency;
    private String cardNo;
    private String cardPwd;

    /**
     * For building an order field by field through the setters; until then every getter returns
     * null.
     */
    public ENgOrderBean() {
    }

    /**
     * Values are taken as given, with no null or empty checks. Every argument is a String, so a
     * swapped argument order compiles and goes unnoticed.
     */
    public ENgOrderBean(String userId, String gameCode, String serverCode, String roleLevel, String roleId, String amount, String payStone, String paid, String remark) {
        this.userId = userId;
        this.gameCode = gameCode;
        this.serverCode = serverCode;
        this.roleLevel = roleLevel;
        this.roleId = roleId;
        this.amount = amount;
        this.payStone = payStone;
        this.paid = paid;
        this.remark = remark;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getGameCode() {
        return gameCode;
    }

    public void setGameCode(String gameCode) {
        this.gameCode = gameCode;
    }

    public String getServerCode() {
        return serverCode;
    }

    public void setServerCode(String serverCode) {
        this.serverCode = serverCode;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getPayStone() {
        return payStone;
    }

    public void setPayStone(String payStone) {
        this.payStone = payStone;
    }

    public String getPaid() {
        return paid;
    }

    public void setPaid(String paid) {
        this.paid = paid;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPayFrom() {
        return payFrom;
    }

    public void setPayFrom(String payFrom) {
        this.payFrom = payFrom;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCardPwd() {
        return cardPwd;
    }

    public void setCardPwd(String cardPwd) {
        this.cardPwd = cardPwd;
    }


}
