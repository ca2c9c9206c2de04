/*
 * Region settings implementation: a one-time init plus the shared lifecycle hooks.
 */
package com.talnora.interfaces.feature.setting;

import android.app.Activity;

import com.talnora.interfaces.common.ILifeCircle;

/**
 * 设置功能的地区实现（EfunSettingConfig 按地区给出类名）
 */
public interface IEfunSetting extends ILifeCircle {
    void init(Activity activity);
}
