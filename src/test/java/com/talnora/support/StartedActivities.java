package com.talnora.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;

/**
 * The activities an activity starts: waiting for the next one, and opening one as the system would.
 */
public final class StartedActivities {

    private StartedActivities() {
    }

    /** Runs the main looper until from has started another activity, and takes that intent. */
    public static Intent await(final Activity from) throws Exception {
        // Each start is queued on from's shadow; peeking waits without taking one off.
        MainLooper.idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        // This takes the intent off the queue, so a second await waits for a later start.
        return shadowOf(from).getNextStartedActivity();
    }

    /** Opens (builds and sets up) the activity started with intent, after checking it is of the type. */
    public static <T extends Activity> T open(Intent started, Class<T> type) {
        assertNotNull("no activity started", started);
        assertEquals(type.getName(), started.getComponent().getClassName());
        // setup() takes the new activity through create, start and resume, as the system would.
        return Robolectric.buildActivity(type, started).setup().get();
    }
}
