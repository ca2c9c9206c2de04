/*
 * Runs a runtime permission request with an explanatory popup and a follow-up dialog on denial.
 * requestPermissions stores the activity and entity, which the later steps share, shows the popup
 * and calls request() when it finishes. request() asks only for permissions that are declared in
 * the manifest and not yet granted. requestPermissionResult, fed the host activity's result,
 * reports onGrant when all were granted or passes the denied ones to denyDialog. denyDialog either
 * reports onDeny, retries request(), or sends the user to the app's settings screen.
 * requestPermissionResult reads the fields set by requestPermissions, so it has to come after it.
 */
package com.talnora.interfaces.feature.permission.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.talnora.interfaces.common.EfunBaseDelegate;
import com.talnora.interfaces.feature.permission.IEfunPermission;
import com.talnora.permission.popup.PermissionDialog;
import com.talnora.permission.popup.callback.EfunPermissionPopupCallback;
import com.talnora.sdk.entrance.entity.EfunPermissionEntity;

import java.util.ArrayList;

/**
 * 动态权限管理
 */
public class EfunPermissionKR extends EfunBaseDelegate implements IEfunPermission {

    /**
     * Request code 0x1F tags the requests made by request(), and requestPermissionResult ignores
     * results carrying any other code.
     */
    private static final int PERMISSION_REQUEST_CODE = 0x1F;
    //上下文
    private Activity mActivity;
    //权限配置
    private EfunPermissionEntity mPermissionEntity;


    @Override
    public void requestPermissions(Activity activity, EfunPermissionEntity permissionEntity) {
        // Both fields are read later by request(), requestPermissionResult and denyDialog,
        // including from dialog buttons clicked after this method returns.
        this.mActivity = activity;
        this.mPermissionEntity = permissionEntity;

        PermissionDialog.popupPermissionDialog(activity, new EfunPermissionPopupCallback() {
            @Override
            public void onFinish() {
                request();
            }
        });
    }


    /**
     * Builds the list to request by matching each entity permission against the manifest and
     * skipping those already granted; a permission missing from the manifest is only logged.
     */
    private void request() {
        //需要申请的
        ArrayList<String> requestPermission = new ArrayList<>();

        try {
            //和AndroidManifest.xml中进行比对
            PackageInfo info = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), PackageManager.GET_PERMISSIONS);
            String[] manifestPermissions = info.requestedPermissions;

            // An app that declares no permissions has null requestedPermissions; the exception
            // lands in the catch below, the list stays empty and onGrant follows.
            if (manifestPermissions.length > 0 && mPermissionEntity.getPermissions().length > 0) {
                for (int i = 0; i < mPermissionEntity.getPermissions().length; i++) {
                    String permission = mPermissionEntity.getPermissions()[i];

                    //没在AndroidManifest.xml中找到该权限，则跳过
                    boolean isNotManifest = true;
                    for (int j = 0; j < manifestPermissions.length; j++) {
                        if (permission.equals(manifestPermissions[j])) {
                            isNotManifest = false;
                            //权限没开启才需要申请
                            if (ActivityCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                                requestPermission.add(permission);
                            }
                            break;
                        }
                    }
                    if (isNotManifest) {
                        Log.e("efunlog", "this permission is not in manifest: " + permission);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //需要申请的权限都已经开启。不需要再申请权限
        if (requestPermission.isEmpty()) {
            // onGrant receives the entity's full array, including any permissions skipped because
            // the manifest lacks them.
            if (mPermissionEntity.getPermissionCallback() != null) {
                mPermissionEntity.getPermissionCallback().onGrant(mPermissionEntity.getPermissions());
            }
        } else {
            // Activity.requestPermissions exists from API 23 on; below that, this branch neither
            // requests nor calls back.
            if (Build.VERSION.SDK_INT >= 23) {
                mActivity.requestPermissions(requestPermission.toArray(new String[]{}), PERMISSION_REQUEST_CODE);
            }
        }
    }

    /**
     * 第一次点击拒绝后，shouldShowRequestPermissionRationale 返回为true
     * 第二次打开提示用户需要这个权限的原因，shouldShowRequestPermissionRationale 返回为false
     * 如果用户不允许，shouldShowRequestPermissionRationale的返回值一直为false
     * 第一次弹出就选择拒绝并不再提示后，shouldShowRequestPermissionRationale的返回值一直为false
     */
    @Override
    public void requestPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // A foreign request code or empty arrays return without any callback.
        if (requestCode != PERMISSION_REQUEST_CODE || permissions.length <= 0 || grantResults.length <= 0) {
            return;
        }

        ArrayList<String> denyPermissionList = new ArrayList<>();
        for (int i = 0; i < grantResults.length; i++) {
            // Any entry that is not granted counts as denied; with results [GRANTED, DENIED] for
            // [A, B], only B goes to denyDialog.
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denyPermissionList.add(permissions[i]);
            }
        }

        //如果为空，表示权限申请成功
        if (denyPermissionList.isEmpty()) {
            if (mPermissionEntity.getPermissionCallback() != null) {
                mPermissionEntity.getPermissionCallback().onGrant(permissions);
            }
        } else {
            //权限申请失败
            denyDialog(denyPermissionList);
        }
    }

