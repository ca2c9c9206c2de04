package com.talnora.support;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;

import com.talnora.standin.StandInServer;

import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/**
 * Runs the main looper until a condition holds: background work (AsyncTask, a stand-in server)
 * runs on real threads and posts its results to the main looper.
 */
public final class MainLooper {

    private MainLooper() {
    }

    public static void idleUntil(Callable<Boolean> done) throws Exception {
        // The limit uses the wall clock, not Robolectric's SystemClock, because the awaited work
        // runs on real threads.
        long end = System.currentTimeMillis() + 20000;
        // The condition is checked before the first idle, so one that already holds returns at
        // once.
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Runs tasks already posted, then sleeps briefly so background threads can post more.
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
        // The lookup runs again after the wait, so a matching request that arrived between the two
        // calls is the one returned.
        return server.last(pathEnd, key, value);
    }

    /** Runs the main looper until an alert dialog whose message contains text is showing, and returns it. */
    public static AlertDialog awaitAlert(final String text) throws Exception {
        final AlertDialog[] shown = new AlertDialog[1];
        idleUntil(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog instanceof AlertDialog && dialog.isShowing()
                        && String.valueOf(shadowOf((AlertDialog) dialog).getMessage()).contains(text)) {
                    // Later matches overwrite earlier ones, so the last matching dialog in the
                    // shown list is returned.
                    shown[0] = (AlertDialog) dialog;
                }
            }
            return shown[0] != null;
        });
        return shown[0];
    }
}
