/*
 * Runs one runtime-permission round for each requestPermissions call. The entity is stored in
 * mPermissionEntity, and the asked permissions are filtered down to those that are declared but
 * not granted. Then one of three things happens: onGrant fires at once, the system prompt opens
 * directly, or a notice opens and its button opens the system prompt. requestPermissionResult must
 * then receive the activity's result. It reads the callback from the stored entity, so a newer
 * request made before the result arrives decides which callback hears it.
 */
package com.talnora.interfaces.feature.permission.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.interfaces.common.EfunBaseDelegate;
import com.talnora.interfaces.feature.permission.IEfunPermission;
import com.talnora.sdk.entrance.entity.EfunPermissionEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 动态权限管理（默认）：asks for the permissions that the manifest declares and that are not
 * granted yet, after the entity's pre-notice when it has one, and reports the grant or the
 * denied permissions.
 */
public class EfunPermissionDefault extends EfunBaseDelegate implements IEfunPermission {

    /**
     * Results with any other request code are ignored, so the host's other permission requests
     * pass through untouched.
     */
    private static final int PERMISSION_REQUEST_CODE = 0x1F;
    private EfunPermissionEntity mPermissionEntity;

    @Override
    public void init(Activity activity) {
    }

    @Override
    public void requestPermissions(final Activity activity, EfunPermissionEntity permissionEntity) {
        this.mPermissionEntity = permissionEntity;
        final String[] missing = missingPermissions(activity, permissionEntity.getPermissions());
        // When nothing is left to ask, onGrant fires at once with the full asked array. For
        // example, asking for CAMERA when CAMERA is already granted calls onGrant([CAMERA]). An
        // empty asked array also lands here.
        if (missing.length == 0) {
            if (permissionEntity.getPermissionCallback() != null) {
                permissionEntity.getPermissionCallback().onGrant(permissionEntity.getPermissions());
            }
            return;
        }
        String preNotice = permissionEntity.getPreNoticeText();
        String confirm = permissionEntity.getConfirmButtonText();
        // The notice needs both texts; if either is empty, the system prompt opens directly.
        if (TextUtils.isEmpty(preNotice) || TextUtils.isEmpty(confirm)) {
            ActivityCompat.requestPermissions(activity, missing, PERMISSION_REQUEST_CODE);
            return;
        }
        // The dialog is not cancelable, so its button, which opens the system prompt, is the only
        // way out.
        new AlertDialog.Builder(activity)
                .setMessage(preNotice)
                .setCancelable(false)
                .setPositiveButton(confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(activity, missing, PERMISSION_REQUEST_CODE);
                    }
                })
                .create().show();
    }

    @Override
    public void requestPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Stray results are dropped: another request code, no stored entity, or null or empty
        // arrays.
        if (requestCode != PERMISSION_REQUEST_CODE || mPermissionEntity == null
                || permissions == null || grantResults == null || permissions.length == 0) {
            return;
        }
        List<String> denied = new ArrayList<>();
        // Both bounds are checked so that arrays of unequal length never overrun. For example,
        // permissions [A, B] with grantResults [0, -1] gives denied [B].
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (mPermissionEntity.getPermissionCallback() == null) {
            return;
        }
        if (denied.isEmpty()) {
            // onGrant receives the permissions array from the result, not the originally asked
            // list.
            mPermissionEntity.getPermissionCallback().onGrant(permissions);
        } else {
            mPermissionEntity.getPermissionCallback().onDeny(denied.toArray(new String[0]));
        }
    }

    /**
     * The asked permissions that the manifest declares and that are not granted; undeclared ones
     * are logged and left out, as the system refuses them anyway.
     */
    private String[] missingPermissions(Activity activity, String[] asked) {
        List<String> declared = new ArrayList<>();
        try {
            // Reads the permissions declared in the app's own manifest. If the lookup fails, the
            // declared list stays empty, so every asked permission is logged and left out.
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                declared.addAll(Arrays.asList(info.requestedPermissions));
            }
        } catch (PackageManager.NameNotFoundException e) {
            EfunLogUtil.logE("EfunPermissionDefault", "package not found", e);
        }
        List<String> missing = new ArrayList<>();
        for (String permission : asked) {
            if (!declared.contains(permission)) {
                EfunLogUtil.logE("EfunPermissionDefault", "this permission is not in manifest: " + permission);
            } else if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing.toArray(new String[0]);
    }
}
