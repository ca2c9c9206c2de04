/*
 * Maps an ad-wall region type to the implementation class name that the factory instantiates.
 */
package com.talnora.interfaces.feature.adswall;

/**
 * 获取地区广告墙配置：类型对应的 IEfunAdsWall 实现类名
 */
public class AdsWallConfig {

    private static final String CLASS_PACKAGE_NAME = "com.talnora.interfaces.feature.adswall.impl.";

    private static final String CLASS_NAME_ADS_WALL_DEFAULT = CLASS_PACKAGE_NAME + "EfunAdsWallDefault";
    /**
     * The KR, JP and GB names all alias the default class, so every region gets
     * EfunAdsWallDefault.
     */
    private static final String CLASS_NAME_ADS_WALL_KR = CLASS_NAME_ADS_WALL_DEFAULT;
    private static final String CLASS_NAME_ADS_WALL_JP = CLASS_NAME_ADS_WALL_DEFAULT;
    private static final String CLASS_NAME_ADS_WALL_GB = CLASS_NAME_ADS_WALL_DEFAULT;

    public static String getAdsWallClassName(EfunAdsWallFactory.AdsWallType adsWallType) {
        if (adsWallType == null) {
            // A null type throws at once instead of returning a null name.
            throw new RuntimeException("地区配置有误！！");
        }
        switch (adsWallType) {
            case KR:
                return CLASS_NAME_ADS_WALL_KR;
            case JP:
                return CLASS_NAME_ADS_WALL_JP;
            case GB:
                return CLASS_NAME_ADS_WALL_GB;
            // DEFUALT and any value not listed above fall to the default class.
            case DEFUALT:
            default:
                return CLASS_NAME_ADS_WALL_DEFAULT;
        }
    }
}
