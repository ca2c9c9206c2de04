/*
 * Builds the phone-number login screen: an area-code spinner and a phone input grouped in one
 * LinearLayout, a Next button below them, and a help button for the bottom bar. initView calls
 * addVercodeAndPhoneNumber first, so the input group comes before the Next button in
 * centerContainer. Orientation decides the grouping: portrait stacks the spinner over the input
 * with a large top gap, and landscape puts them side by side. The help button is returned only in
 * the list and is not kept in a field.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.text.InputType;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.talnora.os.ui.view.base.BaseButton;
import com.talnora.os.ui.view.base.BaseEditText;
import com.talnora.os.ui.view.base.BaseRelativeLayout;
import com.talnora.os.ui.view.base.BaseSpinner;
import com.talnora.os.utils.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * Phone number login input interface
 */
public class PhoneLoginView extends BaseRelativeLayout {
    //Phone number input
    private BaseEditText etPhoneNumber;
    //Area code selector
    private BaseSpinner spinner;

    private BaseButton btnNext;

    public PhoneLoginView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        //Calculate the size of the button
        int btnWidth = (int) (mScreenWidth * Constants.ViewSize.BUTTON_PROBLEM[index]);
        // The Next button takes its size from the BUTTON_PROBLEM ratios: the width is a share of
        // the screen width and the height a share of that width.
        int btnHeight = (int) (btnWidth * Constants.ViewSize.BUTTON_PROBLEM[index + 2]);
        int layoutWidth = mScreenWidth;
        double widthPercent = Constants.ViewSize.BUTTON_PASSWORD_RETRIEVAL[index];
        double heightPercent = Constants.ViewSize.BUTTON_PASSWORD_RETRIEVAL[index+2];

        addVercodeAndPhoneNumber();
        //Next button
        btnNext = new BaseButton(mContext, false, true);
        btnNext.setTextColorSign(7);
        btnNext.getTv().setText(getString("btn_next"));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(btnWidth, btnHeight);
        params.topMargin = (int) (mTextSize*0.5);
        centerContainer.addView(btnNext, params);
    }

    /**
     * Add area selection and phone number input
     */
    private void addVercodeAndPhoneNumber() {
        // Area selector size
        int spinWidth = (int) (mScreenWidth * Constants.ViewSize.SPINNER_COUNTRY_CODE[index]);
        int spinHeight = (int) (spinWidth * Constants.ViewSize.SPINNER_COUNTRY_CODE[index +2]);
        //Mobile number input box
        int etWidth = (int) (mScreenWidth * Constants.ViewSize.INPUTVIEW_PHONE_NUMNER[index]);
        int etHeight = (int) (etWidth * Constants.ViewSize.INPUTVIEW_PHONE_NUMNER[index +2]);
        LinearLayout ll = new LinearLayout(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams paramsET = new LinearLayout.LayoutParams(etWidth, etHeight);
        LinearLayout.LayoutParams paramsSpinner = new LinearLayout.LayoutParams(spinWidth, spinHeight);
        //Portrait mode
        if (isPortrait) {
            ll.setOrientation(LinearLayout.VERTICAL);
            paramsET.topMargin = (int) (mTextSize *0.5);
            // The whole group is pushed down by five text sizes, for example 100 px at mTextSize
            // 20, compared with half a text size in landscape.
            params.topMargin = (int) (mTextSize*5);

            spinner = new BaseSpinner(mContext, 8);
        }
        //Landscape mode
        else {
            ll.setOrientation(LinearLayout.HORIZONTAL);
            // When the two sit side by side, the gap between spinner and input becomes a left
            // margin instead of a top margin.
            paramsET.leftMargin = (int) (mTextSize *0.5);
            params.topMargin = (int) (mTextSize *0.5);


            spinner = new BaseSpinner(mContext, 9);
        }

        spinner.getEtCountryCode().setHint(getString("choice_area"));
        // The spinner is added before the input, so it sits above it in portrait and to its left
        // in landscape.
        ll.addView(spinner, paramsSpinner);
        etPhoneNumber = new BaseEditText(mContext, 9);
        // TYPE_CLASS_PHONE makes the soft keyboard offer a phone-number layout.
        etPhoneNumber.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
        etPhoneNumber.getEditText().setHint(getString("hint_phone_number"));
        ll.addView(etPhoneNumber, paramsET);

        centerContainer.addView(ll, params);
    }

    public BaseSpinner getSpinner() {
        return spinner;
    }

    public EditText getEtPhoneNumber() {
        // This returns the inner EditText. The chosen area code is read separately through
        // getSpinner.
        return etPhoneNumber.getEditText();
    }

    public BaseButton getBtnNext() {
        return btnNext;
    }

    @Override
    public List<BaseButton> getBottomBtnList() {
        List<BaseButton> buttons = new ArrayList<BaseButton>();

        // The button is not stored, so callers must attach its click handler through the returned
        // list, where it is the only entry.
        BaseButton btnHelp = new BaseButton(mContext, true, false);
        btnHelp.getTv().setText(getString("user_help_center"));
        buttons.add(btnHelp);

        return buttons;
    }

}
