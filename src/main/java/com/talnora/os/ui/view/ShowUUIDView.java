/*
 * Builds a screen that shows a formatted device-UUID line above a copy button inside the inherited
 * centre container, and supplies a help-centre button for the bottom row. initView sizes every
 * child from the inherited text size, screen width and orientation index. Callers reach the text
 * view and buttons through the getters to change text and attach click listeners.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.ui.view.base.BaseButton;
import com.talnora.os.ui.view.base.BaseRelativeLayout;
import com.talnora.os.utils.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示用户UUID界面
 */
public class ShowUUIDView extends BaseRelativeLayout {

    /** 显示UUID相关信息 */
    private TextView tvUUID, tvUsage;
    /** 复制UUID按钮 */
    private BaseButton btnCopy;

    public ShowUUIDView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        // Margins scale with the inherited text size: a text size of 40 gives a 32 px top margin
        // and 120 px left and right margins.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        layoutParams.topMargin = (int) (mTextSize * 0.8);
        layoutParams.leftMargin = layoutParams.rightMargin = (int) (mTextSize * 3);

        tvUUID = getTextView();
        // The formatted line is built once here; callers change it later through getTvUUID.
        tvUUID.setText(String.format(getString("device_uuid"), "xxxxxxxx"));
        centerContainer.addView(tvUUID, layoutParams);

        // BUTTON_PROBLEM holds a width ratio at index and a height-to-width ratio at index + 2, so
        // the height follows from the already truncated width.
        int width = (int) (mScreenWidth * Constants.ViewSize.BUTTON_PROBLEM[index]);
        int height = (int) (width * Constants.ViewSize.BUTTON_PROBLEM[index + 2]);

        // With these flags the button gets the background drawable but no leading icon, and sign 7
        // then switches its text to the help-centre colour.
        btnCopy = new BaseButton(mContext, false, true);
        btnCopy.setTextColorSign(7);
        btnCopy.getTv().setText(getString("copy_uuid"));

        layoutParams = new LinearLayout.LayoutParams(width, height);
        layoutParams.topMargin = (int) (mTextSize * 0.8);
        centerContainer.addView(btnCopy, layoutParams);

    }

    public TextView getTvUUID() {
        return tvUUID;
    }

    public TextView getTvUsage() {
        return tvUsage;
    }

    public BaseButton getBtnCopy() {
        return btnCopy;
    }

    /**
     * Shared styling for text lines here: help-centre colour and 80% of the inherited text size,
     * given in raw pixels.
     */
    private TextView getTextView() {
        TextView tv = new TextView(mContext);
        tv.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(mContext, "ui_text_help_center")));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTextSize * 0.8));
        return tv;
    }

    @Override
    public List<BaseButton> getBottomBtnList() {
        // A new list and a new button are created on every call, so a caller must keep the
        // returned instance to attach a listener to it.
        List<BaseButton> list = new ArrayList<>();
        BaseButton btnHelpCenter = new BaseButton(mContext, true, false);
        btnHelpCenter.getTv().setText(getString("user_help_center"));
        list.add(btnHelpCenter);
        return list;
    }
}
