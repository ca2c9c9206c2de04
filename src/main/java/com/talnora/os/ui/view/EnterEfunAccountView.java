/*
 * Shows one page where the user types a platform member name and taps next. initView picks the
 * field's type number from the orientation and sign, then adds the field and a next button to
 * centerContainer. getBottomBtnList supplies one help-center button.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.talnora.os.ui.view.base.BaseButton;
import com.talnora.os.ui.view.base.BaseEditText;
import com.talnora.os.ui.view.base.BaseRelativeLayout;
import com.talnora.os.utils.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * 输入平台会員名页面
 */
public class EnterEfunAccountView extends BaseRelativeLayout {

    /**
     * 平台会員名输入框
     */
    private BaseEditText etAccount;

    /**
     * 下一步的按钮
     */
    private BaseButton btnNext;

    public EnterEfunAccountView(Context context, int sign) {
        super(context, sign);
    }

    @Override
    public void initView() {

        // Width is the screen-width fraction at entry index; height is that width times entry
        // index + 2.
        int inputWidth = (int) (mScreenWidth * Constants.ViewSize.BUTTON_PASSWORD_RETRIEVAL[index]);
        int inputHeight = (int) (inputWidth * Constants.ViewSize.BUTTON_PASSWORD_RETRIEVAL[index + 2]);
        int buttonWidth = (int) (mScreenWidth * Constants.ViewSize.BUTTON_PROBLEM[index]);
        int buttonHeight = (int) (buttonWidth * Constants.ViewSize.BUTTON_PROBLEM[index + 2]);

        // The field gets this params object; layout is then replaced with new params for the
        // button.
        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(inputWidth,inputHeight);
        if(isPortrait){
            // sign 7 picks type 9 in portrait and 8 in landscape; any other sign picks 6 or 5.
            if (sign == 7){
                etAccount = new BaseEditText(mContext,9);
            }else {
                etAccount = new BaseEditText(mContext,6);
            }
            // Portrait leaves a gap of 7 × mTextSize above the field, while landscape leaves only
            // mTextSize.
            layout.topMargin = (int) (7F*mTextSize);
        }else {
            if (sign == 7){
                etAccount = new BaseEditText(mContext,8);
            }else {
                etAccount = new BaseEditText(mContext,5);
            }
            layout.topMargin = (int)mTextSize;
        }
        etAccount.getEditText().setHint(getString("hint_enter_member_name"));
        centerContainer.addView(etAccount,layout);

        btnNext = new BaseButton(mContext,false,true);
        // The button text color follows the sign given to the constructor.
        btnNext.setTextColorSign(sign);
        btnNext.getTv().setText(getString("btn_next"));
        layout = new LinearLayout.LayoutParams(buttonWidth,buttonHeight);
        layout.topMargin = (int)mTextSize;
        centerContainer.addView(btnNext,layout);
    }

    public EditText getEtAccount(){
        return etAccount.getEditText();
    }

    public BaseButton getBtnNext(){
        return btnNext;
    }

    @Override
    public List<BaseButton> getBottomBtnList() {
        List<BaseButton> list = new ArrayList<>();
        // This button is not kept in a field, so no getter reaches it.
        BaseButton button = new BaseButton(mContext,true,false);
        button.getTv().setText(getString("user_help_center"));
        list.add(button);
        return list;
    }
}
