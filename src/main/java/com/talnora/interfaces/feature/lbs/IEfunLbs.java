/*
 * Declares the map calls that EfunLbs forwards after its null checks; the onActivityResult it also
 * forwards comes from ILifeCircle.
 */
package com.talnora.interfaces.feature.lbs;

import android.app.Activity;

import com.talnora.interfaces.common.ILifeCircle;
import com.talnora.tc.entity.EfunMapEntity;

/**
 * 地图(LBS)功能
 */
public interface IEfunLbs extends ILifeCircle {
    void efunShowMap(Activity activity, EfunMapEntity entity);

    void efunFetchMapMarkers(Activity activity, EfunMapEntity entity);

    void efunLocationRequest(Activity activity, EfunMapEntity entity);
}
