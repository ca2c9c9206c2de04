package com.meltalix.example;

import android.app.Application;

import com.talnora.sdk.entrance.EfunSDK;

/**
 * The example game's Application: a game hands the SDK its application start (VK, for one, may
 * only be initialised here).
 */
public class ExampleApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        EfunSDK.getInstance().efunApplicationOnCreate(this);
    }
}
