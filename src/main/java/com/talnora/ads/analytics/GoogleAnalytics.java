package com.talnora.ads.analytics;

import android.app.Activity;
import android.os.Bundle;

import com.talnora.google.EfunGoogleProxy;

/**
 * Google Analytics events of the ads module, sent through Google Analytics for Firebase with the
 * game's tracking id as a parameter.
 */
public class GoogleAnalytics {

    static final String EVENT_INSTALL_REFERRER = "install_referrer";
    private static String sTrackingId;

    public static void setTrackingId(String trackingId) {
        sTrackingId = trackingId;
    }

    /** Sends the install referrer (URL-encoded query string) as an "install_referrer" event. */
    public static void tarckerEvent(Activity activity, String referrer) {
        Bundle params = new Bundle();
        // tid is null until setTrackingId runs, and initEfunAdsGA skips that when no id is
        // configured. The event is still sent.
        params.putString("tid", sTrackingId);
        params.putString("referrer", referrer);
        EfunGoogleProxy.EfunFirebaseAnalytics.logEvent(activity, EVENT_INSTALL_REFERRER, params);
    }
}
