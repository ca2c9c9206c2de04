/*
 * Shows a binding message built from the bind_remind resource and a contact button, both stacked
 * in the inherited centerContainer, plus one help-centre button for the bottom bar. Text margins
 * depend on isPortrait, and the button size comes from the BUTTON_PROBLEM ratios.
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
 * 描述: 显示绑定信息的界面
 */

public class ShowBindInfoView extends BaseRelativeLayout {
    private TextView tvInfo;
    private BaseButton btnCS;

    public ShowBindInfoView(Context context, boolean useDefault) {
        super(context, useDefault);
    }

    @Override
    public void initView() {
        // The button width scales mScreenWidth by the BUTTON_PROBLEM entry at index, and the
        // height scales that width by the entry at index + 2.
        int btnWidth = (int) (mScreenWidth * Constants.ViewSize.BUTTON_PROBLEM[index]);
        int btnHeight = (int) (btnWidth * Constants.ViewSize.BUTTON_PROBLEM[index + 2]);

        //显示信息
        tvInfo = new TextView(mContext);
        tvInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (0.8 * mTextSize));
        tvInfo.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(mContext, "ui_text_help_center")));
        String remind = getString("bind_remind");
        String uuId = "xxxxxxx";
        String googleId = "xxxxxxx";
        // The bind_remind resource is filled with uuId and then googleId, in that order; a format
        // needing a third argument would throw MissingFormatArgumentException.
        remind = String.format(remind, uuId, googleId);
        tvInfo.setText(remind);
        LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        p1.topMargin = (int) (0.5 * mTextSize);
        // The side margins are one text size in portrait and five in landscape. With an mTextSize
        // of 30, that is 30 px versus 150 px on each side.
        if (isPortrait) {
            p1.leftMargin = (int) (mTextSize);
            p1.rightMargin = (int) (mTextSize);
        } else {
            p1.leftMargin = (int) (5 * mTextSize);
            p1.rightMargin = (int) (5 * mTextSize);
        }
        centerContainer.addView(tvInfo, p1);

        //联系客服
        btnCS = new BaseButton(mContext, false, true);
        // Passes the fixed value 7 instead of the inherited sign that the buttons in the phone
        // views use.
        btnCS.setTextColorSign(7);
        btnCS.getTv().setText(getString("btn_contact_cs"));
        LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams(btnWidth, btnHeight);
        p2.topMargin = (int) (0.5 * mTextSize);
        centerContainer.addView(btnCS, p2);
    }

    public TextView getTvInfo() {
        return tvInfo;
    }

    public BaseButton getBtnCS() {
        return btnCS;
    }

    /**
     * Builds a new help-centre button on each call without keeping it in a field, so the returned
     * list is the only reference to it.
     */
    @Override
    public List<BaseButton> getBottomBtnList() {
        List<BaseButton> list = new ArrayList<>();
        BaseButton baseButton = new BaseButton(mContext, true, false);
        baseButton.getTv().setText(getString("user_help_center"));
        list.add(baseButton);
        return list;
    }

}
