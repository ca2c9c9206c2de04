/*
 * Shows a message dialog with a single OK button, which tries to open the store's details page for
 * ONESTORE_PACKAGE. However the dialog goes away (OK, back or touching outside), its dismiss
 * listener calls DialogCloseCallback.close, so the caller always learns when the prompt is over.
 */
package com.talnora.tstore.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.talnora.core.tools.EfunLogUtil;

/**
 * OneStore 客户端需要安装或更新时，提示玩家去商店页面；提示框关闭后交给调用方结束储值。
 */
public class OnstoreAppInstaller {

    /** OneStore 客户端的包名 */
    public static final String ONESTORE_PACKAGE = "com.skt.skaf.A000Z00040";

    /**
     * Called from onDismiss, after OK as well as after a cancel.
     */
    public interface DialogCloseCallback {
        void close();
    }

    /**
     * callback must not be null: onDismiss calls it without a check. activity must be able to show
     * a dialog.
     */
    public static void updateOrInstall(final Activity activity, final DialogCloseCallback callback) {
        new AlertDialog.Builder(activity)
                .setMessage("원스토어 서비스를 설치 또는 업데이트해야 합니다.")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // If no app handles market: URIs, startActivity throws
                        // ActivityNotFoundException. The exception is only logged, and the dialog
                        // still dismisses, so close() still runs.
                        try {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + ONESTORE_PACKAGE)));
                        } catch (ActivityNotFoundException e) {
                            EfunLogUtil.logW("OnstoreAppInstaller", "no store app: " + e.getMessage());
                        }
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        callback.close();
                    }
                })
                .show();
    }
}
