/*
 * Maps a PlatformType to the fully qualified name of its IEfunPlatform class. Every type,
 * including the default branch, resolves to the EfunPlatformAE name, because the other constants
 * are aliases of it. Only a null type throws.
 */
package com.talnora.interfaces.feature.platform;

/**
 * 获取地区平台配置：平台类型对应的 IEfunPlatform 实现类名。各市场都用同一个平台（epd 悬浮按钮与其页面）。
 */
public class PlatformConfig {

    private static final String CLASS_PACKAGE_NAME = "com.talnora.interfaces.feature.platform.impl.";

    private static final String CLASS_NAME_EFUN_PLATFORM_AE = CLASS_PACKAGE_NAME + "EfunPlatformAE";
    /**
     * These are aliases, so moving one type to a different class only means changing its constant
     * here.
     */
    private static final String CLASS_NAME_EFUN_PLATFORM_TW = CLASS_NAME_EFUN_PLATFORM_AE;
    private static final String CLASS_NAME_EFUN_PLATFORM_KR = CLASS_NAME_EFUN_PLATFORM_AE;
    private static final String CLASS_NAME_EFUN_PLATFORM_GB = CLASS_NAME_EFUN_PLATFORM_AE;
    private static final String CLASS_NAME_EFUN_PLATFORM_JP = CLASS_NAME_EFUN_PLATFORM_AE;

    /**
     * @param platformType 地区
     * @return 实现类的完整类名
     */
    public static String getPlatformClassName(EfunPlatformFactroy.PlatformType platformType) {
        if (platformType == null) {
            throw new RuntimeException("地区配置有误！！");
        }
        switch (platformType) {
            case AE:
                return CLASS_NAME_EFUN_PLATFORM_AE;
            case TW:
                return CLASS_NAME_EFUN_PLATFORM_TW;
            case KR:
                return CLASS_NAME_EFUN_PLATFORM_KR;
            case GB:
                return CLASS_NAME_EFUN_PLATFORM_GB;
            // JP shares the default branch, so any type without its own case also gets the JP
            // constant instead of an exception.
            case JP:
            default:
                return CLASS_NAME_EFUN_PLATFORM_JP;
        }
    }
}
