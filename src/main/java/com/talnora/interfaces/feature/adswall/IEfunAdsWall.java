/*
 * Contract for opening the ad wall or notice page from the data in an EfunAdsWallEntity.
 */
package com.talnora.interfaces.feature.adswall;

import android.app.Activity;

import com.talnora.interfaces.common.ILifeCircle;
import com.talnora.sdk.entrance.entity.EfunAdsWallEntity;

/**
 * 广告墙/公告功能接口，按地区由 {@link EfunAdsWallFactory} 创建实现。
 */
public interface IEfunAdsWall extends ILifeCircle {

    void openAdsWall(Activity activity, EfunAdsWallEntity efunAdsWallEntity);
}
