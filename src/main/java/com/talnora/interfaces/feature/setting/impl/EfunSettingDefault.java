package com.talnora.interfaces.feature.setting.impl;

import android.app.Activity;

import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.setting.IEfunSetting;

/**
 * 设置功能默认实现：the settings screen itself is the login module's (efunSystemSetting), so
 * nothing is set up here and every lifecycle hook stays a no-op.
 */
public class EfunSettingDefault extends EfunBaseProduct implements IEfunSetting {

    /**
     * Any exception thrown here propagates out of EfunSetting.init unwrapped.
     */
    @Override
    public void init(Activity activity) {
    }
}
