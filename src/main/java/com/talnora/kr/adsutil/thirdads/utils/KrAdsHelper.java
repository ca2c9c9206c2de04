package com.talnora.kr.adsutil.thirdads.utils;

import android.content.Context;

import com.talnora.core.db.EfunDatabase;
import com.talnora.interfaces.util.EfunConfigUtil;

/**
 * KR ads helpers: which ad channels are on, and the login day count for the multi-day events.
 */
public class KrAdsHelper {

    private static final String DB = "Efun.db";
    private static final String KEY_FIRST_LOGIN_TIME = "kr_ads_first_login_time";
    /**
     * The number of milliseconds in a day: 24 × 60 × 60 × 1000.
     */
    private static final long ONE_DAY = 86400000L;

    /**
     * @return whole days since the first login on this device; the first call records that login
     * and answers 0
     */
    public static long getLoginDayTime(Context context) {
        long now = System.currentTimeMillis();
        long first = EfunDatabase.getSimpleLong(context, DB, KEY_FIRST_LOGIN_TIME);
        // Any value that is not positive counts as no recorded first login, so this call stores
        // the current time.
        if (first <= 0) {
            EfunDatabase.saveSimpleInfo(context, DB, KEY_FIRST_LOGIN_TIME, now);
            return 0;
        }
        // Integer division rounds down. For example, 47 hours after the first login this gives 1.
        return (now - first) / ONE_DAY;
    }

    public static boolean isFacebook(Context context) {
        return EfunConfigUtil.isFbEvent(context);
    }

    public static boolean isAdjust(Context context) {
        return EfunConfigUtil.isAdjust(context);
    }
}
