package com.talnora.ads.adjust;

import android.content.Context;

import com.talnora.core.db.EfunDatabase;

/**
 * What the Adjust next-day-login event keeps: the time of the first visit and whether the event
 * was sent (Efun.db).
 */
class EAdustUtil {

    private static final String DB = "Efun.db";
    private static final String KEY_STATE = "adjust_loginnextday";
    private static final String KEY_TIME = "adjust_loginnextday_time";
    /**
     * 24 * 60 * 60 * 1000 ms.
     */
    private static final long ONE_DAY = 86400000L;

    static boolean getNextDayLoginState(Context context) {
        return EfunDatabase.getSimpleBoolean(context, DB, KEY_STATE);
    }

    static void setNextDayLoginState(Context context, boolean state) {
        EfunDatabase.saveSimpleInfo(context, DB, KEY_STATE, state);
    }

    static long getNextDayLoginTime(Context context) {
        return EfunDatabase.getSimpleLong(context, DB, KEY_TIME);
    }

    static void setNextDayLoginTime(Context context, long time) {
        EfunDatabase.saveSimpleInfo(context, DB, KEY_TIME, time);
    }

    /**
     * A next-day login: more than one and less than two days after the first visit.
     */
    static boolean isTimeSatisfy(Context context, long firstTime) {
        // Both bounds are exclusive: 25 hours after the first visit counts, exactly 24 or 48 hours
        // does not. A clock set back gives a negative interval and false.
        long interval = System.currentTimeMillis() - firstTime;
        return interval > ONE_DAY && interval < 2 * ONE_DAY;
    }
}
