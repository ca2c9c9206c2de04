// Stand-in for the Adjust SDK 4.x (com.adjust.sdk), which no registry serves: only the members the SDK's own files call.
package com.adjust.sdk;

/** The answer for one tracked event; the stand-in has no backend, so it answers every event it accepts. */
public class AdjustEventSuccess {
    public String eventToken;
    public String message;

    @Override
    public String toString() {
        return "Event Success msg:" + message + " event:" + eventToken;
    }
}
