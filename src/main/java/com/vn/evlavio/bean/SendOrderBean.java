/*
 * Serializable bean for one order request. The six-argument constructor fills the merchant
 * account, order code, amount and the return, cancel and notify urls. Function, version, merchant
 * id, currency, language, buyer details and checksum are set only through setters afterwards.
 * Every String not set stays null, and the class checks no field.
 */
package com.vn.evlavio.bean;

import java.io.Serializable;

/**
 * 发往 NganLuong 网关的 sendOrder 请求内容（参数名见 SendOrderRequest）。
 */
public class SendOrderBean implements Serializable {

    /**
     * The fixed serialVersionUID keeps the serialized form readable across compatible changes to
     * the fields.
     */
    private static final long serialVersionUID = 1L;

    private String func;
    private String version;
    private String merchantID;
    private String merchantAccount;
    private String orderCode;
    /**
     * A whole number with no fractional part. It cannot exceed 2,147,483,647 and is 0 after the
     * no-argument constructor.
     */
    private int totalAmount;
    private String currency;
    private String language;
    private String returnUrl;
    private String cancelUrl;
    private String notifyUrl;
    private String buyerFullName;
    private String buyerEmail;
    private String buyerMobile;
    private String buyerAddress;
    /**
     * Stored as given. No setter recomputes it, so changing another field after setting it leaves
     * the checksum unchanged.
     */
    private String checksum;

    /**
     * Leaves every String null and totalAmount 0.
     */
    public SendOrderBean() {
    }

    /**
     * Does not touch func, version, merchantID, currency, language, the buyer fields or checksum;
     * they stay null until their setters run.
     */
    public SendOrderBean(String merchantAccount, String orderCode, int totalAmount, String returnUrl, String cancelUrl, String notifyUrl) {
        this.merchantAccount = merchantAccount;
        this.orderCode = orderCode;
        this.totalAmount = totalAmount;
        this.returnUrl = returnUrl;
        this.cancelUrl = cancelUrl;
        this.notifyUrl = notifyUrl;
    }

    public String getFunc() {
        return func;
    }

    public void setFunc(String func) {
        this.func = func;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getMerchantID() {
        return merchantID;
    }

    public void setMerchantID(String merchantID) {
        this.merchantID = merchantID;
    }

    public String getMerchantAccount() {
        return merchantAccount;
    }

    public void setMerchantAccount(String merchantAccount) {
        this.merchantAccount = merchantAccount;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public int getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(int totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    public String getCancelUrl() {
        return cancelUrl;
    }

    public void setCancelUrl(String cancelUrl) {
        this.cancelUrl = cancelUrl;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getBuyerFullName() {
        return buyerFullName;
    }

    public void setBuyerFullName(String buyerFullName) {
        this.buyerFullName = buyerFullName;
    }

    public String getBuyerEmail() {
        return buyerEmail;
    }

    public void setBuyerEmail(String buyerEmail) {
        this.buyerEmail = buyerEmail;
    }

    public String getBuyerMobile() {
        return buyerMobile;
    }

    public void setBuyerMobile(String buyerMobile) {
        this.buyerMobile = buyerMobile;
    }

    public String getBuyerAddress() {
        return buyerAddress;
    }

    public void setBuyerAddress(String buyerAddress) {
        this.buyerAddress = buyerAddress;
    }

    public String getChecksum() {
        return checksum;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    /**
     * Prints only the order code, amount, currency and return url. Merchant, buyer and checksum
     * fields are left out of the text.
     */
    @Override
    public String toString() {
        return "SendOrderBean{orderCode=" + orderCode + ", totalAmount=" + totalAmount + ", currency=" + currency
                + ", returnUrl=" + returnUrl + "}";
    }

}
