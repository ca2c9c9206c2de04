/*
 * Creates the ads wall implementation for the configured market. The market code picks an
 * AdsWallType, which the singleton keeps. AdsWallConfig maps that type to a class name, and
 * BaseFactory's invoke instantiates it. A result that is not an IEfunAdsWall raises a
 * RuntimeException naming the class.
 */
package com.talnora.interfaces.feature.adswall;

import android.app.Activity;
import android.content.Context;

import com.talnora.interfaces.common.BaseFactory;
import com.talnora.interfaces.util.EfunConfigUtil;

public class EfunAdsWallFactory extends BaseFactory {
    private static EfunAdsWallFactory instance;

    public static EfunAdsWallFactory getInstance() {

        if (instance == null) {
            instance = new EfunAdsWallFactory();
        }
        return instance;
    }

    public enum AdsWallType {
        DEFUALT
        , KR
        , JP

        , GB//英国广告墙
    }

    /**
     * The type is set on the first create and reused afterwards, even if the market configuration
     * later changes.
     */
    private AdsWallType mAdsWallType;

    private void initAdsWallType(Context context) {

        if (mAdsWallType != null) {
            return;
        }

        String flavor = EfunConfigUtil.getMarketCodeConfig(context);

        switch (flavor) {
            // AE and HT both use the default wall, while JP, KR and GB each get a type of their
            // own.
            case "AE":
                mAdsWallType = AdsWallType.DEFUALT;
                break;
            case "HT":
                mAdsWallType = AdsWallType.DEFUALT;
                break;
            case "JP":
                mAdsWallType = AdsWallType.JP;
                break;
            case "KR":
                mAdsWallType = AdsWallType.KR;
                break;
            case "GB":
                //英国广告墙
                mAdsWallType = AdsWallType.GB;
                break;
        }
    }

    public IEfunAdsWall create(Activity activity) {

        initAdsWallType(activity);
        String className = AdsWallConfig.getAdsWallClassName(mAdsWallType);

        Object object = invoke(className);
        if (!(object instanceof IEfunAdsWall)) {
            throw new RuntimeException("Class not found!!ClassName:" + className);
        }
        return (IEfunAdsWall) object;

    }
}
