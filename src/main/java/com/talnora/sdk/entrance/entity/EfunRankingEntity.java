/*
 * Carries only the user ID for opening the ranking page.
 */
package com.talnora.sdk.entrance.entity;

/**
 * 排行榜实体类
 */
public class EfunRankingEntity extends EfunBaseEntity {

    private static final long serialVersionUID = 1L;

    public EfunRankingEntity(String userId) {
        super(userId);
    }
}
