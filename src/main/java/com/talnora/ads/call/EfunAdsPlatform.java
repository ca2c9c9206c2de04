package com.talnora.ads.call;

import android.app.Activity;
import android.text.TextUtils;

import com.talnora.ads.analytics.GoogleAnalytics;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;

/**
 * Set-up of the ads analytics once the install referrer is known.
 */
public class EfunAdsPlatform {

    /** Gives Google Analytics the game's tracking id (string efunGoogleAnalyticsTrackingId). */
    public static void initEfunAdsGA(Activity activity) {
        String trackingId = EfunResConfiguration.getGoogleAnalyticsTrackingId(activity);
        // An empty id leaves any earlier tracking id in place, so install_referrer events may go
        // out without a tid.
        if (TextUtils.isEmpty(trackingId)) {
            EfunLogUtil.logI("EfunAdsPlatform", "no Google Analytics tracking id");
            return;
        }
        GoogleAnalytics.setTrackingId(trackingId);
    }
}
