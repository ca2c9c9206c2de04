package com.talnora.interfaces.feature.ads;

/**
 * 广告实现类配置：按广告类型给出实现类的完整类名（KR、TW、JP 市场也用默认实现）
 */
public class AdsConfig {

    private static final String CLASS_PACKAGE_NAME = "com.talnora.interfaces.feature.ads.impl.";

    /**
     * @return the class name, or null for a null type (unknown market), which the factory refuses
     */
    public static String getAdsClassName(EfunAdsFactory.AdsType adsType) {
        if (adsType == null) {
            return null;
        }
        switch (adsType) {
            // All four types map to the same class. To give a market its own implementation,
            // change that market's line.
            case DEFAULT:
                return CLASS_PACKAGE_NAME + "EfunAdsDefault";
            case KR:
                return CLASS_PACKAGE_NAME + "EfunAdsDefault";
            case TW:
                return CLASS_PACKAGE_NAME + "EfunAdsDefault";
            case JP:
                return CLASS_PACKAGE_NAME + "EfunAdsDefault";
            // A type added to AdsType without a case here returns null.
            default:
                return null;
        }
    }
}
