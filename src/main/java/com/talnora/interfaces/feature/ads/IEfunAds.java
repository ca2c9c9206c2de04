/*
 * Ad feature contract: call init once, loadAds to fetch an ad for the entity's unit and user, then
 * showAds to play it.
 */
package com.talnora.interfaces.feature.ads;

import android.app.Activity;

import com.talnora.admob.callback.EfunAdMobShowCallback;
import com.talnora.interfaces.common.ILifeCircle;
import com.talnora.sdk.entrance.entity.EfunAdEntity;

/**
 * 广告功能
 */
public interface IEfunAds extends ILifeCircle {
    void init(Activity activity);

    void loadAds(Activity activity, EfunAdEntity entity);

    void showAds(Activity activity, EfunAdMobShowCallback callback);
}
