/*
 * Shows a one-button store notice built from string resources looked up by name; the game gets no
 * callback.
 */
package com.talnora.interfaces.feature.induce;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.interfaces.common.EfunBaseDelegate;
import com.talnora.sdk.entrance.entity.EfunInduceEntity;

/**
 * 内购诱导：a notice that points the player to the game's store (texts: strings
 * efun_induce_title, efun_induce_message, efun_induce_btn).
 */
public class EfunInduce extends EfunBaseDelegate {

    @Override
    public void init(Activity activity) {
    }

    public void efunShowIapInduceView(Activity activity, EfunInduceEntity entity) {
        // Off the main thread no dialog is built; showMsg only warns.
        if (!isMainThread()) {
            showMsg(activity);
            return;
        }
        // The entity is never read; the title, message and button text come from the app's strings
        // on every call.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(EfunResourceUtil.findStringByName(activity, "efun_induce_title"))
                .setMessage(EfunResourceUtil.findStringByName(activity, "efun_induce_message"))
                .setPositiveButton(EfunResourceUtil.findStringByName(activity, "efun_induce_btn"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // The button only closes the dialog; nothing here opens the store.
                        dialogInterface.dismiss();
                    }
                })
                .create();
        dialog.show();
    }
}
