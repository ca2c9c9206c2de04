/*
 * Estimates the size of a screen notch on the running device and caches it in a static field.
 * getHairModelSize first asks the platform for a display cutout. When none is reported, it maps
 * the manufacturer string to an enum value and runs that branch's reflective or feature-flag
 * probe. Most branches turn a fixed 27 dp height, times 1.5, into thousandths of the screen width,
 * so their result shows only that a notch exists, not its real size. Zero means no notch was
 * found; isHairModel only tests for a nonzero value.
 */
package com.meltalix.sdk.system;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowInsets;

import java.lang.reflect.Method;

public class ScreenAdaptation {
    private static final String LogTag = "Unity ScreenAdaptation";
    /**
     * Cached result shared by all callers; 0 also means not computed, so a device with no notch is
     * probed again on every call.
     */
    public static int hairSize = 0;

    /* 获取刘海高度 (notch_height)
     */
    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when this resource does not exist on the build, which leaves the
        // result at 0; otherwise the dimension is converted to whole pixels.
        int statusBarHeight = 0;
        Resources res = context.getResources();
        int resourceId = res.getIdentifier("notch_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = res.getDimensionPixelOffset(resourceId);
        }
        return statusBarHeight;
    }

    /**
     * Returns 0 for a null activity, for a view with no root insets, below API 28 or when there is
     * no cutout; otherwise the fixed-size estimate. Example at density 3.0 and width 1080: dip2px
     * gives 81, 81 * 1.5 * 1000 = 121500, and 121500 / 1080 truncates to 112.
     */
    @SuppressLint("NewApi")
    public static int getHairModelAndroidP(Activity activity){
        if (activity==null)
        {
            return 0;
        }
        int result = 0;
        // Any exception from the window or the resources is swallowed, and the method then returns
        // 0.
        try {
            View decorView = activity.getWindow().getDecorView();
            final Context context = activity.getApplicationContext();
            // Root insets exist only once the decor view is attached to a window, so a call made
            // before that, for example in onCreate, yields 0.
            WindowInsets windowInsets = decorView.getRootWindowInsets();
            if (windowInsets == null){
                return 0;
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P || windowInsets.getDisplayCutout() == null) {
                return 0;
            }
            DisplayMetrics outMetrics = context.getResources().getDisplayMetrics();
            int realWidth = outMetrics.widthPixels;

            int target_size_mm = 27;
            int realSize_px= dip2px(context,target_size_mm);
            //物理尺寸1000为单位,忽略单位问题
            double physical_size = realSize_px * 1.5 * 1000;
            result = (int)(physical_size / realWidth);
            return result;
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Runs the full probe through getHairModelSize and fills the cache when the result is nonzero.
     */
    public static boolean isHairModel(Activity activity){
       if (activity==null)
       {
           return false;
       }
       int size = getHairModelSize(activity);
       return size != 0;
    }


    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 27 dp at
        // density 2.75 is 74.25, plus 0.5 gives 74.75, truncated to 74.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Order: cached value, then the platform cutout check, then the manufacturer probe. A branch
     * that finds no notch returns 0 at once, which leaves hairSize at 0, so later calls probe
     * again.
     */
    public static int getHairModelSize(Activity activity){
        if (activity==null)
        {
            return 0;
        }
        if (hairSize !=0) {
            return hairSize;
        }

        // On devices that report a display cutout this returns non-zero, so the manufacturer
        // branches below run only when no cutout is reported.
        hairSize = getHairModelAndroidP(activity);
        if (hairSize !=0) {
            return hairSize;
        }

        final Context context = activity.getApplicationContext();
        // The branch is chosen from the manufacturer string, not the model name.
        String phoneModel = getManufature();
        Log.i(LogTag,"phoneModel:"+phoneModel);
        DisplayMetrics outMetrics = context.getResources().getDisplayMetrics();
        Log.i(LogTag,"phoneModel:"+phoneModel+"width ="+ outMetrics.widthPixels + "height =" + outMetrics.heightPixels );

        // An unrecognised manufacturer maps to NONE and falls to the default branch, which returns
        // the 0 left by the cutout check.
        AndroidPhoneType type = getAndroidPhoneType(phoneModel);
        switch (type) {
            case XiaoMi:
                {
                    if(!hasNotchInScreen_Xiaomi(context)){return 0;}
                    // Unlike the other branches, this stores a height in pixels (the status bar
                    // height, or 110 when that resource is missing), not thousandths of the width.
                    hairSize = xiaomiScreenAdaptation(context);
                    Log.i(LogTag,"phoneModel:HairModelSize " + hairSize);
                    break;
                }
            case HuaWei:
                {
                    if(!hasNotchInScreen_huawei(context)){return 0;}
                    DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                    // Same fixed estimate as the cutout path: a 27 dp band scaled by 1.5, times
                    // 1000, divided by the width in pixels, then truncated.
                    int target_size_mm = 27;
                    int realSize = dip2px(context,target_size_mm);
                    //物理尺寸1000为单位,忽略单位问题
                    double physical_size = (float)realSize * 1.5 * 1000;
                    float textPixelSize = (float) displayMetrics.widthPixels;
                    double dd = (double)textPixelSize;
                    hairSize = (int)(physical_size / dd);
                    Log.i(LogTag,"phoneModel:HairModelSize " + hairSize);
                    break;
                }
            case OPPO:
                {
                    // Checks a package-manager system feature instead of using reflection; if the
                    // feature is absent, there is no notch.
                    boolean bOPPO = context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
                    if (bOPPO) {
                        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                        int target_size_mm = 27;
                        int realSize = dip2px(context,target_size_mm);
                        //物理尺寸1000为单位,忽略单位问题
                        double physical_size = (float)realSize * 1.5 * 1000;
                        float textPixelSize = (float) displayMetrics.widthPixels;
                        double dd = (double)textPixelSize;
                        hairSize = (int)(physical_size / dd);
                        Log.i(LogTag,"phoneModel:HairModelSize " + hairSize);
                    } else {
                        return 0;
                    }

                    break;
                }
            case VIVO:
                {
                    // Reflective feature query with the notch flag; a failure or a false result
                    // returns 0 before the estimate is made.
                    if(!hasNotchInScreen_Vivo(context)){return 0;}
                    {
                        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                        int target_size_mm = 27;
                        int realSize = dip2px(context,target_size_mm);
                        //物理尺寸1000为单位,忽略单位问题
                        double physical_size = (float)realSize * 1.5 * 1000;
                        float textPixelSize = (float) displayMetrics.widthPixels;
                        double dd = (double)textPixelSize;
                        hairSize = (int)(physical_size / dd);
                        Log.i(LogTag,"phoneModel:HairModelSize " + hairSize);
                    }
                    break;
                }
            default:
                {
                    break;
                }
        }
        Log.i(LogTag,"phoneModel:HairModelSize after ret" + hairSize);
        return hairSize;
    }
    public enum AndroidPhoneType {
        NONE,
        HuaWei,
        XiaoMi,
        OPPO,
        VIVO,
    };
    /**
     * Case-insensitive substring match, tested in a fixed order so the first match wins; anything
     * else is NONE.
     */
    private static AndroidPhoneType getAndroidPhoneType(String phoneModel){
        AndroidPhoneType type = AndroidPhoneType.NONE;

        String phoneUpperModel = phoneModel.toUpperCase();

        Log.i(LogTag,"phoneUpperModel:"+phoneUpperModel);
        if (phoneUpperModel.contains("HUAWEI")){
            type = AndroidPhoneType.HuaWei;
        }
        else if (phoneUpperModel.contains("XIAOMI"))
        {
            type = AndroidPhoneType.XiaoMi;
        }
        else if (phoneUpperModel.contains("OPPO"))
        {
            type = AndroidPhoneType.OPPO;
        }
        else if (phoneUpperModel.contains("VIVO"))
        {
            type = AndroidPhoneType.VIVO;
        }

        Log.i(LogTag,"type:"+type);
        return type;
    }
    private static String getModel(){
        String model = Build.MODEL;
        Log.i(LogTag,model);
        return model;
    }
    private static String getManufature(){
        String manufature = Build.MANUFACTURER;
        Log.i(LogTag,manufature);
        return manufature;
    }

    /**
     * Turns the second element of the reflected notch size into thousandths of the screen width
     * using integer division, e.g. 80 * 1000 / 1080 = 74. The secure setting read with
     * DISPLAY_NOTCH_STATUS (default 0) is only logged. Returns 0 when the notch check fails.
     */
    private static int huaWeiScreenAdaptation(Context context) {
        boolean curResult = hasNotchInScreen_huawei(context);
        if (curResult)
        {
            int []NotchSize = getNotchSize_huawei(context);
            int mIsNotchSwitchOpen = Settings.Secure.getInt(context.getContentResolver(), DISPLAY_NOTCH_STATUS, 0);
            Log.i(LogTag, "" + NotchSize[0] +"|"+ NotchSize[1] + ",mIsNotchSwitchOpen:" + mIsNotchSwitchOpen);
            DisplayMetrics outMetrics = context.getResources().getDisplayMetrics();
            return NotchSize[1]*1000/outMetrics.widthPixels;
        }
        else {
            Log.i(LogTag, "");
            return 0;
        }
    }
    /**
     * Loads the utility class by name through the context's class loader, so on a device without
     * it the ClassNotFoundException path returns false. The string form of the result is compared
     * with TRUE, ignoring case.
     */
    private static boolean hasNotchInScreen_huawei(Context context)
    {
        //判断是不是刘海屏
        boolean curResult =false;
        try {
            Class HwNotchSizeUtil = context.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            Object obj = get.invoke(HwNotchSizeUtil);
            Log.e(LogTag,"000:" + obj.toString());
            if (obj!=null)
            {
                curResult = obj.toString().toUpperCase().equals("TRUE");
            }
            Log.e(LogTag,"000:"+curResult);
        } catch (ClassNotFoundException e) {
            curResult = false;
            Log.e(LogTag,"error hasNotchInScreen ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            curResult = false;
            Log.e(LogTag,"error hasNotchInScreen NoSuchMethodException");
        } catch (Exception e) {
            curResult = false;
            Log.e(LogTag,"error hasNotchInScreen Exception:"+e.getMessage());
        } catch (Throwable e) {}
        return curResult;
    }
    /**
     * Returns the reflected array as it is, or {0, 0} when the class, the method or the call
     * fails.
     */
    private static int[] getNotchSize_huawei(Context context) {
        int[] result = new int[]{0, 0};
        try {
            Class HwNotchSizeUtil = context.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            return (int[]) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Log.e(LogTag,"error getNotchSize ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e(LogTag,"error getNotchSize NoSuchMethodException");
        } catch (Exception e) {
            Log.e(LogTag,"error getNotchSize Exception:"+e.getMessage());
        } catch (Throwable e) {}
        return result;
    }

    /**
     * Key of the secure system setting that the width-based converter above reads with a default
     * of 0.
     */
    public static final String DISPLAY_NOTCH_STATUS = "display_notch_status";


    /**
     * Returns 0 when there is no notch; otherwise the platform status_bar_height dimension in
     * pixels, or 110 when that resource is absent.
     */
    private static int xiaomiScreenAdaptation(Context context) {

        if (hasNotchInScreen_Xiaomi(context))
        {
            int statusBarHeight = 110;
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
                Log.e(LogTag,"xiaomiScreenAdaptation:"+statusBarHeight);
            }else
            {
                Log.e(LogTag,"00000:"+resourceId);

            }
            return statusBarHeight;
        }
        else {
            Log.e(LogTag,"222222222");
            return 0;
        }
    }
    /**
     * Reads a system property through android.os.SystemProperties.get(String) by reflection. Only
     * the exact value 1 means a notch; an empty or missing value, or any reflection failure, gives
     * false.
     */
    private static boolean hasNotchInScreen_Xiaomi(Context context) {
        boolean curResult =false;
        try {
            Class SystemProperties = context.getClassLoader().loadClass("android.os.SystemProperties");
            Method get = SystemProperties.getMethod("get", String.class);
            Object objResult = get.invoke(SystemProperties, "ro.miui.notch");
            if (objResult!=null)
            {
                String value = (String) objResult;
                curResult = "1".equals(value);
            }

            Log.e(LogTag,"curResult:"+curResult);
        } catch (ClassNotFoundException e) {
            curResult = false;
            Log.e(LogTag,"error hasNotchInScreen_Xiaomi ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            curResult = false;
            Log.e(LogTag,"error hasNotchInScreen_Xiaomi NoSuchMethodException");
        } catch (Exception e) {
            curResult = false;
            Log.e(LogTag,"error hasNotchInScreen_Xiaomi Exception:"+e.getMessage());
        } catch (Throwable e) {}
        return curResult;
    }


    private static final int NOTCH_IN_SCREEN_VOIO = 0x00000020;//是否有凹槽
    private static final int ROUNDED_IN_SCREEN_VOIO = 0x00000008;//是否有圆角
    /**
     * Calls isFeatureSupport(int) on a class loaded by name, passing the notch flag. The result is
     * true only when it prints as TRUE in any case; every failure leaves it false.
     */
    private static boolean hasNotchInScreen_Vivo(Context context) {
        boolean ret = false;
        try {
            Class FtFeature = context.getClassLoader().loadClass("android.util.FtFeature");
            Method method = FtFeature.getMethod("isFeatureSupport", int.class);
            Object obj =  method.invoke(FtFeature, NOTCH_IN_SCREEN_VOIO);
            Log.e(LogTag,"000:"+obj.toString());
            if (obj!=null)
            {
                ret = obj.toString().toUpperCase().equals("TRUE");
            }
            else {
                Log.e(LogTag, "obj is null!");
            }
        } catch (ClassNotFoundException e) {
            Log.e(LogTag, "hasNotchInScreen ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e(LogTag, "hasNotchInScreen NoSuchMethodException");
        } catch (Exception e) {
            Log.e(LogTag, "hasNotchInScreen Exception");
        } catch (Throwable e) {}
        return ret;
    }
}
