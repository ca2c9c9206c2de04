/*
 * Carries only the user ID for opening the customer service FAQ.
 */
package com.talnora.sdk.entrance.entity;

/**
 * 客服常见问题(FAQ)实体类
 */
public class EfunFaqEntity extends EfunBaseEntity {

    private static final long serialVersionUID = 1L;

    public EfunFaqEntity(String userId) {
        super(userId);
    }
}
