/*
 * Checks the app's own manifest through PackageManager and reports only problems: each failing
 * name maps to one negative FLAG_ code, and names that pass get no entry. checkAllConfig runs one
 * checkConfig per non-empty input array in a fixed order, then always runs the theme and screen
 * checks. It merges each partial map into a LinkedHashMap, so keys keep that order. checkConfig
 * replaces the shared packageManager and checkResult fields and then dispatches on the flag. Every
 * check method writes into checkResult, so a check must run only after that reset.
 */
package com.talnora.sdkdata.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunScreenUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * androidManifest配置检查
 */
public class AndroidManifestCheckUtil {
    /**
     * Created on the first getInstance call; the same instance keeps its fields between calls.
     */
    private static AndroidManifestCheckUtil instance;
    /**
     * 客户端配置不存在
     */
    public final static int FLAG_COMPONENT_NOT_FOUND = -1;
    /**
     * Activity 屏幕方向不正确
     */
    public final static int FLAG_ORIENTATION_INCORRECT = -2;
    /**
     * feature 被设为 required
     */
    public final static int FLAG_REQUIRED_INCORRECT = -3;
    /**
     * Application 或 Activity 配置了 theme
     */
    public final static int FLAG_THEME_INCORRECT = -4;
    /**
     * 检查类型标记
     */
    public final static int FLAG_ACTIVITY = 1;
    public final static int FLAG_SERVICE = 2;
    public final static int FLAG_RECEIVER = 3;
    public final static int FLAG_METADATA = 4;
    public final static int FLAG_USES_PERMISSION = 5;
    public final static int FLAG_USES_FEATURE = 6;
    public final static int FLAG_PROVIDER = 7;
    public final static int FLAG_THEME = 8;
    public final static int FLAG_SUPPORTSCREEN = 9;
    /**
     * 检查结果
     */
    private LinkedHashMap<String, Integer> checkResult;

    /**
     * Taken from the passed context at the start of every checkConfig call and used by all check
     * methods.
     */
    private PackageManager packageManager;

    private static final String tag = "SampleCheckUtil";

    public static AndroidManifestCheckUtil getInstance() {
        if (instance == null)
            instance = new AndroidManifestCheckUtil();
        return instance;
    }

    /**
     * 检查清单文件
     *
     * @param activity
     *            需要检查的Activity
     * @param receiver
     *            需要检查的Receiver
     * @param service
     *            需要检查的Service
     * @param permission
     *            需要检查的用户权限
     * @param feature
     *            需要检查的feature
     * @param meta
     *            需要检查的meta
     * @param provider
     *            需要检查的Provider
     * @return 检查结果
     */
    public LinkedHashMap<String, Integer> checkAllConfig(Context context, String[] activity, String[] receiver, String[] service, String[] permission, String[] feature, String[] meta, String[] provider) {
        // Built fresh per call. When two checks report the same key, the later check's code wins,
        // since putAll replaces existing keys.
        LinkedHashMap<String, Integer> map = new LinkedHashMap<>();
        // A null or empty array skips that check entirely, so none of its names can appear in the
        // result.
        if (activity != null && activity.length > 0) {
            Map<String, Integer> mapActivity = checkConfig(context, FLAG_ACTIVITY, activity);
            map.putAll(mapActivity);
        }

        if (receiver != null && receiver.length > 0) {
            Map<String, Integer> mapReceiver = checkConfig(context, FLAG_RECEIVER, receiver);
            map.putAll(mapReceiver);
        }

        if (service != null && service.length > 0) {
            Map<String, Integer> mapService = checkConfig(context, FLAG_SERVICE, service);
            map.putAll(mapService);
        }

        if (permission != null && permission.length > 0) {
            Map<String, Integer> mapPermission = checkConfig(context, FLAG_USES_PERMISSION, permission);
            map.putAll(mapPermission);
        }

        if (feature != null && feature.length > 0) {
            Map<String, Integer> mapFeature = checkConfig(context, FLAG_USES_FEATURE, feature);
            map.putAll(mapFeature);
        }

        if (meta != null && meta.length > 0) {
            Map<String, Integer> mapMeta = checkConfig(context, FLAG_METADATA, meta);
            map.putAll(mapMeta);
        }

        if (provider != null && provider.length > 0) {
            Map<String, Integer> mapProvider = checkConfig(context, FLAG_PROVIDER, provider);
            map.putAll(mapProvider);
        }

        // Theme and screen checks take no names and run on every call, which is why null is passed
        // for the names.
        Map<String, Integer> mapTheme = checkConfig(context, FLAG_THEME, null);
        map.putAll(mapTheme);

        // Adds nothing to the map, since checkSupportScreen records no results.
        Map<String, Integer> mapSupportscreen = checkConfig(context, FLAG_SUPPORTSCREEN, null);
        map.putAll(mapSupportscreen);
        return map;
    }

