/*
 * Builds and shows a single-choice list dialog. One row per choice is inflated into a body layout,
 * and each row reports its zero-based index through OnDialogSelect. An AlertDialog is then created
 * and shown, and on API 11+ the body is added to its window at a size taken from the screen. Below
 * Honeycomb the body is not attached, and the builder's own item list reports the choice through
 * the same listener.
 */
package epd.utils.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;

import java.util.ArrayList;

public class DialogUtil {
    public interface OnDialogSelect {
        public void onSelect(int which);
    }

    public interface OnMultiDialogSelect {
        public void onSelect(ArrayList<String> strConstant);
    }

    /**
     * choices and listener must be non-null; pass -1 for any resource ID to keep the layout
     * default. On API 11+ a row tap does not dismiss the dialog, so the listener has to use the
     * returned Dialog.
     */
    @SuppressLint("NewApi")
    public static Dialog paramListDialog(String[] choices, Context context, int dialogBodyResid, int itemBackgroundResid, int textColorResid, final OnDialogSelect listener) {
        AlertDialog.Builder builder = null;
        LayoutInflater inflater1 = LayoutInflater.from(context);
        View v = inflater1.inflate(EfunResourceUtil.findLayoutIdByName(context, "epd_person_safe_area_choose_dialog"),
                null);
        LinearLayout dialogBody = (LinearLayout) v.findViewById(EfunResourceUtil.findViewIdByName(context,
                "dialog_body"));
        if (dialogBodyResid != -1) {
            dialogBody.setBackgroundResource(dialogBodyResid);
        }
        for (int i = 0; i < choices.length; i++) {
            View dialogItem = inflater1.inflate(EfunResourceUtil.findLayoutIdByName(context,
                    "epd_person_safe_area_choose_dialog_item"), null);
            dialogBody.addView(dialogItem);
            TextView item = (TextView) dialogItem.findViewById(EfunResourceUtil.findViewIdByName(context, "dialog_item"));
            item.setText(choices[i]);
            if (itemBackgroundResid != -1) {
                item.setBackgroundResource(itemBackgroundResid);
            }
            if (textColorResid != -1) {
                // getColor takes a color resource ID, so textColorResid must name one rather than
                // hold a raw color value.
                item.setTextColor(context.getResources().getColor(textColorResid));
            }
            LayoutParams layout = null;
            // Only the first row gets explicit full-width params with zero margins; later rows
            // keep the params from the item layout.
            if (i == 0) {
                layout = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                layout.setMargins(0, 0, 0, 0);
                item.setLayoutParams(layout);
            }
            // Copied to a final local so each anonymous listener captures its own row position.
            final int index = i;
            dialogItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onSelect(index);
                }
            });
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            builder = new AlertDialog.Builder(context);
            builder.setItems(choices, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    listener.onSelect(which);
                }
            });
        } else {
            // The themed two-argument Builder constructor needs API 11, hence the version split.
            builder = new AlertDialog.Builder(context, EfunResourceUtil.findStyleIdByName(context, "dateDialog"));
        }

        Dialog dialog = builder.create();
        dialog.show();

        int[] wh = Screen.getAvailableScreen(context);
        int[] dialogWH = new int[2];
        if (Screen.isPortrait(context)) {
            // Integer math multiplies before dividing: wh {1080,1920} in portrait gives {720,960},
            // and wh {1920,1080} in landscape gives {960,810}.
            dialogWH[0] = (int) (wh[0] * 2 / 3);
            dialogWH[1] = (int) (wh[1] * 1 / 2);
        } else {
            dialogWH[0] = (int) (wh[0] * 1 / 2);
            dialogWH[1] = (int) (wh[1] * 3 / 4);
        }
        if (choices.length < 4) {
            // With fewer than four choices the height wraps its rows; with four or more it is the
            // fixed fraction above.
            dialogWH[1] = LayoutParams.WRAP_CONTENT;
        }
        LayoutParams params = new LinearLayout.LayoutParams(dialogWH[0], dialogWH[1]);

        if (Build.VERSION.SDK_INT >= 11 && dialog.getWindow() != null) {
            dialog.getWindow().addContentView(v, params);
        }

        return dialog;

    }
}
