package com.talnora.os.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Screen metrics are static and shared, refreshed from the given Activity on every getInstance
 * call.
 */
public class EfunUIHelper {
    private static EfunUIHelper efunHelper;
    private static DisplayMetrics outMetrics;
    //生成viewID
    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

    private EfunUIHelper() {
        outMetrics = new DisplayMetrics();
    }

    public static EfunUIHelper getInstance(Context ctx) {
        if (efunHelper == null) {
            efunHelper = new EfunUIHelper();
        }
        // The context must be an Activity; any other Context throws ClassCastException.
        init((Activity) ctx);
        return efunHelper;
    }

    /**
     * 获取手机的高宽
     *
     * @param activity
     */
    private static void init(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        display.getMetrics(outMetrics);
    }

    /**
     * Generate a value suitable for use in {@link android.view.View#setId(int)}.
     * This value will not collide with ID values generated at build time by aapt for R.id.
     *
     * @return a generated ID value
     */
    public static int generateViewId() {
        // Compare-and-set loop so concurrent callers never get the same ID; values run 1 to
        // 0x00FFFFFF and then wrap to 1.
        for (; ; ) {
            final int result = sNextGeneratedId.get();
            // aapt-generated IDs have the high byte nonzero; clamp to the range under that.
            int newValue = result + 1;
            if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
            if (sNextGeneratedId.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }

    /**
     * 获取屏幕水平像素
     *
     * @return
     */
    public int getPxWidth() {
        return outMetrics.widthPixels;
    }

    /**
     * 获取屏幕垂直像素
     *
     * @return
     */
    public int getPxHeight() {
        return outMetrics.heightPixels;
    }

    /**
     * 是否竖屏
     *
     * @return
     */
    public boolean isPortrait() {
        double width = getPxWidth();
        double height = getPxHeight();
        // A square screen counts as portrait.
        return height >= width;
    }

    /**
     * 普通字体大小的设置
     *
     * @return
     */
    public float getTextSize() {
        // Text size is 4% of the shorter side, for example 1080 px wide in portrait gives 43.2.
        if (isPortrait()) {
            return getPxWidth() * 0.04f;
        }
        return getPxHeight() * 0.04f;
    }

    public static boolean isActivityAlive(Activity activity) {
        if (null == activity) {
            return false;
        }
        if (activity.isFinishing()) {
            return false;
        }
        // isDestroyed exists only from API 17, so older versions rely on isFinishing alone.
        return !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed());

    }
}
