/*
 * Builds the ads implementation for the configured market. The market code picks an AdsType,
 * AdsConfig turns that type into a class name, and BaseFactory's invoke creates the object. The
 * singleton keeps the chosen type, so the market code is read only on the first create.
 */
package com.talnora.interfaces.feature.ads;

import android.app.Activity;
import android.content.Context;

import com.talnora.interfaces.common.BaseFactory;
import com.talnora.interfaces.util.EfunConfigUtil;

public class EfunAdsFactory extends BaseFactory {

    public enum AdsType {
        DEFAULT//通用
        , KR
        , TW//HT 市场
        , JP //日本
    }

    private static EfunAdsFactory instance;
    private AdsType mAdsType;

    public static EfunAdsFactory getInstance() {

        if (instance == null) {
            instance = new EfunAdsFactory();
        }
        return instance;
    }

    public IEfunAds create(Activity activity) {

        initAdsType(activity);

        String className = AdsConfig.getAdsClassName(mAdsType);

        Object object = invoke(className);
        // A null or wrongly typed result from invoke becomes a RuntimeException that names the
        // class.
        if (!(object instanceof IEfunAds)) {
            throw new RuntimeException("Class not found!!ClassName:" + className);
        }
        return (IEfunAds) object;
    }

    private void initAdsType(Context context) {

        if (mAdsType != null) {
            return;
        }

        String flavor = EfunConfigUtil.getMarketCodeConfig(context);

        //按市场代码硬编码映射广告版本
        switch (flavor) {
            // AE and GB share DEFAULT and HT maps to TW, while JP and KR map to the types of the
            // same name.
            case "AE":
            case "GB":
                mAdsType = AdsType.DEFAULT;
                break;
            case "HT":
                mAdsType = AdsType.TW;
                break;
            case "JP":
                mAdsType = AdsType.JP;
                break;
            case "KR":
                mAdsType = AdsType.KR;
                break;

        }
    }
}
