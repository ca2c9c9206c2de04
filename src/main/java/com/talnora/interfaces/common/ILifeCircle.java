package com.talnora.interfaces.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Activity 生命周期回调，SDK 入口与各功能模块共用。
 * The hooks are the pay plugin's {@link com.talnora.pay.third.template.ILifeCircle}; here each
 * defaults to doing nothing, so the delegates and products override only the ones they need.
 */
public interface ILifeCircle extends com.talnora.pay.third.template.ILifeCircle {

    /**
     * The defaults let each delegate or product skip hooks. Removing a default forces every
     * implementer to write that hook.
     */
    @Override
    default void onCreate(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    default void onStart(Activity activity) {
    }

    @Override
    default void onRestart(Activity activity) {
    }

    @Override
    default void onResume(Activity activity) {
    }

    @Override
    default void onPause(Activity activity) {
    }

    @Override
    default void onStop(Activity activity) {
    }

    @Override
    default void onDestroy(Activity activity) {
    }

    /**
     * Results are ignored by default. Classes that start activities, such as EfunInvite, override
     * this.
     */
    @Override
    default void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