    /**
     * Overload with no listener. checkAllConfig only uses this one, so onCheckComplete is never
     * called from that path.
     */
    private Map<String, Integer> checkConfig(Context context, int flag, String[] checkConfig) {
        return checkConfig(context, flag, checkConfig, null);
    }

    /**
     * 客户端配置检查
     *
     * @param flag
     *            判断检查哪部分配置。 Activity，Service，Receiver，Features，permission
     * @param checkConfig
     *            需要检查的客户端配置 ， 包含在AndroidManifest.xml文件中
     * @param l
     *            回调，返回执行结果
     * @return 检查结果
     */
    private LinkedHashMap<String, Integer> checkConfig(Context context, int flag, String[] checkConfig, final CheckConfigListener l) {
        // Both fields are replaced here, so a map returned by an earlier call is not changed by
        // later checks.
        packageManager = context.getPackageManager();
        checkResult = new LinkedHashMap<>();

        // A flag with no matching case leaves the new map empty, and that empty map is returned.
        switch (flag) {

            case FLAG_ACTIVITY:
                checkActivity(context,checkConfig, l);
                break;
            case FLAG_SERVICE:
                checkService(context,checkConfig, l);
                break;
            case FLAG_RECEIVER:
                checkReceiver(context,checkConfig, l);
                break;

            case FLAG_METADATA:
                checkMetaData(context,checkConfig, l);
                break;

            case FLAG_USES_PERMISSION:
                checkUsesPermission(context,checkConfig, l);
                break;

            case FLAG_USES_FEATURE:
                checkUsesFeature(context,checkConfig, l);
                break;

            case FLAG_PROVIDER:
                checkProvider(context,checkConfig, l);
                break;

            case FLAG_THEME:
                checkTheme(context);
                break;
            case FLAG_SUPPORTSCREEN:
                checkSupportScreen(context);
                break;
        }
        return checkResult;
    }

    // 只读取包的配置信息，不记录结果
    private void checkSupportScreen(Context context) {
        try {
            packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void checkTheme(Context context) {
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);

            // A nonzero theme is the resource id from a theme attribute; zero means no theme was
            // declared, and such entries pass.
            if (applicationInfo.theme != 0) {
                checkResult.put("application", FLAG_THEME_INCORRECT);
            }

            // GET_ACTIVITIES is needed for pack.activities to be filled. Each activity with its
            // own theme is reported under its class name, while the application uses the fixed key
            // "application".
            PackageInfo pack = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            ActivityInfo[] activities = pack.activities;
            for (ActivityInfo info : activities) {
                if (info.theme != 0) {
                    checkResult.put(info.name, FLAG_THEME_INCORRECT);
                }
            }

        } catch (NameNotFoundException e) {
            // A lookup failure is only logged; results already put stay in the map.
            EfunLogUtil.logE(tag, "当前包名application信息获取失败");
        }
    }

