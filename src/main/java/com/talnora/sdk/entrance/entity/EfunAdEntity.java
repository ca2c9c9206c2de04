/*
 * Carries the ad unit id and load callback for a rewarded-video ad, along with the user, server
 * and role ids inherited from EfunBaseEntity.
 */
package com.talnora.sdk.entrance.entity;

import com.talnora.admob.callback.EfunAdMobLoadCallback;

/**
 * 加载(激励视频)广告实体类
 */
public class EfunAdEntity extends EfunBaseEntity {

    private static final long serialVersionUID = 1L;

    /** 广告位ID，为空时不加载 */
    private String adUnitId;
    /**
     * Transient, so the callback is dropped when the entity is serialized.
     */
    private transient EfunAdMobLoadCallback efunAdMobLoadCallback;

    public EfunAdEntity(String adUnitId, String userId, String serverCode, String roleId,
                        EfunAdMobLoadCallback efunAdMobLoadCallback) {
        // Server name, role name and role level are left null.
        super(userId);
        setServerCode(serverCode);
        setRoleId(roleId);
        this.adUnitId = adUnitId;
        this.efunAdMobLoadCallback = efunAdMobLoadCallback;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public EfunAdMobLoadCallback getEfunAdMobLoadCallback() {
        return efunAdMobLoadCallback;
    }
}
