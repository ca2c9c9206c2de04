package com.talnora.interfaces.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 功能模块具体实现（按地区/渠道）的基类，由各 Factory 通过反射创建。
 * The lifecycle hooks default to doing nothing; an implementation overrides what it needs.
 */
public abstract class EfunBaseProduct implements ILifeCircle {

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onRestart(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
