/*
 * Carries only the user ID for fetching user information asynchronously.
 */
package com.talnora.sdk.entrance.entity;

/**
 * 异步获取用户信息实体类
 */
public class EfunGetUserEntity extends EfunBaseEntity {

    private static final long serialVersionUID = 1L;

    public EfunGetUserEntity(String userId) {
        super(userId);
    }
}
