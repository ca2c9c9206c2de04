/*
 * Measures the screen once, when constructed from an activity: its size in pixels, its orientation
 * and whether it is a phone or a tablet. From these it derives a fraction of the screen for
 * content. Later rotations are not reflected unless a new instance is made. A separate static
 * helper reads the status bar height through reflection.
 */
package epd.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;

import java.lang.reflect.Field;

public class ScreenHelper {

    Activity activity;
    boolean isPhone;
    boolean isPortrait = false;

    int screenWidth;
    int screenHeight;

    /**
     * Every field is set here and only once.
     */
    public ScreenHelper(Activity context) {
        activity = context;
        init();
    }

    private void init() {
        if (activity == null) {
            return;
        }
        DisplayMetrics mDisplayMetrics = activity.getResources().getDisplayMetrics();
        Configuration config = activity.getResources().getConfiguration();
        // On newer APIs the pixel size is computed from the configuration's dp size times
        // densityDpi/160. The cast before the division keeps a fractional ratio such as 2.625 for
        // 420 dpi, so 360 dp becomes 945 px.
        if (Build.VERSION.SDK_INT > 16) {
            screenWidth = (int) (((double) config
                    .densityDpi / 160) * (config.screenWidthDp));
            screenHeight = (int) (((double) config
                    .densityDpi / 160) * (config.screenHeightDp));
        } else {
            screenWidth = mDisplayMetrics.widthPixels;
            screenHeight = mDisplayMetrics.heightPixels;
        }
        // Landscape or an undefined orientation leaves isPortrait false.
        if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
            isPortrait = true;
        }

        // The value is in inches: each axis is pixels divided by dpi, then the hypotenuse is
        // taken. 1080x1920 at 400 dpi gives 2.7 and 4.8, about 5.5 inches, so the device counts as
        // a phone.
        double diagonalPixels = Math.sqrt(
                Math.pow(mDisplayMetrics.widthPixels / mDisplayMetrics.xdpi, 2)
                        + Math.pow(mDisplayMetrics.heightPixels / mDisplayMetrics.ydpi, 2)
        );
        if (diagonalPixels >= 6) { // 6英寸
            isPhone = false;
        } else {
            isPhone = true;
        }
    }

    /**
     * 获取当前可用动态宽高
     *
     * @param ctx
     * @return
     */
    public int[] getAvailableScreen(Context ctx) {
        // Integer math multiplies before dividing, so a 1080 width on a phone gives 1080*7/8 =
        // 945.
        int width, height;
        if (isPhone) {
            if (isPortrait) {
                width = screenWidth * 7 / 8;
                height = screenHeight * 4 / 5;
            } else {
                width = screenWidth * 7 / 8;
                height = screenHeight * 7 / 8;
            }
        } else {
            if (isPortrait) {
                width = screenWidth * 2 / 3;
                height = screenHeight * 3 / 5;
            } else {
                width = screenWidth * 3 / 5;
                height = screenHeight * 7 / 8;
            }
        }
        return new int[]{width, height};
    }

    public boolean isTablet() {
        return !isPhone;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public boolean isPhone() {
        return isPhone;
    }

    public boolean isPortrait() {
        return isPortrait;
    }

    @SuppressWarnings("rawtypes")
    public static int calcStatusBarHeight(Context ctx) {
        // -1 is returned when the reflective lookup fails.
        int sbHeight = -1;

        try {
            // Reads the internal dimension id by reflection and resolves it to pixels through the
            // app's resources.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int id = Integer.parseInt(field.get(obj).toString());
            sbHeight = ctx.getResources().getDimensionPixelSize(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sbHeight;
    }
}
