/*
 * Asks for runtime permissions. The system's answer must be passed back through
 * requestPermissionResult.
 */
package com.talnora.interfaces.feature.permission;

import android.app.Activity;

import com.talnora.sdk.entrance.entity.EfunPermissionEntity;

/**
 * 动态权限申请
 */
public interface IEfunPermission {
    void requestPermissions(Activity activity, EfunPermissionEntity permissionEntity);

    void requestPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);
}
