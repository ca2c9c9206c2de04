/*
 * Forwards ad calls: init goes to the install-referrer connector, and loadAds and showAds go to
 * the AdMob proxy singleton.
 */
package com.talnora.interfaces.feature.ads.impl;

import android.app.Activity;

import com.talnora.admob.EfunAdMobProxy;
import com.talnora.admob.callback.EfunAdMobShowCallback;
import com.talnora.ads.activity.GAInstallReferrer;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.ads.IEfunAds;
import com.talnora.sdk.entrance.entity.EfunAdEntity;

/**
 * 广告默认实现（AE、GB 市场）：fetches the install referrer once per install (GAInstallReferrer
 * keeps it and sends it to analytics) and serves rewarded video ads through AdMob.
 */
public class EfunAdsDefault extends EfunBaseProduct implements IEfunAds {

    @Override
    public void init(Activity activity) {
        GAInstallReferrer.getInstance().startConnect(activity, new GAInstallReferrer.InstallReferrerCallback() {
            @Override
            public void finish() {
                // The referrer result is not used here; the callback only logs that the connection
                // finished.
                EfunLogUtil.logD("EfunAdsDefault", "install referrer done");
            }
        });
    }

    @Override
    public void loadAds(Activity activity, EfunAdEntity entity) {
        // entity must not be null; its unit id, user, role, server and load callback are handed to
        // the proxy as they are.
        EfunAdMobProxy.getInstance().loadAdVideo(activity, entity.getAdUnitId(), entity.getUserId(), entity.getRoleId(),
                entity.getServerCode(), entity.getEfunAdMobLoadCallback());
    }

    @Override
    public void showAds(Activity activity, EfunAdMobShowCallback callback) {
        // Plays what the proxy has loaded, so loadAds has to come first.
        EfunAdMobProxy.getInstance().showAdVideo(activity, callback);
    }
}
