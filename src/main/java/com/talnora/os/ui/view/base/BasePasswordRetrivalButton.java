/*
 * Builds a horizontal retrieval button: an icon, a thin vertical divider and a bold centred label,
 * on a background chosen by orientation and sign. isPhone picks the phone or the email icon. Sign
 * 4 picks the efun backgrounds and any other value picks the phone ones, with short drawables in
 * portrait and long ones in landscape. All sizes derive from mTextSize, which is set once in
 * initView, and callers set the label through getTv.
 */
package com.talnora.os.ui.view.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.utils.Constants;
import com.talnora.os.utils.EfunUIHelper;

/**
 * 使用方法
 * 
 * BasePasswordRetrivalButton button = new BasePasswordRetrivalButton(context, isPhone, sign);
 * button.getTv().setText(...);
 **/

@SuppressLint("ViewConstructor")
public class BasePasswordRetrivalButton extends LinearLayout {

    private boolean isPhone;
    private int sign;
    private TextView tv;
    private float mTextSize;
    /**
     * 1 in portrait and 0 in landscape; it selects entries in the ViewSize icon arrays.
     */
    private int index;

    public BasePasswordRetrivalButton(Context context, boolean isPhone, int sign) {
        super(context);
        this.isPhone = isPhone;
        this.sign = sign;
        initView(context);
    }

    private void initView(Context context) {

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        EfunUIHelper instance = EfunUIHelper.getInstance(context);
        int width = instance.getPxWidth();
        int height = instance.getPxHeight();

        if (instance.isPortrait()) {
            // Same base unit as the password input row: 4% of the width in portrait, or of the
            // height in landscape.
            mTextSize = (float) 0.04 * (width);
            index = 1;

            if (sign == 4) {
                this.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(context,
                        "efun_ui_efun_password_retrieval_short_btn"));
            } else {
                this.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(context,
                        "efun_ui_phone_password_retrieval_short_btn"));
            }

        } else {
            mTextSize = (float) 0.04 * (height);
            index = 0;
            if (sign == 4) {
                this.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(context,
                        "efun_ui_efun_password_retrieval_long_btn"));
            } else {
                this.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(context,
                        "efun_ui_phone_password_retrieval_long_btn"));
            }
        }

        ImageView view = null;
        LayoutParams lp = null;
        if (isPhone) {

            // Element index gives the icon width as a share of the screen width, and element index
            // + 2 turns that width into the height. The width is used here in both orientations.
            int w = (int) (width * Constants.ViewSize.ICON_PHONE[index]);
            int h = (int) (w * Constants.ViewSize.ICON_PHONE[index + 2]);
            view = new ImageView(context);
            view.setImageResource(EfunResourceUtil.findDrawableIdByName(context, "efun_ui_icon_phone"));
            lp = new LayoutParams(w, h);
            // Margins scale with the text unit. For example, 43.2 gives 38 px on each side of the
            // phone icon, against 30 px for the email icon below.
            lp.leftMargin = (int) (mTextSize * 0.9);
            lp.rightMargin = (int) (mTextSize * 0.9);
            addView(view, lp);

        } else {

            int w = (int) (width * Constants.ViewSize.ICON_EMAIL[index]);
            int h = (int) (w * Constants.ViewSize.ICON_EMAIL[index + 2]);
            view = new ImageView(context);
            view.setImageResource(EfunResourceUtil.findDrawableIdByName(context, "efun_ui_icon_email"));
            lp = new LayoutParams(w, h);
            lp.leftMargin = (int) (mTextSize * 0.7);
            lp.rightMargin = (int) (mTextSize * 0.7);
            addView(view, lp);
        }

        view = new ImageView(context);
        view.setImageResource(EfunResourceUtil.findDrawableIdByName(context, "efun_ui_divide_line_vertical"));
        // The divider size truncates to whole pixels; for example, 43.2 gives a divider 2 px wide
        // and 51 px tall.
        addView(view, new LayoutParams((int) (mTextSize * 0.05), (int) (mTextSize * 1.2)));
        tv = new TextView(context);
        tv.setTextColor(
        		getResources().getColor(EfunResourceUtil.findColorIdByName(context, "ui_edittext_text_color")));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTextSize * 0.8));
        tv.setGravity(Gravity.CENTER);
        TextPaint tp = tv.getPaint();
        tp.setFakeBoldText(true);
        // MATCH_PARENT width makes the label fill the rest of the row and centre its text in that
        // space.
        lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(tv, lp);
    }

    public TextView getTv() {
        return tv;
    }

    /**
     * Swaps only the field; the label added to the layout stays the one created in initView.
     */
    public void setTv(TextView tv) {
        this.tv = tv;
    }
}
