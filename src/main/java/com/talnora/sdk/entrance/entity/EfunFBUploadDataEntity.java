/*
 * Carries only the user ID for a Facebook data upload request.
 */
package com.talnora.sdk.entrance.entity;

/**
 * Facebook 数据上传实体类
 */
public class EfunFBUploadDataEntity extends EfunBaseEntity {

    private static final long serialVersionUID = 1L;

    public EfunFBUploadDataEntity(String userId) {
        super(userId);
    }
}