    /**
     * 检查Service配置
     *
     * @param checkConfig
     * @param l
     */
    private LinkedHashMap<String, Integer> checkService(Context context, String[] checkConfig, CheckConfigListener l) {
        // Each name is resolved against this app's package. A service the lookup cannot find is
        // recorded as not found, and one that is found adds no entry.
        for (String str : checkConfig) {
            ComponentName componentName = new ComponentName(context, str);
            try {
                packageManager.getServiceInfo(componentName, PackageManager.GET_PERMISSIONS);
            } catch (NameNotFoundException e) {
                EfunLogUtil.logE(tag, "Service not found --> " + str);
                checkResult.put(str, FLAG_COMPONENT_NOT_FOUND);
            }
        }
        // When a listener is given, it sees the shared map once this check's names are processed.
        if (l != null) {
            l.onCheckComplete(checkResult);
        }
        return checkResult;
    }

    /**
     * 检查Permission配置
     *
     * @param checkConfig
     * @param l
     */
    private LinkedHashMap<String, Integer> checkUsesPermission(Context context, String[] checkConfig, CheckConfigListener l) {
        for (String str : checkConfig) {
            try {
                // The package's requested permissions are read again for each name. A name is
                // reported when it exactly matches no requested permission (case-sensitive), or
                // when the package requests none.
                PackageInfo info = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
                String permissions[] = info.requestedPermissions;
                if (permissions != null && permissions.length > 0) {
                    boolean flag = false;
                    for (String p : permissions) {
                        if (str.equals(p)) {
                            flag = true;
                            break;
                        }
                    }
                    if (!flag) {
                        checkResult.put(str, FLAG_COMPONENT_NOT_FOUND);
                    }
                } else {
                    checkResult.put(str, FLAG_COMPONENT_NOT_FOUND);
                }
            } catch (NameNotFoundException e) {
                // If the package itself cannot be read, the name is only logged and gets no result
                // entry.
                EfunLogUtil.logE(tag, "Permission not found --> " + str);
            }
        }
        if (l != null) {
            l.onCheckComplete(checkResult);
        }
        return checkResult;
    }

    /**
     * 检查Feature配置
     *
     * @param checkConfig
     * @param l
     */
    private LinkedHashMap<String, Integer> checkUsesFeature(Context context, String[] checkConfig, CheckConfigListener l) {
        // Maps each declared feature name to whether its flags equal FeatureInfo.FLAG_REQUIRED
        // exactly.
        Map<String, Boolean> features = new HashMap<>();
        FeatureInfo[] reqFeatures = null;
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            reqFeatures = packageInfo.reqFeatures;
        } catch (NameNotFoundException e1) {
            EfunLogUtil.logE(tag, "UsesFeature not found");
        }

        // If the package cannot be read or declares no features, the map stays empty, so every
        // requested name below is reported as not found.
        if (reqFeatures != null && reqFeatures.length > 0) {
            for (FeatureInfo info : reqFeatures) {
                features.put(info.name, (info.flags == FeatureInfo.FLAG_REQUIRED ? true : false));
            }
        } else {
            EfunLogUtil.logE("sample checkUsesFeature", "没有获取到UsesFeature");
        }

        // Example: names {a, b}, where a is declared required and b is not declared, give a mapped
        // to FLAG_REQUIRED_INCORRECT and b mapped to FLAG_COMPONENT_NOT_FOUND. A feature that is
        // declared but not required adds nothing.
        for (String str : checkConfig) {
            if (!features.containsKey(str)) {
                checkResult.put(str, FLAG_COMPONENT_NOT_FOUND);
            } else if (features.get(str)) {
                checkResult.put(str, FLAG_REQUIRED_INCORRECT);
            }
        }

