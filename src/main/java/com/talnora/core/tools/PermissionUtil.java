package com.talnora.core.tools;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions (Android 6.0 and up; before that every permission is held from install).
 */
public class PermissionUtil {

    public static boolean hasSelfPermission(Activity activity, String permission) {
        // Below Android 6.0 (API 23), permissions are granted at install, so no runtime check is
        // made.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True for an empty array. Stops at the first permission not held.
     */
    public static boolean hasSelfPermission(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (!hasSelfPermission(activity, permission)) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermission(Activity activity, String permission, int requestCode) {
        requestPermissions(activity, new String[]{permission}, requestCode);
    }

    /**
     * Asks for those of the permissions that are not held yet. Returns true when all are already
     * held (nothing is asked), false when the request went out; its answer arrives in the
     * activity's onRequestPermissionsResult with requestCode.
     */
    public static boolean requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // Only the missing permissions are requested. The arrays in onRequestPermissionsResult
        // therefore list just those, not the full input.
        List<String> missing = new ArrayList<String>();
        for (String permission : permissions) {
            if (!hasSelfPermission(activity, permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            // Nothing to ask, so no dialog is shown and no onRequestPermissionsResult call
            // follows.
            return true;
        }
        // Asynchronous. The user may grant some permissions and deny others.
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        return false;
    }

    /**
     * The phone state and storage permissions the SDK needs; true when already held.
     */
    public static boolean requestPermissions_PHONE_STORAGE(Activity activity, int requestCode) {
        // Both permissions are asked in one request, so their answers arrive together under the
        // same requestCode.
        return requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
    }

    /**
     * The storage permission; true when already held.
     */
    public static boolean requestPermissions_STORAGE(Activity activity, int requestCode) {
        return requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
    }

    /**
     * Whether every result of a permission answer is a grant (an empty answer, as on a cancelled
     * request, is not).
     */
    public static boolean verifyPermissions(int[] grantResults) {
        // Null or empty means no decision was made, so it is not treated as a grant.
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
