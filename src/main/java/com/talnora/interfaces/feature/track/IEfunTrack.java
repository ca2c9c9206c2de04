/*
 * Contract for sending one tracking event from an Activity.
 */
package com.talnora.interfaces.feature.track;

import android.app.Activity;

import com.talnora.sdk.entrance.entity.EfunTrackingEventEntity;

/**
 * 事件追踪
 */
public interface IEfunTrack {
    void trackingEvent(Activity activity, EfunTrackingEventEntity entity);
}
