/*
 * Works out where the screen cutout lies inside the activity's visible frame for the two landscape
 * rotations, then tells callers how far to shift a rectangle at the left or right edge so it
 * avoids that cutout. init fills shared static state: one rect list per landscape rotation, the
 * frame and a flag. On API 28+ it uses the platform cutout API, and on API 26–27 it uses
 * vendor-specific reflection; it then mirrors the list found for the current rotation into the
 * other one. outCutoutRect reads that state and passes each rect to calculateDisplacement, so init
 * must run first, and its result holds until the next init.
 */
package epd.floating.util;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.DisplayCutout;
import android.view.Surface;
import android.view.WindowInsets;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunScreenUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class DisplayCutoutHelper {
    public static final String TAG = "DisplayCutoutHelper";

    //刘海区域
    private static List<Rect> mRotation90_CutoutRects = null;
    /**
     * Cutout rects in visible-frame coordinates for rotation 90 and rotation 270. After init
     * returns true, both lists are non-empty and each is the 180-degree mirror of the other.
     */
    private static List<Rect> mRotation270_CutoutRects = null;
    //全局窗口大小
    private static Rect mVisibleFrame = null;
    //是否有刘海
    private static boolean isCutout = false;

    /**
     * 刘海屏信息初始化
     */
    public static boolean init(Activity activity, Rect visibleFrame) {
        // Lists are cleared rather than replaced, so every early return below leaves both lists
        // empty or null and isCutout false, while mVisibleFrame keeps any frame set by an earlier
        // call.
        if (mRotation90_CutoutRects != null) {
            mRotation90_CutoutRects.clear();
        }
        if (mRotation270_CutoutRects != null) {
            mRotation270_CutoutRects.clear();
        }
        isCutout = false;

        if (activity == null) {
            return false;
        }
        if (visibleFrame == null) {
            return false;
        }
        // Below API 26 no cutout lookup is attempted at all.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false;
        }
        mVisibleFrame = visibleFrame;

        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        // Only the two landscape rotations are handled; rotation 0 or 180 returns false with empty
        // lists.
        if (rotation != Surface.ROTATION_90 && rotation != Surface.ROTATION_270) {
            return false;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                // getRootWindowInsets is null until the decor view is attached, so calling init
                // before the window is attached yields no rects.
                WindowInsets windowInsets = activity.getWindow().getDecorView().getRootWindowInsets();
                if (windowInsets != null) {
                    DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                    if (displayCutout != null) {
                        if (rotation == Surface.ROTATION_90) {
                            // The platform list replaces the field outright and only the current
                            // rotation's list is filled here; the other list comes from the
                            // mirroring step below.
                            mRotation90_CutoutRects = displayCutout.getBoundingRects();
                        } else if (rotation == Surface.ROTATION_270) {
                            mRotation270_CutoutRects = displayCutout.getBoundingRects();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            EfunLogUtil.logD(TAG, "device manufacturer:" + Build.MANUFACTURER);
            EfunLogUtil.logD(TAG, "device model:" + Build.MODEL);
            EfunLogUtil.logD(TAG, "device brand:" + Build.BRAND);
            if ("OPPO".equalsIgnoreCase(Build.MANUFACTURER)) {
                try {
                    boolean isOppo = activity.getPackageManager().
                            hasSystemFeature("com.oppo.feature.screen.heteromorphism");
                    EfunLogUtil.logI(TAG, "当前设备是否凹型屏 : " + isOppo);

                    // The cutout counts only when the device reports the feature and the visible
                    // frame is exactly 2280 pixels wide; any other width skips the lookup.
                    boolean isCutoutEnable = (isOppo && mVisibleFrame.right - mVisibleFrame.left == 2280);
                    EfunLogUtil.logI(TAG, "当前应用是否开启了凹型屏 : " + isCutoutEnable);
                    if (isCutoutEnable) {
                        Class<?> classNotchScreenUtil = Class.forName("android.os.SystemProperties");
                        Method methodNotchScreenUtil = classNotchScreenUtil.getMethod("get", new Class[]{String.class});
                        String ret = (String) methodNotchScreenUtil.invoke(classNotchScreenUtil.newInstance(), new Object[]{"ro.oppo.screen.heteromorphism"});
                        EfunLogUtil.logI(TAG, "value : " + ret);
                        // The property is parsed as two comma-separated pairs joined by ':'. For
                        // example, "10,20:30,40" gives top 10 and bottom 30, and at rotation 90 it
                        // gives left 20 and right 40.
                        String[] split = ret.split(":");
                        if (split != null && split.length > 1) {
                            String[] leftNotchRect = split[0].split(",");
                            String[] rightNocthRect = split[1].split(",");
                            if (leftNotchRect != null && leftNotchRect.length > 1 && rightNocthRect != null && rightNocthRect.length > 0) {
                                Rect notchRect = new Rect();
                                notchRect.top = Integer.parseInt(leftNotchRect[0]);
                                notchRect.bottom = Integer.parseInt(rightNocthRect[0]);

                                if (rotation == Surface.ROTATION_90) {
                                    notchRect.left = Integer.parseInt(leftNotchRect[1]);
                                    notchRect.right = Integer.parseInt(rightNocthRect[1]);

                                    if (mRotation90_CutoutRects == null) {
                                        mRotation90_CutoutRects = new ArrayList<>();
                                    }
                                    mRotation90_CutoutRects.add(notchRect);
                                } else if (rotation == Surface.ROTATION_270) {
                                    // At rotation 270 the rect is pinned to the frame's right
                                    // edge, with the second number of the second pair as its
                                    // depth. With the example value and a frame right of 2280, it
                                    // spans 2240 to 2280.
                                    notchRect.left = mVisibleFrame.right - Integer.parseInt(rightNocthRect[1]);
                                    notchRect.right = mVisibleFrame.right;

                                    if (mRotation270_CutoutRects == null) {
                                        mRotation270_CutoutRects = new ArrayList<>();
                                    }
                                    mRotation270_CutoutRects.add(notchRect);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if ("Xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
                try {
                    Class<?> SystemProperties = activity.getClassLoader().loadClass("android.os.SystemProperties");
                    //参数类型
                    final Class<?>[] paramTypes = {String.class, int.class};
                    Method getInt = SystemProperties.getMethod("getInt", paramTypes);
                    //参数
                    Object[] params = {new String("ro.miui.notch"), new Integer(0)};
                    // The reflected property read defaults to 0, and only the value 1 marks the
                    // device as having a cutout.
                    int isCutoutDevice = (Integer) getInt.invoke(SystemProperties, params);
                    boolean isXiaomi = (1 == isCutoutDevice);
                    EfunLogUtil.logI(TAG, "当前设备是否凹型屏 : " + isXiaomi);

                    boolean isCutoutEnable = isXiaomi;
                    PackageManager pm = activity.getPackageManager();
                    ApplicationInfo ai = pm.getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
                    if (ai != null) {
                        Bundle metaData = ai.metaData;
                        // A non-empty notch.config meta-data value narrows the result to values
                        // containing "landscape". An absent or empty value leaves the device flag
                        // as the answer.
                        String notch = metaData.getString("notch.config");
                        if (!TextUtils.isEmpty(notch)) {
                            isCutoutEnable = (isXiaomi && notch.contains("landscape"));
                        }
                    }
                    EfunLogUtil.logI(TAG, "当前应用是否开启了凹型屏 : " + isCutoutEnable);
                    if (isCutoutEnable) {
                        int notchHeight = 0;
                        int notchWidth = 0;
                        Resources resources = activity.getResources();
                        // Both sizes come from framework dimen resources. A missing resource
                        // leaves its size at 0, and the rect is built only when both sizes are
                        // positive.
                        int resourceId = resources.getIdentifier("notch_height", "dimen", "android");
                        if (resourceId > 0) {
                            notchHeight = resources.getDimensionPixelSize(resourceId);
                        }
                        resourceId = resources.getIdentifier("notch_width", "dimen", "android");
                        if (resourceId > 0) {
                            notchWidth = resources.getDimensionPixelSize(resourceId);
                        }
                        EfunLogUtil.logI(TAG, "notch_height : " + notchHeight);
                        EfunLogUtil.logI(TAG, "notch_width : " + notchWidth);

                        if (notchHeight > 0 && notchWidth > 0) {
                            Rect notchRect = new Rect();
                            int landcapeHeight = mVisibleFrame.bottom - mVisibleFrame.top;
                            // In landscape the notch width runs vertically and is centred on the
                            // frame height. For example, height 1080 and notch width 560 give top
                            // 260 and bottom 820, while the notch height sets the horizontal depth
                            // from the left or right frame edge.
                            notchRect.top = (landcapeHeight / 2 - notchWidth / 2);
                            notchRect.bottom = (landcapeHeight / 2 + notchWidth / 2);

                            if (rotation == Surface.ROTATION_90) {
                                notchRect.left = mVisibleFrame.left;
                                notchRect.right = mVisibleFrame.left + notchHeight;

                                if (mRotation90_CutoutRects == null) {
                                    mRotation90_CutoutRects = new ArrayList<>();
                                }
                                mRotation90_CutoutRects.add(notchRect);
                            } else if (rotation == Surface.ROTATION_270) {
                                notchRect.left = mVisibleFrame.right - notchHeight;
                                notchRect.right = mVisibleFrame.right;

                                if (mRotation270_CutoutRects == null) {
                                    mRotation270_CutoutRects = new ArrayList<>();
                                }
                                mRotation270_CutoutRects.add(notchRect);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if ("HUAWEI".equalsIgnoreCase(Build.MANUFACTURER)) {
                try {
                    Class HwNotchSizeUtil = activity.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
                    Method hasNotchInScreen = HwNotchSizeUtil.getMethod("hasNotchInScreen");
                    // hasNotchInScreen is invoked as a static method, so the Class object passed
                    // as the receiver is ignored by invoke.
                    boolean isHUAWEI = (boolean) hasNotchInScreen.invoke(HwNotchSizeUtil);
                    EfunLogUtil.logI(TAG, "当前设备是否凹型屏 : " + isHUAWEI);

                    // The secure setting defaults to 0, and only 0 lets the cutout count; any
                    // other stored value disables it.
                    int notchStatus = Settings.Secure.getInt(activity.getContentResolver(), "display_notch_status", 0);
                    boolean isCutoutEnable = (isHUAWEI && notchStatus == 0);
                    EfunLogUtil.logI(TAG, "当前应用是否开启了凹型屏 : " + isCutoutEnable);
                    if (isCutoutEnable) {
                        Method get = HwNotchSizeUtil.getMethod("getNotchSize");
                        // size[0] is used as the vertical extent, centred on the frame height, and
                        // size[1] as the horizontal depth from the frame edge, the same layout as
                        // the previous branch.
                        int[] size = (int[]) get.invoke(HwNotchSizeUtil);

                        if (size != null && size.length > 1) {
                            int landcapeHeight = mVisibleFrame.bottom - mVisibleFrame.top;

                            Rect notchRect = new Rect();
                            notchRect.top = landcapeHeight / 2 - size[0] / 2;
                            notchRect.bottom = landcapeHeight / 2 + size[0] / 2;

                            if (rotation == Surface.ROTATION_90) {
                                notchRect.left = mVisibleFrame.left;
                                notchRect.right = mVisibleFrame.left + size[1];

                                if (mRotation90_CutoutRects == null) {
                                    mRotation90_CutoutRects = new ArrayList<>();
                                }
                                mRotation90_CutoutRects.add(notchRect);
                            } else if (rotation == Surface.ROTATION_270) {
                                notchRect.left = mVisibleFrame.right - size[1];
                                notchRect.right = mVisibleFrame.right;

                                if (mRotation270_CutoutRects == null) {
                                    mRotation270_CutoutRects = new ArrayList<>();
                                }
                                mRotation270_CutoutRects.add(notchRect);
                            }
                        }
                    }
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Only one rotation's list is filled above, so the other is derived by a 180-degree turn
        // inside the frame. For example, frame (0,0,2280,1080) and rotation-90 rect (0,500,80,580)
        // give top 1080-580=500 and left 2280-80=2200, which yields (2200,500,2280,580). The 90
        // list wins if both lists hold rects.
        if (mRotation90_CutoutRects != null && mRotation90_CutoutRects.size() > 0) {
            mRotation270_CutoutRects = new ArrayList<>();

            for (Rect rect : mRotation90_CutoutRects) {
                int width = rect.right - rect.left;
                int height = rect.bottom - rect.top;
                int top = mVisibleFrame.bottom - rect.bottom;
                int left = mVisibleFrame.right - rect.right;

                mRotation270_CutoutRects.add(
                        new Rect(left, top, left + width, top + height));
            }
        } else if (mRotation270_CutoutRects != null && mRotation270_CutoutRects.size() > 0) {
            mRotation90_CutoutRects = new ArrayList<>();
            for (Rect rect : mRotation270_CutoutRects) {
                int width = rect.right - rect.left;
                int height = rect.bottom - rect.top;
                int top = mVisibleFrame.bottom - rect.bottom;
                int left = mVisibleFrame.right - rect.right;

                mRotation90_CutoutRects.add(
                        new Rect(left, top, left + width, top + height));
            }
        }

        // isCutout becomes true only when both lists hold rects, which after mirroring means some
        // lookup found at least one.
        if (mRotation90_CutoutRects != null && mRotation90_CutoutRects.size() > 0 &&
                mRotation270_CutoutRects != null && mRotation270_CutoutRects.size() > 0) {
            for (Rect rect : mRotation90_CutoutRects) {
                EfunLogUtil.logI(TAG, "Left Rotation Rect:" + rect);
            }
            for (Rect rect : mRotation270_CutoutRects) {
                EfunLogUtil.logI(TAG, "Right Rotation Rect:" + rect);
            }
            isCutout = true;
        }

        EfunLogUtil.logI(TAG, "isCutout:" + isCutout);
        return isCutout;
    }

    /**
     * 是否有刘海区域
     */
    public static boolean isCutout() {
        // Reports the flag from the most recent init without recomputing anything; it is false
        // before any init.
        EfunLogUtil.logI(TAG, "isCutout:" + isCutout);
        return isCutout;
    }

    /**
     * Returns {dx, dy} to add to inRect's position so it clears the cutout for the current
     * rotation, or null when no shift applies or the state or arguments are unusable.
     */
    public static int[] outCutoutRect(Activity activity, Rect inRect) {
        if (!isCutout) {
            return null;
        }
        if (mVisibleFrame == null) {
            return null;
        }
        if (activity == null) {
            return null;
        }
        if (inRect == null) {
            return null;
        }
        // Empty or inverted rects are rejected before any cutout is checked.
        if (inRect.right <= inRect.left || inRect.bottom <= inRect.top) {
            return null;
        }
        // Only rects at or beyond the left or right frame edge are checked; a rect strictly inside
        // the frame horizontally gets null.
        if ((inRect.left > mVisibleFrame.left) &&
                (inRect.right < mVisibleFrame.right)) {
            return null;
        }

        // Rotation is read again on each call, so after the device turns, the list for the new
        // landscape side is used. The status bar height feeds the space-above test in
        // calculateDisplacement.
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        EfunScreenUtil efunScreenUtil = EfunScreenUtil.getInStance(activity);
        int statuBarHeight = efunScreenUtil.getStatuHeight(activity);

        if (rotation == Surface.ROTATION_90) {
            if (mRotation90_CutoutRects != null && mRotation90_CutoutRects.size() > 0) {
                for (Rect cutouRect : mRotation90_CutoutRects) {
                    int[] ret = calculateDisplacement(cutouRect, inRect, statuBarHeight);
                    // {0,0} means this cutout needs no shift, so the next one is tried. The first
                    // non-zero result wins, and null is returned if none is found.
                    if (ret[0] == 0 && ret[1] == 0) {
                        continue;
                    }
                    return ret;
                }
            }
        } else if (rotation == Surface.ROTATION_270) {
            if (mRotation270_CutoutRects != null && mRotation270_CutoutRects.size() > 0) {
                for (Rect cutoutRect : mRotation270_CutoutRects) {
                    int[] ret = calculateDisplacement(cutoutRect, inRect, statuBarHeight);
                    if (ret[0] == 0 && ret[1] == 0) {
                        continue;
                    }
                    return ret;
                }
            }
        }

        return null;
    }

    /**
     * Works in frame coordinates and returns {dx, dy}. The result is {0,0} when the rect misses
     * the cutout horizontally, touches neither frame edge, or misses it vertically. A rect that
     * only touches the cutout, such as inRect.bottom equal to cutoutRect.top, also yields {0,0}.
     */
    private static int[] calculateDisplacement(Rect cutoutRect, Rect inRect, int statuBarHeight) {
        int displacementX = 0;
        int displacementY = 0;

        if (inRect.left <= cutoutRect.right && inRect.right >= cutoutRect.left) {
            // Left-edge case: the rect's left is at or beyond the frame's left.
            if (inRect.left <= mVisibleFrame.left) {
                if (inRect.bottom < cutoutRect.top || inRect.top > cutoutRect.bottom) {
                } else if (inRect.top >= cutoutRect.top && inRect.bottom <= cutoutRect.bottom) {
                    // A rect fully within the cutout's vertical span shifts right by
                    // cutoutRect.right. For a rect at x 0, this puts its left on the cutout's
                    // right edge.
                    displacementX = cutoutRect.right;
                } else if (inRect.top < cutoutRect.top && inRect.bottom > cutoutRect.top) {
                    // A rect straddling the cutout top moves up when the space above the cutout
                    // exceeds its height plus the status bar. For example, cutout top 400, rect
                    // 300..500 and status bar 60 give 400 > 260, so dy = -100. Otherwise the rect
                    // moves right and down so its top aligns with the cutout top.
                    boolean condition = (cutoutRect.top > (inRect.bottom - inRect.top) + statuBarHeight);
                    if (condition) {
                        displacementY = cutoutRect.top - inRect.bottom;
                    } else {
                        displacementX = cutoutRect.right;
                        displacementY = cutoutRect.top - inRect.top;
                    }
                } else if (inRect.bottom > cutoutRect.bottom && inRect.top < cutoutRect.bottom) {
                    // A rect straddling the cutout bottom moves down so its top meets the cutout
                    // bottom when the frame space below exceeds its height. Otherwise it moves
                    // right and up so its bottom aligns with the cutout bottom.
                    boolean condition = ((mVisibleFrame.bottom - cutoutRect.bottom) > (inRect.bottom - inRect.top));
                    if (condition) {
                        displacementY = cutoutRect.bottom - inRect.top;
                    } else {
                        displacementX = cutoutRect.right;
                        displacementY = cutoutRect.bottom - inRect.bottom;
                    }
                }
            } else if (inRect.right >= mVisibleFrame.right) {
                if (inRect.bottom < cutoutRect.top || inRect.top > cutoutRect.bottom) {
                } else if (inRect.top >= cutoutRect.top && inRect.bottom <= cutoutRect.bottom) {
                    displacementX = cutoutRect.left - cutoutRect.right;
                } else if (inRect.top < cutoutRect.top && inRect.bottom > cutoutRect.top) {
                    // Same space-above test as the left case; the negated condition only swaps the
                    // order of the two outcomes.
                    boolean condition = (cutoutRect.top > (inRect.bottom - inRect.top + statuBarHeight));
                    if (!condition) {
                        displacementX = cutoutRect.left - cutoutRect.right;
                        displacementY = cutoutRect.top - inRect.top;
                    } else {
                        displacementY = cutoutRect.top - inRect.bottom;
                    }
                } else if (inRect.top < cutoutRect.bottom && inRect.bottom > cutoutRect.bottom) {
                    boolean condition = ((mVisibleFrame.bottom - cutoutRect.bottom) > (inRect.bottom - inRect.top));
                    if (!condition) {
                        displacementX = cutoutRect.left - cutoutRect.right;
                        displacementY = cutoutRect.bottom - inRect.bottom;
                    } else {
                        displacementY = cutoutRect.bottom - inRect.top;
                    }
                }
            }
        }

        return new int[]{displacementX, displacementY};
    }
}
