/*
 * Carries only the user ID for showing the notice page.
 */
package com.talnora.sdk.entrance.entity;

/**
 * 公告(笔记)实体类
 */
public class EfunNoteEntity extends EfunBaseEntity {

    private static final long serialVersionUID = 1L;

    public EfunNoteEntity(String userId) {
        super(userId);
    }
}
