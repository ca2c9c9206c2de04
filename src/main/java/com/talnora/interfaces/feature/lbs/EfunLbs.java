/*
 * Forwards the three map calls and activity results from the SDK to a single IEfunLbs, an
 * EfunLbsTW created in init. init must run first. Until then mEfunLbs is null, check drops every
 * map call with an error log, and onActivityResult does nothing. A map call with a null entity is
 * dropped the same way.
 */
package com.talnora.interfaces.feature.lbs;

import android.app.Activity;
import android.content.Intent;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.interfaces.common.EfunBaseDelegate;
import com.talnora.interfaces.feature.lbs.impl.EfunLbsTW;
import com.talnora.tc.entity.EfunMapEntity;

/**
 * 地图(LBS)代理：EfunLbsTW is the one implementation, for every market.
 */
public class EfunLbs extends EfunBaseDelegate {

    /**
     * Set only by init, and each init call replaces it with a new EfunLbsTW.
     */
    private IEfunLbs mEfunLbs;

    @Override
    public void init(Activity activity) {
        mEfunLbs = new EfunLbsTW();
    }

    public void efunShowMap(Activity activity, EfunMapEntity entity) {
        if (check(entity)) {
            mEfunLbs.efunShowMap(activity, entity);
        }
    }

    public void efunFetchMapMarkers(Activity activity, EfunMapEntity entity) {
        if (check(entity)) {
            mEfunLbs.efunFetchMapMarkers(activity, entity);
        }
    }

    public void efunLocationRequest(Activity activity, EfunMapEntity entity) {
        if (check(entity)) {
            mEfunLbs.efunLocationRequest(activity, entity);
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Results carry no entity, so only the implementation is checked here, not through check.
        if (mEfunLbs != null) {
            mEfunLbs.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    /** Calls before initial() or without an entity do nothing. */
    private boolean check(EfunMapEntity entity) {
        if (mEfunLbs == null || entity == null) {
            EfunLogUtil.logE("EfunLbs", "map call before initial() or without EfunMapEntity");
            return false;
        }
        return true;
    }
}
