/*
 * Carries the game and role details of one Google purchase as a plain Serializable bean, with
 * every field null until set. BaseBilling reads it to build the create-order request, where roleId
 * is sent as creditId and level as efunLevel, and to pick the matching Play purchase by productId.
 */
package com.talnora.googlepay.bean;

import java.io.Serializable;

/**
 * Google 储值一笔订单所需的游戏与角色信息，由 BillingActivity 从 EfunPayEntity 填入。
 */
public class PayEntity implements Serializable {

    /**
     * Kept fixed so that serialized copies stay readable as long as the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    private String productId;
    private String userId;
    private String level;
    private String remark;
    private String roleId;
    private String serverCode;
    private String serverName;
    private String roleName;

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

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getServerCode() {
        return serverCode;
    }

    public void setServerCode(String serverCode) {
        this.serverCode = serverCode;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    @Override
    public String toString() {
        // Leaves out serverName and roleName, and prints any unset field as null.
        return "PayEntity{productId=" + productId + ", userId=" + userId + ", level=" + level
                + ", roleId=" + roleId + ", serverCode=" + serverCode + ", remark=" + remark + "}";
    }
}
