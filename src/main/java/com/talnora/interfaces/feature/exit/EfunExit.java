/*
 * Shows the exit dialog on the main thread and maps its two buttons to the game's listener.
 */
package com.talnora.interfaces.feature.exit;

import android.app.Activity;

import com.talnora.gameexit.callback.EfunGameExitListener;
import com.talnora.interfaces.common.EfunBaseDelegate;
import com.talnora.os.sdk.dialog.ExitClickListener;
import com.talnora.os.sdk.dialog.ExitUtils;

/**
 * 退出游戏：shows the exit dialog and tells the game the player's choice.
 */
public class EfunExit extends EfunBaseDelegate {

    @Override
    public void init(Activity activity) {
    }

    public void efunExit(Activity activity, final EfunGameExitListener gameExitListener) {
        // Off the main thread the dialog is not shown and the listener is never called; showMsg
        // only warns.
        if (!isMainThread()) {
            showMsg(activity);
            return;
        }
        ExitUtils.getInstance().showDialog(activity, new ExitClickListener() {
            // The left button means stay and calls onCancel; the right button means leave and
            // calls onExitGame.
            @Override
            public void OnLeftBtn() {
                // The dialog is dismissed first in either branch, so the game's callback runs with
                // it already closed.
                ExitUtils.getInstance().dismiss();
                if (gameExitListener != null) {
                    gameExitListener.onCancel();
                }
            }

            @Override
            public void OnRightBtn() {
                ExitUtils.getInstance().dismiss();
                if (gameExitListener != null) {
                    gameExitListener.onExitGame();
                }
            }
        });
    }
}