        if (l != null) {
            l.onCheckComplete(checkResult);
        }
        return checkResult;
    }

    /**
     * 检查MetaData配置
     *
     * @param checkConfig
     * @param l
     */
    private LinkedHashMap<String, Integer> checkMetaData(Context context, String[] checkConfig, CheckConfigListener l) {
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        Bundle bundle = applicationInfo.metaData;

        for (String str : checkConfig) {
            // With no meta-data bundle, every requested key is reported missing. With a bundle, a
            // key is missing only when Bundle.get returns null for it.
            if (bundle == null) {
                checkResult.put(str, FLAG_COMPONENT_NOT_FOUND);
            } else {
                Object value = bundle.get(str);
                if (value == null) {
                    checkResult.put(str, FLAG_COMPONENT_NOT_FOUND);
                }
            }
        }
        if (l != null) {
            l.onCheckComplete(checkResult);
        }
        return checkResult;
    }

    /**
     * 检查Receiver配置
     *
     * @param checkConfig
     * @param l
     */
    private LinkedHashMap<String, Integer> checkReceiver(Context context, String[] checkConfig, CheckConfigListener l) {
        // Same pattern as checkService: only receivers the lookup cannot resolve are recorded.
        for (String str : checkConfig) {
            ComponentName componentName = new ComponentName(context, str);
            try {
                packageManager.getReceiverInfo(componentName, PackageManager.GET_ACTIVITIES << 1);
            } catch (NameNotFoundException e) {
                EfunLogUtil.logE(tag, "Receiver not found--> " + str);
                checkResult.put(str, FLAG_COMPONENT_NOT_FOUND);
            }
        }
        if (l != null) {
            l.onCheckComplete(checkResult);
        }
        return checkResult;
    }

    /**
     * 批量检查Activity配置
     *
     * @param checkConfig
     * @param l
     */
    private LinkedHashMap<String, Integer> checkActivity(Context context, String[] checkConfig, CheckConfigListener l) {
        // The context is cast to Activity, so this check needs an Activity context. The flag holds
        // what isPortrait returns and chooses which orientations are reported below.
        boolean isHorizontalWidget = EfunScreenUtil.getInStance((Activity) context).isPortrait((Activity) context);
        ActivityInfo activityInfo;
        for (String str : checkConfig) {
            // A name relative to the package, such as ".MainActivity", is prefixed with the
            // package name before lookup, and the full name becomes the result key.
            if ( str.startsWith(".") ) {
                str = context.getPackageName() + str;
                EfunLogUtil.logD( tag , "construct the full class name which is start with \".\"   " + str );
            }
            ComponentName componentName = new ComponentName(context, str);
            try {
                activityInfo = packageManager.getActivityInfo(componentName, 0);
                int orientation = activityInfo.screenOrientation;
                // When the flag is true, activities fixed to landscape or sensor landscape are
                // reported; when it is false, those fixed to portrait or sensor portrait are.
                // Other orientations pass in both cases.
                if (isHorizontalWidget) {
                    if (orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE || orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        checkResult.put(str, FLAG_ORIENTATION_INCORRECT);
                    }
                } else {
                    if (orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT || orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                        checkResult.put(str, FLAG_ORIENTATION_INCORRECT);
                    }
                }
            } catch (NameNotFoundException e) {
                EfunLogUtil.logE(tag, "Activity not found --> " + str);
                // A missing activity is reported as not found, and no orientation check is done
                // for it.
                checkResult.put(str, FLAG_COMPONENT_NOT_FOUND);
            }

        }
        if (l != null) {
            l.onCheckComplete(checkResult);
        }
        return checkResult;
    }

    /**
     * Same pattern as checkService, using getProviderInfo.
     */
    private LinkedHashMap<String, Integer> checkProvider(Context context, String[] checkConfig, CheckConfigListener l) {
        for (String str : checkConfig) {
            ComponentName componentName = new ComponentName(context, str);
            try {
                packageManager.getProviderInfo(componentName, PackageManager.GET_PROVIDERS);
            } catch (NameNotFoundException e) {
                EfunLogUtil.logE(tag, "Provider not found --> " + str);
                checkResult.put(str, FLAG_COMPONENT_NOT_FOUND);
            }
        }
        if (l != null) {
            l.onCheckComplete(checkResult);
        }
        return checkResult;
    }

    /**
     * 检查完成后的回调，返回检查结果
     *
     */
    public interface CheckConfigListener {
        /**
         * Receives the same map the check returns, which holds only failing names.
         */
        void onCheckComplete(Map<String, Integer> result);
    }

}
