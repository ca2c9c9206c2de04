/*
 * Static helpers grouped by advertising SDK. The Facebook helper reports app activation only when
 * an application id is configured.
 */
package com.talnora.os.ads;

import android.content.Context;
import android.text.TextUtils;

import com.talnora.core.res.EfunResConfiguration;
import com.facebook.efun.EfunFacebookProxy;

/**
 * 广告SDK工具类。所有集成广告SDK
 *
 *
 */
public class AdvertUtil {

    public static class AdsAppflyer {

        public static void appFlyer(Context context) {
        }

    }


    public static class AdsFacebook {
        public static void facebook(Context context) {
            // An empty or missing application id ends the call before the SDK proxy is touched.
            String applicationId = EfunResConfiguration.getApplicationId(context);
            if(TextUtils.isEmpty(applicationId)){
                return;
            }
            EfunFacebookProxy.activateApp(context);
        }

    }

}
