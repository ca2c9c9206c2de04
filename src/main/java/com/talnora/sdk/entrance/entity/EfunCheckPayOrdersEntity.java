/*
 * Carries the role details and pay callback used when checking pay orders; the constructor fills
 * the base fields through inherited setters and leaves server name unset.
 */
package com.talnora.sdk.entrance.entity;

import com.talnora.core.callback.EfunPayCallBack;

/**
 * 校验(补单)支付订单实体类
 */
public class EfunCheckPayOrdersEntity extends EfunBaseEntity {

    private static final long serialVersionUID = 1L;

    /**
     * Transient, so Java serialization drops the callback and a deserialized copy returns null
     * from the getter.
     */
    private transient EfunPayCallBack efunPayCallBack;

    public EfunCheckPayOrdersEntity(String userId, String serverCode, String roleId, String roleName, String roleLevel,
                                    EfunPayCallBack efunPayCallBack) {
        super(userId);
        setServerCode(serverCode);
        setRoleId(roleId);
        setRoleName(roleName);
        setRoleLevel(roleLevel);
        this.efunPayCallBack = efunPayCallBack;
    }

    public EfunPayCallBack getEfunPayCallBack() {
        return efunPayCallBack;
    }
}
