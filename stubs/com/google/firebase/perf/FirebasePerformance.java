// Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf), which no registry serves:
// only the members the SDK's own files call. No Firebase backend here: a stopped trace is kept as reported.
package com.google.firebase.perf;

import com.google.firebase.perf.metrics.Trace;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FirebasePerformance {
    private static final FirebasePerformance INSTANCE = new FirebasePerformance();
    private final List<Trace> reported = new ArrayList<>();

    public static FirebasePerformance getInstance() {
        return INSTANCE;
    }

    public Trace newTrace(String traceName) {
        return new Trace(this, traceName);
    }

    /** Called by a trace when it stops: it is then sent, here kept. */
    public synchronized void report(Trace trace) {
        reported.add(trace);
    }

    /** Traces stopped (and so reported) since start, oldest first. */
    public synchronized List<Trace> getReportedTraces() {
        return Collections.unmodifiableList(new ArrayList<>(reported));
    }
}
