package com.meltalix.example;

import android.app.Application;

import com.google.firebase.FirebaseApp;
import com.talnora.sdk.entrance.EfunSDK;

/**
 * The example game's Application: it starts Firebase with its project's values (res/values/
 * game_settings.xml), then hands the SDK its application start (VK, for one, may only be
 * initialised here).
 */
public class ExampleApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Firebase is started before the SDK's application start, so the SDK already finds it
        // running.
        FirebaseApp.initializeApp(this);
        EfunSDK.getInstance().efunApplicationOnCreate(this);
    }
}
