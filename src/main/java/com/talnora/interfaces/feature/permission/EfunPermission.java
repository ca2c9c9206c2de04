/*
 * Delegates permission requests to a market-specific implementation chosen in init:
 * EfunPermissionKR when the configured market code is "KR", EfunPermissionDefault otherwise.
 */
package com.talnora.interfaces.feature.permission;

import android.app.Activity;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.interfaces.common.EfunBaseDelegate;
import com.talnora.interfaces.feature.permission.impl.EfunPermissionDefault;
import com.talnora.interfaces.feature.permission.impl.EfunPermissionKR;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.sdk.entrance.entity.EfunPermissionEntity;

public class EfunPermission extends EfunBaseDelegate implements IEfunPermission {

    /**
     * This stays null until init runs, so requestPermissions and requestPermissionResult do
     * nothing before init.
     */
    private IEfunPermission mEfunPermission;

    @Override
    public void init(Activity context) {

        if ("KR".equals(EfunConfigUtil.getMarketCodeConfig(context))) {
            mEfunPermission = new EfunPermissionKR();
        } else {
            //default
            mEfunPermission = new EfunPermissionDefault();
        }
    }

    @Override
    public void requestPermissions(Activity activity, EfunPermissionEntity permissionEntity) {
        // A null activity or entity, or a null or empty permission array, returns without calling
        // the entity's callback.
        if (activity == null || permissionEntity == null) {
            return;
        }

        if (permissionEntity.getPermissions() == null || permissionEntity.getPermissions().length == 0) {
            EfunLogUtil.logE("requestPermissions: permissions is null");
            return;
        }

        if (mEfunPermission != null) {
            mEfunPermission.requestPermissions(activity, permissionEntity);
        }
    }

    @Override
    public void requestPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (mEfunPermission != null) {
            mEfunPermission.requestPermissionResult(activity, requestCode, permissions, grantResults);
        }
    }
}
