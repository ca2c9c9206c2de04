package com.talnora.ads.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What the install referrer gave (the referrer, the region, the third-party ads platform), kept
 * in the "efun_ads_s2s" preferences.
 */
public class S2sSpUtil {

    private static final String SP_NAME = "efun_ads_s2s";
    private static final String KEY_REFERRER = "referrer";
    private static final String KEY_REGION = "region";
    private static final String KEY_THIRD_PLAT = "efunAdsThirdPlat";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * @return the stored referrer, or defValue when none was stored
     */
    public static String getReferrer(Context context, String defValue) {
        return sp(context).getString(KEY_REFERRER, defValue);
    }

    public static void setReferrer(Context context, String referrer) {
        // commit() writes synchronously, and its result is ignored. putString with null removes
        // the key, so getReferrer then returns defValue.
        sp(context).edit().putString(KEY_REFERRER, referrer).commit();
    }

    public static void setRegion(Context context, String region) {
        // Each setter commits on its own, so the referrer, region and platform are not saved
        // together atomically.
        sp(context).edit().putString(KEY_REGION, region).commit();
    }

    public static void setEfunAdsThirdPlat(Context context, String thirdPlat) {
        sp(context).edit().putString(KEY_THIRD_PLAT, thirdPlat).commit();
    }
}
