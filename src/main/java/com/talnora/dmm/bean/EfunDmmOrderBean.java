/*
 * Carries one DMM top-up order as six serializable strings so it can travel as an Intent extra.
 * DmmBillingActivity reads it under "dmmOrderInfo", fails at once when the product id is empty,
 * and hands the whole bean to EfunDmmProxy.createOrder.
 */
package com.talnora.dmm.bean;

import java.io.Serializable;

/**
 * DMM 储值订单：由 EfunPayDmm 填好，以 "dmmOrderInfo" 交给 DmmBillingActivity。
 */
public class EfunDmmOrderBean implements Serializable {

    /**
     * Fixed version id, so serialization does not depend on the hash the runtime would otherwise
     * compute from the class.
     */
    private static final long serialVersionUID = 1L;

    private String userId;
    private String serverCode;
    private String efunLevel;
    private String creditId;
    /**
     * The only field the billing screen checks itself. It is also the product passed to the DMM
     * store purchase.
     */
    private String productId;
    private String remark;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getServerCode() {
        return serverCode;
    }

    public void setServerCode(String serverCode) {
        this.serverCode = serverCode;
    }

    public String getEfunLevel() {
        return efunLevel;
    }

    public void setEfunLevel(String efunLevel) {
        this.efunLevel = efunLevel;
    }

    public String getCreditId() {
        return creditId;
    }

    public void setCreditId(String creditId) {
        this.creditId = creditId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

}
