package epd.utils.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * Screen size and unit helpers for the platform's views.
 */
public class Screen {

    public static int dip2px(Context context, int dp) {
        // Same as dp2px.
        return dp2px(context, dp);
    }

    public static int dp2px(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel. For example, 15 dp at density 1.5 is 22.5, which gives 23.
        return (int) (dp * density + 0.5f);
    }

    /**
     * @return {width, height} of the display area in pixels
     */
    public static int[] getAvailableScreen(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    public static boolean isPortrait(Context context) {
        // Anything other than landscape, including an undefined orientation, counts as portrait.
        return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }
}