    /**
     * 弹出设置文案提示
     */
    private void denyDialog(final ArrayList<String> denyPermissionList) {
        //是否需要跳转权限设置界面
        boolean isNeedSetting = false;

        //判断用户是否选择了【拒绝后，不再提示我】
        for (String permission : denyPermissionList) {
            // One denied permission whose rationale check returns false is enough to switch to
            // settings mode, and isNeedSetting then stays true for the rest of the loop.
            if (isNeedSetting || !ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permission)) {
                isNeedSetting = true;
            }
        }


        //弹窗文案
        String denyNotice;
        //确定按钮
        String denyButton;
        // The settings-mode texts apply only when they are set; otherwise the deny notice and
        // confirm button are used, even in settings mode.
        if (isNeedSetting && !TextUtils.isEmpty(mPermissionEntity.getSettingNoticeText())) {
            denyNotice = mPermissionEntity.getSettingNoticeText();
        } else {
            denyNotice = mPermissionEntity.getDenyNoticeText();
        }

        if (isNeedSetting && !TextUtils.isEmpty(mPermissionEntity.getSettingButtonText())) {
            denyButton = mPermissionEntity.getSettingButtonText();
        } else {
            denyButton = mPermissionEntity.getConfirmButtonText();
        }


        // Unless both a notice and a button text are present, no dialog appears and the denied
        // list goes straight to onDeny.
        if (TextUtils.isEmpty(denyNotice) || TextUtils.isEmpty(denyButton)) {
            //不展示弹窗文案
            if (mPermissionEntity.getPermissionCallback() != null) {
                mPermissionEntity.getPermissionCallback().onDeny(denyPermissionList.toArray(new String[]{}));
            }
            return;
        }

        //弹窗展示文案
        final AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setMessage(denyNotice);

        if (isNeedSetting) {
            builder.setPositiveButton(denyButton, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (mPermissionEntity.getPermissionCallback() != null) {
                        // In settings mode onDeny is called with null before the app details
                        // screen opens, and that intent carries FLAG_ACTIVITY_NEW_TASK.
                        mPermissionEntity.getPermissionCallback().onDeny(null);
                    }
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Uri uri = Uri.fromParts("package", mActivity.getPackageName(), null);
                    intent.setData(uri);
                    mActivity.startActivity(intent);
                }
            });
        } else {
            builder.setPositiveButton(denyButton, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Retrying runs request() again, which filters once more by manifest and grant
                    // state before asking.
                    request();
                }
            });
        }

        // The negative button is added only when cancel text is set; it and a dismissal by back or
        // an outside touch both report the same denied list.
        if (!TextUtils.isEmpty(mPermissionEntity.getCancelButtonText())) {
            builder.setNegativeButton(mPermissionEntity.getCancelButtonText(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (mPermissionEntity.getPermissionCallback() != null) {
                        mPermissionEntity.getPermissionCallback().onDeny(denyPermissionList.toArray(new String[]{}));
                    }
                }
            });
        }

        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mPermissionEntity.getPermissionCallback() != null) {
                    mPermissionEntity.getPermissionCallback().onDeny(denyPermissionList.toArray(new String[]{}));
                }
            }
        });
        builder.create().show();
    }

    /**
     * init does nothing; all state is set by requestPermissions.
     */
    @Override
    public void init(Activity context) {

    }
}
