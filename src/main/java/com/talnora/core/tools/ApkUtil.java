package com.talnora.core.tools;

import android.app.Activity;
import android.content.pm.PackageManager;

public class ApkUtil {

    /**
     * Whether the app with this package name is installed on the device.
     */
    public static boolean isInstallApp(Activity activity, String packageName) {
        if (activity == null || packageName == null || packageName.length() == 0) {
            return false;
        }
        try {
            // From Android 11, a package outside the app's declared queries reports
            // NameNotFoundException, so this returns false even when that app is installed.
            activity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
