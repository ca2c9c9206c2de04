// Stand-in for Google Analytics for Firebase (com.google.firebase:firebase-analytics), which no registry serves:
// only the members the SDK's own files call. There is no Analytics backend here: the names of the
// logged events are kept in memory in the order logged, which is what the app hands the library.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    private final List<String> loggedEvents = new ArrayList<>();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public synchronized void logEvent(String name, Bundle params) {
        // Event names are 1-40 alphanumeric characters or underscores, starting with a letter.
        if (name == null || !name.matches("[A-Za-z][A-Za-z0-9_]{0,39}")) {
            Log.w("FA", "Invalid event name, event dropped: " + name);
            return;
        }
        loggedEvents.add(name);
    }

    /** Names of the events logged since start, oldest first. */
    public synchronized List<String> getLoggedEvents() {
        return Collections.unmodifiableList(new ArrayList<>(loggedEvents));
    }
}
