/*
 * Builds the phone-login password step: a row showing the member's phone number, a password field,
 * a login button and a remember-password selector, with problems and password-retrieval buttons in
 * the bottom bar. initView adds the number row first, then the password field and login button,
 * stacked in portrait and side by side in landscape, and the selector last, all in
 * centerContainer. The bottom buttons exist only after getBottomBtnList runs. The getters let
 * other code attach actions and set the shown number.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.ui.view.base.BaseButton;
import com.talnora.os.ui.view.base.BasePasswordEditText;
import com.talnora.os.ui.view.base.BaseRelativeLayout;
import com.talnora.os.ui.view.base.BaseSelector;
import com.talnora.os.utils.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * 手机登录 输入密码页面
 */
public class EnterPhonePasswordView extends BaseRelativeLayout {

    /**
     * 手机密码输入框
     */
    private BasePasswordEditText etPassword;
    /**
     * 手机登录按钮
     */
    private BaseButton btnLogin;

    /**
     * 记住密码复选框
     */
    private BaseSelector seRemember;

    /**
     * 手机号
     */
    private TextView tvPhoneNumber;

    /**
     * 遇到问题按钮
     */
    private BaseButton btnProblem;
    /**
     * 找回密码按钮
     */
    private BaseButton btnPassword;

    public EnterPhonePasswordView(Context context) {
        super(context);
    }

    /**
     * LinearLayout stacks the views in add order, so calling showMemberPhoneNumber first puts the
     * number row at the top.
     */
    @Override
    public void initView() {

        // 显示手机号
        showMemberPhoneNumber();

        // 密码输入框
        etPassword = newPhonePasswordEditText();
        // 登录按钮
        btnLogin = newLoginButton();

        // Password width is the screen-width fraction at entry index, and height is that width
        // times entry index + 2. For example, 1080 px with 0.6 and 0.2 gives 648 by 129 px.
        int passwordWidth = (int) (mScreenWidth * Constants.ViewSize.EDITTEXT_PHONE_PASSWORD[index]);
        int passwordHeight = (int) (passwordWidth * Constants.ViewSize.EDITTEXT_PHONE_PASSWORD[index + 2]);
        int buttonWidth = (int) (mScreenWidth * Constants.ViewSize.BUTTON_PROBLEM[index]);
        int buttonHeight = (int) (buttonWidth * Constants.ViewSize.BUTTON_PROBLEM[index + 2]);

        // Both params are built before the branch. Portrait gives each a top margin of mTextSize,
        // while landscape gives them no margin and puts the gap on the row instead.
        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(passwordWidth, passwordHeight);
        LinearLayout.LayoutParams layout2 = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);
        if(isPortrait){
            layout.topMargin = (int) mTextSize;
            centerContainer.addView(etPassword,layout);

            layout2.topMargin = (int) mTextSize;
            centerContainer.addView(btnLogin,layout2);
        }else {
            LinearLayout.LayoutParams candialog;
            // In landscape the password and login share one row, so its wrapped width is
            // passwordWidth plus buttonWidth.
            LinearLayout layout1 = new LinearLayout(mContext);
            layout1.setOrientation(LinearLayout.HORIZONTAL);
            candialog = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            candialog.topMargin = (int) mTextSize;
            centerContainer.addView(layout1,candialog);

            layout1.addView(etPassword,layout);
            layout1.addView(btnLogin,layout2);
        }

        // Added after either branch, so in both orientations the selector sits centered under the
        // inputs.
        seRemember = new BaseSelector(mContext);
        seRemember.setDesc(getString("hint_remember_password"));
        seRemember.setSelectedImage(EfunResourceUtil.findDrawableIdByName(mContext,"efun_ui_phone_agreement"));
        LinearLayout.LayoutParams candialog = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        candialog.topMargin = (int) (0.5 * mTextSize);
        candialog.gravity = Gravity.CENTER;
        centerContainer.addView(seRemember,candialog);

    }

    private BaseButton newLoginButton() {
        BaseButton btnPhone = new BaseButton(mContext,false,true);
        btnPhone.getTv().setText(getString("btn_login"));
        // Text color sign is fixed at 1 here, not taken from sign.
        btnPhone.setTextColorSign(1);
        return btnPhone;
    }

    private BasePasswordEditText newPhonePasswordEditText() {
        BasePasswordEditText phoneCode = new BasePasswordEditText(mContext);
        phoneCode.setBackgroundType(3);
        phoneCode.isShowPassword(false);
        phoneCode.getEt().setHint(getString("hint_password"));
        return phoneCode;
    }

    private void showMemberPhoneNumber() {
        LinearLayout layout = new LinearLayout(mContext);
        // Portrait puts the label above the number; landscape puts them on one line.
        if(isPortrait)
            layout.setOrientation(LinearLayout.VERTICAL);
        else
            layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams candialog = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        candialog.topMargin = (int) mTextSize;
        centerContainer.addView(layout,candialog);

        TextView tvPhone = new TextView(mContext);
        // Both texts use 0.8 × mTextSize in pixels and the same color resource.
        tvPhone.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTextSize*0.8));
        tvPhone.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(mContext,"ui_text_member_phone_number")));
        tvPhone.setText(getString("efun_member_phone_number"));
        layout.addView(tvPhone);

        tvPhoneNumber = new TextView(mContext);
        tvPhoneNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX,(float) (mTextSize*0.8));
        tvPhoneNumber.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(mContext,"ui_text_member_phone_number")));
        // This text stays until other code replaces it through getTvPhoneNumber.
        tvPhoneNumber.setText("+xxx xxxxxx");
        layout.addView(tvPhoneNumber);
    }

    public EditText getEtPassword() {
        return etPassword.getEt();
    }

    public BaseButton getBtnLogin() {
        return btnLogin;
    }

    public TextView getTvPhoneNumber() {
        return tvPhoneNumber;
    }

    /**
     * Both bottom buttons are null until getBottomBtnList has run.
     */
    public BaseButton getBtnPassword() {
        return btnPassword;
    }

    public BaseButton getBtnProblem() {
        return btnProblem;
    }

    public BaseSelector getSeRemember() {
        return seRemember;
    }

    @Override
    public List<BaseButton> getBottomBtnList() {
        // Each call makes new problems and retrieval buttons, replaces the stored ones, and
        // returns them with the problems button first.
        List<BaseButton> list = new ArrayList<>();
        btnProblem = new BaseButton(mContext,false,false);
        btnProblem.getIv().setImageResource(EfunResourceUtil.findDrawableIdByName(mContext,"efun_ui_question_mark"));
        btnProblem.getTv().setText(getString("btn_problems"));
        list.add(btnProblem);

        btnPassword = new BaseButton(mContext,false,false);
        btnPassword.setTextColorSign(1);
        btnPassword.getIv().setImageResource(EfunResourceUtil.findDrawableIdByName(mContext,"efun_ui_phone_password_retrieval_key"));
        btnPassword.getTv().setText(getString("btn_password_retrieval"));
        list.add(btnPassword);

        return list;
    }
}
