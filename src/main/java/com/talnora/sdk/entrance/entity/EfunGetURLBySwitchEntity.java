/*
 * Carries only the user ID for fetching a page address by switch.
 */
package com.talnora.sdk.entrance.entity;

/**
 * 按统一开关获取页面地址实体类
 */
public class EfunGetURLBySwitchEntity extends EfunBaseEntity {

    private static final long serialVersionUID = 1L;

    public EfunGetURLBySwitchEntity(String userId) {
        super(userId);
    }
}
