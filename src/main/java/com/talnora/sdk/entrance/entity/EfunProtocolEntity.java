/*
 * Carries only the user ID for showing the protocol page.
 */
package com.talnora.sdk.entrance.entity;

/**
 * 协议显示实体类
 */
public class EfunProtocolEntity extends EfunBaseEntity {

    private static final long serialVersionUID = 1L;

    public EfunProtocolEntity(String userId) {
        super(userId);
    }
}
