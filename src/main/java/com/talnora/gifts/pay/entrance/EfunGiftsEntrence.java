/*
 * Shows a Korean pre-purchase confirmation dialog through a lazily created singleton. The message
 * comes from the product data EfunThreadUtils stored under "kr_paydialog_" plus the product id.
 * The positive button reports onSuccess; any other way the dialog closes reports onCancle through
 * the dismiss listener.
 */
package com.talnora.gifts.pay.entrance;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;

import com.talnora.gifts.pay.callback.EfunPayDialogCallback;
import com.talnora.gifts.pay.util.EfunThreadUtils;

/**
 * 韩国储值前的下单对话框：显示商品名称与金额，确认才继续储值，关闭即取消。
 */
public class EfunGiftsEntrence {

    private static EfunGiftsEntrence entrence;

    private EfunGiftsEntrence() {
    }

    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized EfunGiftsEntrence getEntrence() {
        if (entrence == null) {
            entrence = new EfunGiftsEntrence();
        }
        return entrence;
    }

    /**
     * @param level      角色等级，-100 为未知
     * @param closeColor 关闭按钮的文字颜色，-1 为默认
     */
    public void efunStarPayDialog(Activity activity, String productId, int level, int giftType,
            final EfunPayDialogCallback callback, int closeColor) {
        String value = EfunThreadUtils.getValue(activity, "kr_paydialog_" + productId);
        String message = productId;
        // A stored "amount,name" value becomes the name above the amount with a won sign. For
        // example, "5500,Gem pack" shows "Gem pack" then "₩5500", and the split limit of 2 keeps
        // any commas in the name. Without a stored value or a comma, the bare product id is shown.
        if (value != null && value.contains(",")) {
            String[] parts = value.split(",", 2);
            message = parts[1] + "\n₩" + parts[0];
        }
        // One-element array so the anonymous listeners can set and read it. The click handler runs
        // before the dialog dismisses, so a confirmed purchase does not also report a cancel.
        final boolean[] answered = {false};
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton("구매", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        answered[0] = true;
                        callback.onSuccess();
                    }
                })
                .setNegativeButton("닫기", null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface d) {
                        if (!answered[0]) {
                            callback.onCancle();
                        }
                    }
                })
                .create();
        dialog.show();
        // The button exists only after show, so its colour is set here; -1 keeps the theme colour.
        if (closeColor != -1) {
            Button close = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            if (close != null) {
                close.setTextColor(closeColor);
            }
        }
    }
}
