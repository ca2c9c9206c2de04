/*
 * Tracking implementation that hands every event straight to EfunEventMgr.
 */
package com.talnora.interfaces.feature.track.impl;

import android.app.Activity;

import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.track.IEfunTrack;
import com.talnora.interfaces.feature.track.util.EfunEventMgr;
import com.talnora.sdk.entrance.entity.EfunTrackingEventEntity;

/**
 * 事件追踪（AE、GB 市场）：each event goes to the channels its tracking bits select.
 */
public class EfunTrackAE extends EfunBaseProduct implements IEfunTrack {

    @Override
    public void trackingEvent(Activity activity, EfunTrackingEventEntity entity) {
        // Adds nothing of its own; the activity and entity pass through unchanged.
        EfunEventMgr.trackEvent(activity, entity);
    }
}
