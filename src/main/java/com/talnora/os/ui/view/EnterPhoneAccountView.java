/*
 * Builds the first step of phone login: a region spinner, a phone-number field and a next button.
 * initView sizes each from the screen width and picks the spinner type from sign; newEtPhoneNumber
 * and newBtnNext build the other two. Portrait stacks all three in centerContainer, while
 * landscape puts the spinner and number side by side in a horizontal row with the button below.
 * getBottomBtnList shows a problems button when sign is 1 and a help-center button otherwise.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.text.InputType;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.ui.view.base.BaseButton;
import com.talnora.os.ui.view.base.BaseEditText;
import com.talnora.os.ui.view.base.BaseRelativeLayout;
import com.talnora.os.ui.view.base.BaseSpinner;
import com.talnora.os.utils.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * 手机登录 输入手机号界面
 */
public class EnterPhoneAccountView extends BaseRelativeLayout {

    /**
     * 手机号输入框
     */
    private BaseEditText etPhoneNumber;
    /**
     * 选择地区
     */
    private BaseSpinner spinner;
    /**
     * 下一步的按钮
     */
    private BaseButton btnNext;
    /**
     * 底部的遇到问题按钮
     */
    private BaseButton btnProblem;

    public EnterPhoneAccountView(Context context, int sign) {
        super(context, sign);
    }

    /**
     * Passes an extra style string to the base class; initView runs the same for both
     * constructors.
     */
    public EnterPhoneAccountView(Context context, int sign, String style) {
        super(context, sign, style);
    }

    @Override
    public void initView() {
        //计算控件大小
        int spinnerWidth = (int) (mScreenWidth * Constants.ViewSize.SPINNER_COUNTRY_CODE[index]);
        // Each height is its width times entry index + 2 of the same table, and the width is the
        // screen-width fraction at entry index.
        int spinnerHeight = (int) (spinnerWidth * Constants.ViewSize.SPINNER_COUNTRY_CODE[index + 2]);
        int phoneWidth = (int) (mScreenWidth * Constants.ViewSize.INPUTVIEW_PHONE_NUMNER[index]);
        int phoneHeight = (int) (phoneWidth * Constants.ViewSize.INPUTVIEW_PHONE_NUMNER[index + 2]);
        int buttonWidth = (int) (mScreenWidth * Constants.ViewSize.BUTTON_PROBLEM[index]);
        int buttonHeight = (int) (buttonWidth * Constants.ViewSize.BUTTON_PROBLEM[index + 2]);

        if(isPortrait) {

            // sign 1 gives spinner type 2 in portrait and 3 in landscape; other signs give 8 and
            // 9.
            if (1 == sign)
                spinner = new BaseSpinner(mContext,2);
            else
                spinner = new BaseSpinner(mContext,8);
            spinner.getEtCountryCode().setHint(getString("choice_area"));
            LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(spinnerWidth, spinnerHeight);
            layout.topMargin = (int) (6F*mTextSize);
            centerContainer.addView(spinner, layout);

            etPhoneNumber = newEtPhoneNumber(phoneWidth, phoneHeight);
            layout = new LinearLayout.LayoutParams(phoneWidth, phoneHeight);
            // mTextSize is truncated before scaling: 30.6 becomes 30, and the gap becomes 24 px.
            layout.topMargin = (int) (0.8 * (int) mTextSize);
            centerContainer.addView(etPhoneNumber, layout);

            btnNext = newBtnNext();
            layout = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);
            layout.topMargin = (int) (0.9 * mTextSize);
            centerContainer.addView(btnNext, layout);
        }else {
            LinearLayout.LayoutParams layout;
            // The row wraps its content, so its width is the spinner width plus a 0.5 × mTextSize
            // gap plus the phone width.
            LinearLayout horizontalLayout = new LinearLayout(mContext);
            horizontalLayout.setOrientation(LinearLayout.HORIZONTAL);
            layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            layout.topMargin = (int) mTextSize;
            centerContainer.addView(horizontalLayout,layout);

            if(1 == sign)
                spinner = new BaseSpinner(mContext,3);
            else
                spinner = new BaseSpinner(mContext,9);
            spinner.getEtCountryCode().setHint(getString("choice_area"));
            layout = new LinearLayout.LayoutParams(spinnerWidth,spinnerHeight);
            // Vertical centering lines up the spinner and the field when their heights differ.
            layout.gravity = Gravity.CENTER_VERTICAL;
            horizontalLayout.addView(spinner,layout);

            etPhoneNumber = newEtPhoneNumber(phoneWidth, phoneHeight);
            layout = new LinearLayout.LayoutParams(phoneWidth, phoneHeight);
            layout.leftMargin = (int) (0.5 * mTextSize);
            layout.gravity = Gravity.CENTER_VERTICAL;
            horizontalLayout.addView(etPhoneNumber,layout);

            btnNext = newBtnNext();
            layout = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);
            // The gap above the button is 2 × mTextSize here, against 0.9 × mTextSize in portrait.
            layout.topMargin = (int) (2F * mTextSize);
            centerContainer.addView(btnNext, layout);
        }
    }

    /**
     * This local button shadows the field; the caller stores the result in btnNext.
     */
    private BaseButton newBtnNext() {
        BaseButton btnNext = new BaseButton(mContext,false,true);
        btnNext.setTextColorSign(sign);
        btnNext.getTv().setText(getString("btn_next"));
        btnNext.setTextAndbackground (true);
        return btnNext;
    }

    private BaseEditText newEtPhoneNumber(int phoneWidth, int phoneHeight) {
        BaseEditText etPhoneNumber;
        // Only sign 7 picks type 9, and every other sign uses 3; the phone input type brings up a
        // phone keypad.
        if(7 == sign)
            etPhoneNumber = new BaseEditText(mContext,9);
        else
            etPhoneNumber = new BaseEditText(mContext,3);
        etPhoneNumber.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
        etPhoneNumber.getEditText().setHint(getString("hint_phone_number"));
        return etPhoneNumber;
    }

    public BaseSpinner getSpinner(){
        return spinner;
    }

    public BaseButton getBtnNext(){
        return btnNext;
    }

    public EditText getEtPhoneNumber(){
        return etPhoneNumber.getEditText();
    }

    /**
     * Null until getBottomBtnList has run.
     */
    public BaseButton getBtnProblem() {
        return btnProblem;
    }

    @Override
    public List<BaseButton> getBottomBtnList() {
        List<BaseButton> list = new ArrayList<>();
        // btnProblem is created on every call whatever the sign, but only sign 1 puts it in the
        // returned list. With any other sign, getBtnProblem returns a button that is not in that
        // list.
        btnProblem = new BaseButton(mContext,false,false);
        if(sign == 1) {
            btnProblem.getIv().setImageResource(EfunResourceUtil.findDrawableIdByName(mContext,"efun_ui_question_mark"));
            btnProblem.getTv().setText(getString("btn_problems"));
            list.add(btnProblem);
        }else {
            BaseButton btnHelpCenter = new BaseButton(mContext,true,false);
            btnHelpCenter.getTv().setText(getString("user_help_center"));
            list.add(btnHelpCenter);
        }
        return list;
    }
}
