/*
 * Opens the ads wall. Each openAdsWall call runs only on the main thread, asks EfunAdsWallFactory
 * for a market-specific IEfunAdsWall and hands it the entity. Activity results go to the most
 * recently created wall, and init does nothing.
 */
package com.talnora.interfaces.feature.adswall;

import android.app.Activity;
import android.content.Intent;

import com.talnora.interfaces.common.EfunBaseDelegate;
import com.talnora.sdk.entrance.entity.EfunAdsWallEntity;

public class EfunAdsWall extends EfunBaseDelegate implements IEfunAdsWall {
    private IEfunAdsWall mEfunAdsWall;


    @Override
    public void init(Activity activity) {
    }

    @Override
    public void openAdsWall(Activity activity, EfunAdsWallEntity mEfunAdsWallEntity) {

        if (!isMainThread()) {
            showMsg(activity);
            return;
        }
        mEfunAdsWall = EfunAdsWallFactory.getInstance().create(activity);
        mEfunAdsWall.openAdsWall(activity, mEfunAdsWallEntity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Results that arrive before any wall has been opened are dropped.
        if (mEfunAdsWall != null)
            mEfunAdsWall.onActivityResult(activity, requestCode, resultCode, data);
    }
}
