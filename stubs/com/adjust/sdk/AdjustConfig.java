// Stand-in for the Adjust SDK 4.x (com.adjust.sdk), which no registry serves: only the members the SDK's own files call.
package com.adjust.sdk;

import android.content.Context;

public class AdjustConfig {
    public static final String ENVIRONMENT_SANDBOX = "sandbox";
    public static final String ENVIRONMENT_PRODUCTION = "production";

    final String appToken;
    OnEventTrackingSucceededListener succeededListener;
    OnEventTrackingFailedListener failedListener;

    /**
     * Context and environment are ignored in this stub, and the setters below store nothing;
     * Adjust's own config keeps them.
     */
    public AdjustConfig(Context context, String appToken, String environment) {
        this.appToken = appToken;
    }

    public void setOnEventTrackingSucceededListener(OnEventTrackingSucceededListener listener) {
        this.succeededListener = listener;
    }

    public void setOnEventTrackingFailedListener(OnEventTrackingFailedListener listener) {
        this.failedListener = listener;
    }

    public void setLogLevel(LogLevel logLevel) {
    }

    public void setAppSecret(long secretId, long info1, long info2, long info3, long info4) {
    }

    public void setDefaultTracker(String defaultTracker) {
    }
}
