package com.talnora.kr.adsutil.thirdads;

import android.content.Context;
import android.os.Bundle;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

import java.util.Map;

/**
 * KR events to Facebook app events, under the event name; the given role values are parameters.
 */
public class FacebookUtil {

    public static void trackingWithEvent(final Context context, final String eventName, String eventCode, String userId,
                                         String serverCode, String roleId, String roleName, String roleLevel) {
        // The bundle is filled before the branch so that the deferred callback logs the same
        // parameters.
        final Bundle params = new Bundle();
        for (Map.Entry<String, String> entry : KrEventParams.of(userId, serverCode, roleId, roleName, roleLevel).entrySet()) {
            params.putString(entry.getKey(), entry.getValue());
        }
        // Like the SDK's other Facebook events: before the Facebook SDK is ready the event waits
        // for its initialisation.
        if (FacebookSdk.isInitialized()) {
            AppEventsLogger.newLogger(context).logEvent(eventName, params);
        } else {
            // Only the initialisation uses the application context. The logger in the callback
            // still uses the given context, which the callback holds until it runs.
            FacebookSdk.sdkInitialize(context.getApplicationContext(), new FacebookSdk.InitializeCallback() {
                @Override
                public void onInitialized() {
                    AppEventsLogger.newLogger(context).logEvent(eventName, params);
                }
            });
        }
    }
}
