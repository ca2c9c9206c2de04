/*
 * Order data read by BaseOnePayment. It copies the game, user, role, product and amount fields
 * into the create-order request, builds each request address from address1 or address2 plus a
 * path, and reuses gameCode, userId and packageName for verification. Every field is a string with
 * a plain getter and setter, so amounts such as payMoney are kept as text.
 */
package com.talnora.tstore.guide.bean;

import java.io.Serializable;

/**
 * OneStore 储值的订单：游戏、角色与商品，以及储值服务器的首选（address1）与备用（address2）域名。
 */
public class OrderBean implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized orders readable after compatible class changes.
     */
    private static final long serialVersionUID = 1L;

    private String gameCode;
    /**
     * Both addresses are joined directly with a path such as oneStore_createOrder.shtml, so each
     * must already end with whatever separator that path needs.
     */
    private String address1;
    private String address2;
    private String packageName;
    private String productId;
    private String userId;
    private String creditId;
    private String serverCode;
    private String remark;
    /**
     * efunRole and efunLevel are copied into the order request as they are, so a null here is
     * passed on as null.
     */
    private String efunRole;
    private String efunLevel;
    private String payMoney;
    private String payStone;

    public String getGameCode() {
        return gameCode;
    }

    public void setGameCode(String gameCode) {
        this.gameCode = gameCode;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCreditId() {
        return creditId;
    }

    public void setCreditId(String creditId) {
        this.creditId = creditId;
    }

    public String getServerCode() {
        return serverCode;
    }

    public void setServerCode(String serverCode) {
        this.serverCode = serverCode;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getEfunRole() {
        return efunRole;
    }

    public void setEfunRole(String efunRole) {
        this.efunRole = efunRole;
    }

    public String getEfunLevel() {
        return efunLevel;
    }

    public void setEfunLevel(String efunLevel) {
        this.efunLevel = efunLevel;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public String getPayStone() {
        return payStone;
    }

    public void setPayStone(String payStone) {
        this.payStone = payStone;
    }

}
