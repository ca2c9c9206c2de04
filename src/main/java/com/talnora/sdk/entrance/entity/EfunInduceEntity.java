/*
 * Carries only the user ID for showing the purchase induce screen.
 */
package com.talnora.sdk.entrance.entity;

/**
 * 内购诱导界面实体类
 */
public class EfunInduceEntity extends EfunBaseEntity {

    private static final long serialVersionUID = 1L;

    public EfunInduceEntity(String userId) {
        super(userId);
    }
}
