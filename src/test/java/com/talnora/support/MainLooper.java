package com.talnora.support;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.talnora.standin.StandInServer;

import java.util.concurrent.Callable;

/**
 * Runs the main looper until a condition holds: background work (AsyncTask, a stand-in server)
 * runs on real threads and posts its results to the main looper.
 */
public final class MainLooper {

    private MainLooper() {
    }

    public static void idleUntil(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Runs the main looper until the stand-in has been asked for a path ending so (with the parameter
     * key set to value, unless key is null), and returns the last such request.
     */
    public static StandInServer.Request awaitRequest(final StandInServer server, final String pathEnd,
            final String key, final String value) throws Exception {
        idleUntil(() -> server.last(pathEnd, key, value) != null);
        return server.last(pathEnd, key, value);
    }
}
