package com.talnora.core.tools;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * Screen size and orientation of an activity's display. getInStance reads the display again on
 * every call (a new object each time), so the values follow rotation.
 */
public class EfunScreenUtil {

    private final int pxWidth;
    private final int pxHeight;

    /**
     * getDefaultDisplay is deprecated on newer API levels but still reports the current display
     * size.
     */
    @SuppressWarnings("deprecation")
    private EfunScreenUtil(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // Taken once at construction. widthPixels and heightPixels swap on rotation, which is why
        // every call builds a new object.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        pxWidth = metrics.widthPixels;
        pxHeight = metrics.heightPixels;
    }

    public static EfunScreenUtil getInStance(Activity activity) {
        return new EfunScreenUtil(activity);
    }

    public int getPxWidth() {
        return pxWidth;
    }

    public int getPxHeight() {
        return pxHeight;
    }

    public boolean isPortrait(Activity activity) {
        // Any orientation other than landscape, including undefined, counts as portrait.
        return activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Height of the status bar in pixels (0 when the system declares none).
     */
    public int getStatuHeight(Activity activity) {
        // Looked up by name in the "android" package. An id of 0 means the platform declares no
        // such dimension.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
