/*
 * Builds and shows an AlertDialog with one message and two buttons, then returns it so the caller
 * can dismiss it later. Each button passes the click to its listener only when that listener is
 * not null. The dialog closes after either button either way, which is standard AlertDialog button
 * behaviour.
 */
package com.talnora.sdkdata.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The test-mode prompt: a message with a confirm and a cancel button. A null listener only closes
 * the dialog.
 */
public class HintDialog {

    public interface OnConfirmListener {
        void OnConfirm();
    }

    public interface OnCancelListener {
        void OnCancel();
    }

    private final Context context;

    public HintDialog(Context context) {
        this.context = context;
    }

    public AlertDialog show(String message, final OnConfirmListener confirmListener, final OnCancelListener cancelListener) {
        // setCancelable(false) stops the back key and outside touches from closing the dialog, so
        // the two buttons are the only way out.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (confirmListener != null) {
                            confirmListener.OnConfirm();
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (cancelListener != null) {
                            cancelListener.OnCancel();
                        }
                    }
                })
                .create();
        // The dialog is shown before it is returned, so the caller always gets a dialog that is
        // already on screen.
        dialog.show();
        return dialog;
    }
}
