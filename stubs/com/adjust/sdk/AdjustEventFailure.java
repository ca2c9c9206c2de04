// Stand-in for the Adjust SDK 4.x (com.adjust.sdk), which no registry serves: only the members the SDK's own files call.
package com.adjust.sdk;

/** A refused event (the stand-in refuses events without a token, as there is nothing to send them under). */
public class AdjustEventFailure {
    public String eventToken;
    public String message;

    @Override
    public String toString() {
        return "Event Failure msg:" + message + " event:" + eventToken;
    }
}
