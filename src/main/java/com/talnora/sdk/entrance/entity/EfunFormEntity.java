/*
 * Carries only the user ID for opening the forum page.
 */
package com.talnora.sdk.entrance.entity;

/**
 * 论坛实体类
 */
public class EfunFormEntity extends EfunBaseEntity {

    private static final long serialVersionUID = 1L;

    public EfunFormEntity(String userId) {
        super(userId);
    }
}
