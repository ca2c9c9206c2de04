package com.talnora.interfaces.common;

/**
 * Activity 生命周期回调，SDK 入口与各功能模块共用。
 * The hooks are the same as the pay plugin's {@link com.talnora.pay.third.template.ILifeCircle}
 * (onCreate(Activity, Bundle), onStart, onRestart, onResume, onPause, onStop, onDestroy and
 * onActivityResult, each taking the hosting Activity), so this type takes them over from it
 * instead of declaring a second copy.
 */
public interface ILifeCircle extends com.talnora.pay.third.template.ILifeCircle {
}
