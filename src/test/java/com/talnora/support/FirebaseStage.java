package com.talnora.support;

import android.content.Context;

import com.google.firebase.FirebaseApp;

/**
 * The end of the process for Firebase. The game starts its FirebaseApp at the application's start
 * (ExampleApplication); Robolectric keeps statics between tests, FirebaseApp's apps among them, so
 * a test that started one deletes it after, and the next start initialises a new one.
 */
public final class FirebaseStage {

    private FirebaseStage() {
    }

    public static void stop(Context context) {
        // FirebaseApp.initializeApp fails when an app of the same name already exists. Deleting
        // every app lets the next start create a fresh default app.
        for (FirebaseApp app : FirebaseApp.getApps(context.getApplicationContext())) {
            app.delete();
        }
    }
}
