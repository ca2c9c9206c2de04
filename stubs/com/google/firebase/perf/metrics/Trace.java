// Stand-in for Firebase Performance Monitoring's Trace (com.google.firebase:firebase-perf), which no registry serves:
// only the members the SDK's own files call. A trace times start..stop and is reported once, when it stops.
package com.google.firebase.perf.metrics;

import android.os.SystemClock;
import android.util.Log;

import com.google.firebase.perf.FirebasePerformance;

import java.util.HashMap;
import java.util.Map;

public class Trace {
    private final FirebasePerformance performance;
    private final String name;
    private final Map<String, String> attributes = new HashMap<>();
    private long startTime = -1;
    private long durationMs = -1;

    public Trace(FirebasePerformance performance, String name) {
        this.performance = performance;
        this.name = name;
    }

    public void start() {
        if (startTime >= 0) {
            Log.w("FirebasePerformance", "Trace '" + name + "' has already started, should not start again!");
            return;
        }
        startTime = SystemClock.elapsedRealtime();
    }

    public void stop() {
        if (startTime < 0) {
            Log.w("FirebasePerformance", "Trace '" + name + "' has not been started so unable to stop!");
            return;
        }
        if (durationMs >= 0) {
            Log.w("FirebasePerformance", "Trace '" + name + "' has already stopped, should not stop again!");
            return;
        }
        durationMs = SystemClock.elapsedRealtime() - startTime;
        performance.report(this);
    }

    /**
     * No checks here, unlike Firebase's Trace, which ignores an attribute beyond its limits (five
     * per trace, 40-character names, 100-character values).
     */
    public void putAttribute(String attribute, String value) {
        attributes.put(attribute, value);
    }

    public String getAttribute(String attribute) {
        return attributes.get(attribute);
    }

    public String getName() {
        return name;
    }

    public long getDurationMs() {
        return durationMs;
    }
}
