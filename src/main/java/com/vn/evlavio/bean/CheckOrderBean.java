/*
 * Holds the three values that CheckOrderRequest sends to record a payment token against an order:
 * the order ID, the token the gateway returned and a server-side signature. It has plain accessors
 * and a toString that prints all three.
 */
package com.vn.evlavio.bean;

public class CheckOrderBean {
    //efun创建的订单号
    private String efunOrderId;
    //nganluong响应的token
    private String tokenCode;
    //服务器加密
    private String sign;

    public String getEfunOrderId() {
        return efunOrderId;
    }

    public void setEfunOrderId(String efunOrderId) {
        this.efunOrderId = efunOrderId;
    }

    public String getTokenCode() {
        return tokenCode;
    }

    public void setTokenCode(String tokenCode) {
        this.tokenCode = tokenCode;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    @Override
    public String toString() {
        return "CheckOrderBean{" +
                "efunOrderId='" + efunOrderId + '\'' +
                ", tokenCode='" + tokenCode + '\'' +
                ", sign='" + sign + '\'' +
                '}';
    }
}
