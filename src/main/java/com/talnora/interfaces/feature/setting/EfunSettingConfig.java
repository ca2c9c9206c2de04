/*
 * Maps an area code to the fully qualified name of the setting implementation class; every
 * recognised code currently maps to EfunSettingDefault.
 */
package com.talnora.interfaces.feature.setting;

import android.text.TextUtils;

/**
 * 获取地区配置
 */
public class EfunSettingConfig {

    private static final String TAG = "EfunSettingConfig";

    private static final String CLASS_PACKAGE_NAME = "com.talnora.interfaces.feature.setting.impl.";

    private static final String CLASS_NAME_EFUN_SETTING_DEFAULT = CLASS_PACKAGE_NAME+"EfunSettingDefault";

    /**
     * 获取EfunExit的子类名
     * @param environmentArea 地区
     * @return 实现类的完整类名
     */
    public static String getEfunExitClassName(String environmentArea) {
        String className = "";

        // A null or empty area throws at once, before the switch.
        if (TextUtils.isEmpty(environmentArea)){

            throw new RuntimeException("地区配置有误！！");
        }

        // The match is exact and case-sensitive: "AE" yields
        // "com.talnora.interfaces.feature.setting.impl.EfunSettingDefault", while "ae" falls
        // through to the default branch.
        switch(environmentArea) {

            case "KR":    //韩国
                className = CLASS_NAME_EFUN_SETTING_DEFAULT;
                break;

            case "JP":    //日本
                className = CLASS_NAME_EFUN_SETTING_DEFAULT;
                break;

            case "HT":
                className = CLASS_NAME_EFUN_SETTING_DEFAULT;
                break;

            case "AE":    //阿联酋
                className = CLASS_NAME_EFUN_SETTING_DEFAULT;
                break;

            case "GB":
                className = CLASS_NAME_EFUN_SETTING_DEFAULT;
                break;
            // Any code other than KR, JP, HT, AE or GB throws, so callers never receive the empty
            // initial name.
            default:
                throw new RuntimeException("配置有误！！");
        }

        return className;
    }
}
