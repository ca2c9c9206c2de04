// Stand-in for the Adjust SDK 4.x (com.adjust.sdk), which no registry serves: only the members the SDK's own files call.
package com.adjust.sdk;

public class AdjustEvent {
    final String eventToken;

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }

    /**
     * Dropped here; Adjust sends these.
     */
    public void addCallbackParameter(String key, String value) {
    }

    public void setRevenue(double revenue, String currency) {
    }

    public String getEventToken() {
        return eventToken;
    }
}
