package com.talnora.support;

import android.app.Application;

import com.talnora.interfaces.feature.share.EfunShare;

/**
 * A game's Application: VK may only be initialised from Application#onCreate, where the game
 * hands the SDK its application start (EfunShare.onApplicationCreate initialises VK when the VK
 * implementation is present).
 */
public class VkApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Application#onCreate runs once per process, before any activity is created.
        new EfunShare().onApplicationCreate(this);
    }
}
