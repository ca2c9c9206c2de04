/*
 * Builds a screen offering two ways to recover a password: a phone button and an email button
 * stacked in centerContainer, plus a problems button for the bottom bar. initView sizes both
 * choice buttons from the same pair of ratios and adds the phone button first. getBottomBtnList
 * creates the problems button and stores it in btnProblem, so getBtnProblem returns null until
 * that method has run. The sign given to the constructor is passed on to both choice buttons.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.widget.LinearLayout;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.ui.view.base.BaseButton;
import com.talnora.os.ui.view.base.BasePasswordRetrivalButton;
import com.talnora.os.ui.view.base.BaseRelativeLayout;
import com.talnora.os.utils.Constants;

import java.util.ArrayList;
import java.util.List;

public class PasswordRetrievalMethodView extends BaseRelativeLayout {

    private BasePasswordRetrivalButton btnPhone;
    private BasePasswordRetrivalButton btnEmail;
    private BaseButton btnProblem;

    /**
     * @param context the context
     * @param sign the sign
     */
    public PasswordRetrievalMethodView(Context context, int sign) {
        super(context, sign);
    }

    /**
     * Initialize view
     */
    @Override
    public void initView() {
        //Calculate the size of the button
        int btnWidth = (int) (mScreenWidth * Constants.ViewSize.BUTTON_PASSWORD_RETRIEVAL[index]);
        // Height is a fraction of the button width, not of the screen. For example, with a
        // 1080-pixel screen and ratios 0.8 at index and 0.2 at index+2, the width is 864 and the
        // height is 172 after 172.8 is truncated.
        int btnHeight = (int) (btnWidth * Constants.ViewSize.BUTTON_PASSWORD_RETRIEVAL[index+2]);
        //Phone number to find button
        btnPhone = new BasePasswordRetrivalButton(mContext, true, sign);
        btnPhone.getTv().setText(getString("password_retrieval_by_phone"));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(btnWidth, btnHeight);
        params.topMargin = (int) mTextSize;

        centerContainer.addView(btnPhone, params);
        //Mailbox to find the button
        btnEmail = new BasePasswordRetrivalButton(mContext, false, sign);
        btnEmail.getTv().setText(getString("password_retrieval_by_email"));
        params = new LinearLayout.LayoutParams(btnWidth, btnHeight);
        // mTextSize is truncated before scaling, so 20.6 becomes 20 * 0.8 = 16. That gap is
        // smaller than the full text size used above the phone button.
        params.topMargin = (int) ((int) mTextSize * 0.8);
        centerContainer.addView(btnEmail, params);

    }

    public BasePasswordRetrivalButton getBtnPhone() {
        return btnPhone;
    }

    public BasePasswordRetrivalButton getBtnEmail() {
        return btnEmail;
    }

    public BaseButton getBtnProblem() {
        return btnProblem;
    }

    @Override
    public List<BaseButton> getBottomBtnList() {
        List<BaseButton> buttons = new ArrayList<BaseButton>();

        // Each call builds a new button and replaces the field, so getBtnProblem returns the one
        // from the most recent call.
        btnProblem = new BaseButton(mContext, false, false);
        btnProblem.getIv().setImageResource(EfunResourceUtil.findDrawableIdByName(mContext, "efun_ui_question_mark"));
        btnProblem.getTv().setText(getString("btn_problems"));
        buttons.add(btnProblem);

        return buttons;
    }
}
