/*
 * Holds location-request callbacks and answers them from activity results. efunLocationRequest
 * stores the entity's location callback, and onActivityResult later reports success or failure to
 * it for request code 3775, depending on whether resultCode is RESULT_OK. For request code 3790 it
 * tells mapCallback the map closed when that field is non-null.
 */
package com.talnora.interfaces.feature.lbs.impl;

import android.app.Activity;
import android.content.Intent;

import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.lbs.IEfunLbs;
import com.talnora.tc.callback.EfunLocationRequestCallback;
import com.talnora.tc.callback.EfunMapCallback;
import com.talnora.tc.entity.EfunMapEntity;

public class EfunLbsTW extends EfunBaseProduct implements IEfunLbs {
    private static final String SDK_TAG = "EfunLbsTW";
    private EfunMapCallback mapCallback;
    private EfunLocationRequestCallback locationRequestCallback;

    public EfunLbsTW() {
    }

    @Override
    public void efunShowMap(Activity activity, EfunMapEntity entity) {

    }

    @Override
    public void efunFetchMapMarkers(Activity activity, EfunMapEntity entity) {
        entity.getMarkerCallback();
    }

    @Override
    public void efunLocationRequest(Activity activity, EfunMapEntity entity) {
         // Each call replaces the stored callback, so only the most recent request's callback
         // hears the result.
         locationRequestCallback = entity.getLocationRequestCallback();
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Base handling runs first, before the feature-specific request codes below are checked.
        super.onActivityResult(activity, requestCode, resultCode, data);
        if(requestCode == 3790 && null != mapCallback){//显示地图界面请求
            mapCallback.onMapClosed();
        }
        if(requestCode == 3775){//定位请求
            // Any result other than RESULT_OK, including RESULT_CANCELED, is reported as a
            // failure.
            if(resultCode != Activity.RESULT_OK){
                if(null != locationRequestCallback){
                    locationRequestCallback.onFailed();
                }
            }else{
                if(null != locationRequestCallback){
                    locationRequestCallback.onSuccess();
                }
            }
        }
    }
}
