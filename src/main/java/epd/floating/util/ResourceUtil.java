/*
 * Small resource and screen helpers: a size-class check, identifier and prefixed string lookups,
 * and an orientation check from display metrics.
 */
package epd.floating.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;

import com.talnora.core.tools.EfunResourceUtil;

public class ResourceUtil
{
    public static boolean isTablet(Context context)
    {
        // Masks the screen-layout size bits; values 3 and 4 are the large and extra-large classes,
        // and both count as tablets.
        return (0xF & context.getResources().getConfiguration().screenLayout) >= 3;
    }

    public static int getResourcesIdByName(Context context, String defType, String resourcesName)
    {
        // A missing name gives 0, which is logged and returned as-is.
        int type = context.getResources().getIdentifier(resourcesName, defType, context.getPackageName());
        if (type == 0)
            Log.e("platform", "资源文件读取不到！resourcesName:" + resourcesName);
        return type;
    }

    public static String findStringByPrefix(Context context, String prefix, String name)
    {
        // Looks up the name formed as prefix, underscore, name; prefix a with name b gives a_b.
        return EfunResourceUtil.findStringByName(context, prefix + "_" + name);
    }

    public static boolean isPortrait(Activity activity)
    {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        double width = displayMetrics.widthPixels;
        double height = displayMetrics.heightPixels;
        // True whenever height is at least width, so a square display counts as portrait.
        return (height > width) || (height >= width);
    }
}
