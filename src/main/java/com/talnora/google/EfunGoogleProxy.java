package com.talnora.google;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.google.callback.ReviewCallback;

/**
 * Google services the SDK uses: Firebase Analytics events, Remote Config and Play in-app review.
 */
public class EfunGoogleProxy {

    private static final String TAG = "EfunGoogleProxy";
    /** In-app defaults of Remote Config: res/xml/remote_config_defaults.xml */
    private static final String REMOTE_CONFIG_DEFAULTS = "remote_config_defaults";

    /**
     * Sets the in-app defaults and fetches and activates the remote values, so later reads
     * (EfunConfigClz) find them. Throws while Firebase is not initialised.
     */
    public static void remoteConfig(Activity activity) {
        final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        // 0 means no such resource, and the defaults are then left unset.
        int defaults = activity.getResources().getIdentifier(REMOTE_CONFIG_DEFAULTS, "xml", activity.getPackageName());
        if (defaults != 0) {
            remoteConfig.setDefaultsAsync(defaults);
        }
        // 43200 s is 12 hours. Within that age, fetch returns the cached values without going to
        // the network.
        remoteConfig.fetch(43200L).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (task.isSuccessful()) {
                    // Fetched values only reach reads after activate().
                    remoteConfig.activate();
                } else {
                    // A failed fetch keeps the values already active, or the defaults.
                    EfunLogUtil.logE(TAG, "remote config fetch failed: " + task.getException());
                }
            }
        });
    }

    /**
     * Asks Google Play for the in-app review flow and launches it. The callback is told once the
     * flow is over, whether or not the review was shown (Play does not say).
     */
    public static void review(final Activity activity, final ReviewCallback callback) {
        final ReviewManager manager = ReviewManagerFactory.create(activity);
        manager.requestReviewFlow().addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(Task<ReviewInfo> task) {
                // A failed request still calls back, so the caller is never left waiting.
                if (!task.isSuccessful()) {
                    EfunLogUtil.logE(TAG, "review flow request failed: " + task.getException());
                    callback.onComplete();
                    return;
                }
                manager.launchReviewFlow(activity, task.getResult()).addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> flow) {
                        // Called whether the flow succeeded or failed.
                        callback.onComplete();
                    }
                });
            }
        });
    }

    /**
     * Firebase Analytics events.
     */
    public static class EfunFirebaseAnalytics {

        public static void logEvent(Context context, String eventName) {
            logEvent(context, eventName, null);
        }

        public static void logEvent(Context context, String eventName, Bundle params) {
            EfunLogUtil.logD(TAG, "firebase event: " + eventName);
            // params may be null for an event without parameters.
            FirebaseAnalytics.getInstance(context).logEvent(eventName, params);
        }
    }
}
