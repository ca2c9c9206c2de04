/*
 * Builds a vertical tile with a square image above a bold, centred caption of at most two lines,
 * both sized from the screen width and orientation. The constructor lays out both children, and
 * callers then set the picture and the text through getImg and getTv.
 */
package com.talnora.os.ui.view.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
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
 * BaseLoginButton button = new BaseLoginButton(context); //上方图片，下方文字
 * button.getImg().setImageResource(...); //设置图片
 * button.getTv().setText(...); //设置文字
 **/

@SuppressLint("ViewConstructor")
public class BaseLoginButton extends LinearLayout {

    private ImageView img;
    private TextView tv;

    public BaseLoginButton(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);

        int width = EfunUIHelper.getInstance(context).getPxWidth();

        boolean isPortrait = EfunUIHelper.getInstance(context).isPortrait();
        // Chooses the portrait (1) or landscape (0) entry of BUTTON_EFUN_LOGIN, a fraction of the
        // width that gives the side of the square image in pixels.
        int index = isPortrait ? 1 : 0;
        int size = (int) (width * Constants.ViewSize.BUTTON_EFUN_LOGIN[index]);

        img = new ZoomImageView(context);
        LayoutParams lp = new LayoutParams(size, size);
        addView(img, lp);

        tv = new TextView(context);
        tv.setMaxLines(2);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        // The caption height in pixels follows the image side, so a 200 px image gives 38.8 px
        // text.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (size * 0.194));
        tv.setGravity(Gravity.CENTER_HORIZONTAL);
        tv.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(context, "ui_text_efun_login")));
        TextPaint tp = tv.getPaint();
        tp.setFakeBoldText(true);
        // The caption has the same width as the image, so long text wraps and ends in an ellipsis
        // on its second line.
        lp = new LayoutParams(size, LayoutParams.WRAP_CONTENT);
        addView(tv, lp);
    }

    public ImageView getImg() {
        return img;
    }

    public TextView getTv() {
        return tv;
    }

}
