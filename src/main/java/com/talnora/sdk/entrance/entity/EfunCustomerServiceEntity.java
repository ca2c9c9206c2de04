/*
 * Carries the player's server and role details plus a free remark for opening the customer service
 * page.
 */
package com.talnora.sdk.entrance.entity;

/**
 * 打开客服页面实体类
 */
public class EfunCustomerServiceEntity extends EfunBaseEntity {

    private static final long serialVersionUID = 1L;

    /** 自定义信息 */
    private String remark;

    public EfunCustomerServiceEntity(String userId, String serverCode, String serverName, String roleId, String roleName,
            String roleLevel, String remark) {
        // All six base values go through the base entity's six-argument constructor.
        super(userId, serverCode, serverName, roleId, roleName, roleLevel);
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }
}
