package com.talnora.permission.popup;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.permission.popup.callback.EfunPermissionPopupCallback;

/**
 * The permission notice the KR market shows before asking for permissions: which permissions the
 * game uses and why (strings efun_permission_popup_title, efun_permission_popup_message,
 * efun_permission_popup_btn). Closing it, by its button or by back, goes on to the request.
 */
public class PermissionDialog {

    public static void popupPermissionDialog(Activity activity, final EfunPermissionPopupCallback callback) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(EfunResourceUtil.findStringByName(activity, "efun_permission_popup_title"))
                .setMessage(EfunResourceUtil.findStringByName(activity, "efun_permission_popup_message"))
                .setPositiveButton(EfunResourceUtil.findStringByName(activity, "efun_permission_popup_btn"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // Dismissing fires the dismiss listener, which reports the finish.
                        dialogInterface.dismiss();
                    }
                })
                .create();
        // Outside touches are ignored so the notice is not skipped by accident.
        dialog.setCanceledOnTouchOutside(false);
        // onFinish runs from here, not the button, so closing by back also continues to the
        // request.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
        dialog.show();
    }
}
