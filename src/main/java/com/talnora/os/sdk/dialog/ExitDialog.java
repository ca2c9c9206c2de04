/*
 * Builds the exit dialog in code: a white, rounded vertical panel with a centred message and a row
 * of two equally wide buttons. The button and message texts are looked up by resource name at
 * construction. The caller wires the buttons through the two setters, which return the dialog so
 * they can be chained before show(). Touches outside the dialog do not close it.
 */
package com.talnora.os.sdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;

/**
 * The exit dialog: a question and two buttons, "continue" on the left and "exit" on the right
 * (texts: strings efun_exit_message, efun_exit_left_btn, efun_exit_right_btn).
 */
public class ExitDialog extends Dialog {

    private final Button leftBtn;
    private final Button rightBtn;

    public ExitDialog(Context context) {
        super(context);
        // This must come before setContentView, because a window feature cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // This is 16 dp in pixels; at density 2.0 it is 32 px. It pads the panel and the space
        // above and below the message.
        int pad = dp(context, 16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(context, 8));
        root.setBackground(background);

        TextView message = new TextView(context);
        message.setText(EfunResourceUtil.findStringByName(context, "efun_exit_message"));
        message.setTextColor(Color.BLACK);
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        message.setGravity(Gravity.CENTER);
        message.setPadding(0, pad, 0, pad);
        root.addView(message, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        leftBtn = new Button(context);
        leftBtn.setText(EfunResourceUtil.findStringByName(context, "efun_exit_left_btn"));
        rightBtn = new Button(context);
        rightBtn.setText(EfunResourceUtil.findStringByName(context, "efun_exit_right_btn"));
        // Giving both buttons width 0 and weight 1 splits the row evenly, whatever the text
        // lengths.
        buttons.addView(leftBtn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(rightBtn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);

        setContentView(root);
        setCanceledOnTouchOutside(false);
    }

    /**
     * A click only runs the listener; the dialog stays open unless the listener dismisses it.
     */
    public ExitDialog setLeftBtnClickListener(View.OnClickListener listener) {
        leftBtn.setOnClickListener(listener);
        return this;
    }

    public ExitDialog setRightBtnClickListener(View.OnClickListener listener) {
        rightBtn.setOnClickListener(listener);
        return this;
    }

    /**
     * The cast truncates toward zero: 8 dp at density 1.5 gives 12 px, and 16 dp at density 1.33
     * gives 21 px.
     */
    private static int dp(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }
}
