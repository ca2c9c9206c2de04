package com.talnora.core.tools;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * Screen size and orientation of an activity's display. getInStance reads the display again on
 * every call, so the values follow rotation.
 */
public class EfunScreenUtil {

    private static EfunScreenUtil instance;

    private int pxWidth;
    private int pxHeight;

    private EfunScreenUtil() {
    }

    public static synchronized EfunScreenUtil getInStance(Activity activity) {
        if (instance == null) {
            instance = new EfunScreenUtil();
        }
        instance.measure(activity);
        return instance;
    }

    @SuppressWarnings("deprecation")
    private void measure(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        pxWidth = metrics.widthPixels;
        pxHeight = metrics.heightPixels;
    }

    public int getPxWidth() {
        return pxWidth;
    }

    public int getPxHeight() {
        return pxHeight;
    }

    public boolean isPortrait(Activity activity) {
        return activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Height of the status bar in pixels (0 when the system declares none).
     */
    public int getStatuHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
