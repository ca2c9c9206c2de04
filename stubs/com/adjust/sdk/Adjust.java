// Stand-in for the Adjust SDK 4.x (com.adjust.sdk), which no registry serves: only the members the SDK's own files call.
// There is no Adjust backend here: the stand-in keeps what the SDK hands it (config, the events in
// the order tracked, push token) in memory and answers each event through the listeners of the
// config, the way an app sees Adjust's answers.
package com.adjust.sdk;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Adjust {
    private static final String TAG = "Adjust";

    private static AdjustConfig config;
    private static String pushToken;
    private static final List<AdjustEvent> trackedEvents = new ArrayList<>();

    public static synchronized void onCreate(AdjustConfig adjustConfig) {
        if (adjustConfig == null || adjustConfig.appToken == null || adjustConfig.appToken.isEmpty()) {
            Log.e(TAG, "AdjustConfig not initialized correctly");
            return;
        }
        config = adjustConfig;
    }

    public static synchronized void trackEvent(AdjustEvent event) {
        if (config == null) {
            Log.e(TAG, "Adjust not initialized correctly");
            return;
        }
        if (event == null || event.eventToken == null || event.eventToken.isEmpty()) {
            AdjustEventFailure failure = new AdjustEventFailure();
            failure.eventToken = event == null ? null : event.eventToken;
            failure.message = "Missing Event Token";
            if (config.failedListener != null) {
                config.failedListener.onFinishedEventTrackingFailed(failure);
            }
            return;
        }
        trackedEvents.add(event);
        AdjustEventSuccess success = new AdjustEventSuccess();
        success.eventToken = event.eventToken;
        success.message = "Event tracked";
        // Answered at once on the caller's thread here; Adjust answers after its backend replies.
        if (config.succeededListener != null) {
            config.succeededListener.onFinishedEventTrackingSucceeded(success);
        }
    }

    /**
     * Empty here; Adjust tracks sessions with these.
     */
    public static void onResume() {
    }

    public static void onPause() {
    }

    public static void appWillOpenUrl(Uri url, Context context) {
    }

    public static synchronized void setPushToken(String token, Context context) {
        pushToken = token;
    }

    public static void addSessionPartnerParameter(String key, String value) {
    }

    /** Event tokens tracked since start, oldest first. */
    public static synchronized List<String> getTrackedEventTokens() {
        List<String> tokens = new ArrayList<>();
        for (AdjustEvent event : trackedEvents) {
            tokens.add(event.eventToken);
        }
        return Collections.unmodifiableList(tokens);
    }

    public static synchronized String getPushToken() {
        return pushToken;
    }
}
