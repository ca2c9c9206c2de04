/*
 * Looks up, by the game's market code, the class name EfunSettingConfig gives, creates that
 * IEfunSetting by reflection in init and then forwards each lifecycle call to it. The one
 * implementation is held in a field that stays null until init succeeds, so lifecycle calls that
 * arrive before init are dropped rather than failing.
 */
package com.talnora.interfaces.feature.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talnora.interfaces.common.EfunBaseDelegate;
import com.talnora.interfaces.util.EfunConfigUtil;

/**
 * 设置代理：creates the market's implementation that EfunSettingConfig names and forwards the
 * lifecycle to it.
 */
public class EfunSetting extends EfunBaseDelegate {

    /**
     * Null until init assigns it; each hook checks it, so calls made before init, or after an init
     * that threw, do nothing.
     */
    private IEfunSetting mEfunSetting;

    /**
     * A market EfunSettingConfig does not know, or a class that cannot be created, ends in a
     * RuntimeException.
     */
    @Override
    public void init(Activity activity) {
        // The class name follows the market code; a name of null makes Class.forName throw, which
        // the catch below turns into the RuntimeException.
        String className = EfunSettingConfig.getEfunExitClassName(EfunConfigUtil.getMarketCodeConfig(activity));
        try {
            // Needs a public no-argument constructor; a class that does not implement IEfunSetting
            // fails the cast and is reported the same way.
            mEfunSetting = (IEfunSetting) Class.forName(className).newInstance();
        } catch (Exception e) {
            throw new RuntimeException("Class not found!!ClassName:" + className, e);
        }
        // Called outside the try, so an exception from the implementation's own init is not
        // reported as class-not-found.
        mEfunSetting.init(activity);
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        if (mEfunSetting != null) {
            mEfunSetting.onCreate(activity, savedInstanceState);
        }
    }

    @Override
    public void onStart(Activity activity) {
        if (mEfunSetting != null) {
            mEfunSetting.onStart(activity);
        }
    }

    @Override
    public void onRestart(Activity activity) {
        if (mEfunSetting != null) {
            mEfunSetting.onRestart(activity);
        }
    }

    @Override
    public void onResume(Activity activity) {
        if (mEfunSetting != null) {
            mEfunSetting.onResume(activity);
        }
    }

    @Override
    public void onPause(Activity activity) {
        if (mEfunSetting != null) {
            mEfunSetting.onPause(activity);
        }
    }

    @Override
    public void onStop(Activity activity) {
        if (mEfunSetting != null) {
            mEfunSetting.onStop(activity);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        if (mEfunSetting != null) {
            mEfunSetting.onDestroy(activity);
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (mEfunSetting != null) {
            mEfunSetting.onActivityResult(activity, requestCode, resultCode, data);
        }
    }
}
