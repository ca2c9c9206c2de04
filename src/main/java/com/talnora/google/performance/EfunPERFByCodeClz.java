package com.talnora.google.performance;

import android.text.TextUtils;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.talnora.core.tools.EfunLogUtil;

/**
 * Code traces of Firebase Performance Monitoring for the game: start a named trace, mark its
 * result, stop it (which reports it).
 */
public class EfunPERFByCodeClz {

    private static final String TAG = "EfunPERFByCodeClz";
    /** Attribute holding the result the game reports for a trace. */
    static final String ATTR_RESULT_TYPE = "resultType";

    private static EfunPERFByCodeClz instance;

    private EfunPERFByCodeClz() {
    }

    /**
     * The instance is created lazily. Synchronization stops two threads from each creating one.
     */
    public static synchronized EfunPERFByCodeClz getInstance() {
        if (instance == null) {
            instance = new EfunPERFByCodeClz();
        }
        return instance;
    }

    /**
     * @return the started trace, or null for an empty name
     */
    public Trace startPerformance(String traceName) {
        if (TextUtils.isEmpty(traceName)) {
            EfunLogUtil.logE(TAG, "trace name is empty");
            return null;
        }
        // The trace runs from here. The class keeps no reference to it, so the caller must hold it
        // and hand it to stopPerformance.
        Trace trace = FirebasePerformance.getInstance().newTrace(traceName);
        trace.start();
        return trace;
    }

    public void stopPerformance(Trace trace) {
        // Null is expected here, because startPerformance returns null for an empty name.
        if (trace == null) {
            EfunLogUtil.logE(TAG, "trace is null");
            return;
        }
        trace.stop();
    }

    /**
     * Marks the trace's result (e.g. "success", "fail"); it goes out with the trace when stopped.
     */
    public void subResultType(Trace trace, String resultType) {
        // An empty result is refused, so the attribute is never set to "".
        if (trace == null || TextUtils.isEmpty(resultType)) {
            EfunLogUtil.logE(TAG, "trace or result type is empty");
            return;
        }
        trace.putAttribute(ATTR_RESULT_TYPE, resultType);
    }
}
