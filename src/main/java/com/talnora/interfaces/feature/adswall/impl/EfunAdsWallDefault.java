/*
 * Builds the ad-wall config from the entity and hands it, with the entity's close callback, to
 * EfunAdsWallEntrance.
 */
package com.talnora.interfaces.feature.adswall.impl;

import android.app.Activity;

import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.adswall.IEfunAdsWall;
import com.talnora.sdk.entrance.entity.EfunAdsWallEntity;
import com.talnora.web.ads.EfunAdsWallEntrance;
import com.talnora.web.ads.bean.EfunAdsWallConfigEntity;

/**
 * 默认地区广告墙：登录前打开的是系统公告，登录后打开的是广告墙，由统一开关 "notice" 决定是否显示。
 */
public class EfunAdsWallDefault extends EfunBaseProduct implements IEfunAdsWall {

    @Override
    public void openAdsWall(Activity activity, EfunAdsWallEntity entity) {
        EfunAdsWallEntrance.AdsWallType type = entity.isCallBeforeLogin()
                ? EfunAdsWallEntrance.AdsWallType.SYSTEM_NOTICE
                : EfunAdsWallEntrance.AdsWallType.ADVERTISE_WALL;
        // The first two ratio values go into the config in order, so the array needs at least two;
        // for example, {0.8f, 0.9f} passes 0.8 and then 0.9.
        float[] ratio = entity.getScreenRatio();
        EfunAdsWallConfigEntity config = new EfunAdsWallConfigEntity(type, ratio[0], ratio[1]);
        EfunAdsWallEntrance.efunOpenAdsWall(activity, config, entity.getCloseCallBack());
    }
}
