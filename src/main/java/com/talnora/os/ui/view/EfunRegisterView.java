/*
 * Builds the registration screen: a member-name field, a password field, a register button, and an
 * agreement row made of a check image and a text with two highlighted agreement titles. initView
 * sizes the inputs and the button from the screen width and builds the agreement row through
 * newAgreementLayout. In portrait it stacks the views in centerContainer; in landscape it chains
 * them in container above divideLine. getBottomBtnList creates the single problems button, and the
 * getters hand the inner widgets to other code.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.control.ProxyManager;
import com.talnora.os.ui.view.base.BaseButton;
import com.talnora.os.ui.view.base.BaseEditText;
import com.talnora.os.ui.view.base.BasePasswordEditText;
import com.talnora.os.ui.view.base.BaseRelativeLayout;
import com.talnora.os.utils.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * 注册界面
 */
public class EfunRegisterView extends BaseRelativeLayout {
    //会员名输入框
    private BaseEditText etAccount;
    //会员密码输入框
    private BasePasswordEditText etPassword;
    //注册按钮
    private BaseButton btnRegister;
    //同意协议选择框
    private ImageView ivAgree;
    //协议的文字内容
    private TextView tvAgreement;
    //底部遇到问题按钮
    private BaseButton btnProblem;

    /**
     * Row holding ivAgree and tvAgreement; its generated id lets the landscape rules place
     * btnRegister above it.
     */
    private LinearLayout agreementLayout;

    public EfunRegisterView(Context context){
        super(context);
    }

    @Override
    public void initView(){
        // Width is the screen-width fraction at entry index, and height is that width times entry
        // index + 2. For example, a 1080 px screen with 0.8 and 0.15 gives 864 by 129 px, since
        // the int cast drops the fraction.
        int inputWidth = (int) (mScreenWidth * Constants.ViewSize.BUTTON_PASSWORD_RETRIEVAL[index]);
        int inputHeight = (int) (inputWidth * Constants.ViewSize.BUTTON_PASSWORD_RETRIEVAL[index + 2]);
        int buttonWidth = (int) (mScreenWidth * Constants.ViewSize.BUTTON_PROBLEM[index]);
        int buttonHeight = (int) (buttonWidth * Constants.ViewSize.BUTTON_PROBLEM[index + 2]);

        // Only the type number differs by orientation: 6 in portrait and 5 in landscape, for both
        // the account field and the password background.
        if(isPortrait){
            etAccount = new BaseEditText(mContext, 6);
            etPassword = new BasePasswordEditText(mContext);
            etPassword.setBackgroundType(6);
        }else {
            etAccount = new BaseEditText(mContext, 5);
            etPassword = new BasePasswordEditText(mContext);
            etPassword.setBackgroundType(5);
        }
        etAccount.getEditText().setHint(getString("hint_enter_member_name"));

        etPassword.getEt().setHint(getString("hint_password"));
        // The ids on etPassword and btnRegister are needed because the landscape RelativeLayout
        // rules refer to them with ABOVE.
        etPassword.setId(View.generateViewId());

        btnRegister = new BaseButton(mContext, false, true);
        btnRegister.setId(View.generateViewId());
        btnRegister.getTv().setText(getString("btn_register"));
        // Text color sign 4 is fixed here, not taken from sign.
        btnRegister.setTextColorSign(4);

        // Must run before either branch, because both add agreementLayout and the landscape rules
        // read its id.
        newAgreementLayout();
        if(isPortrait){
            // Portrait stacks the views in add order: account, password, register, agreement, with
            // gaps in multiples of mTextSize.
            LinearLayout.LayoutParams candialog = new LinearLayout.LayoutParams(inputWidth, inputHeight);
            candialog.topMargin = (int) (5F * mTextSize);
            centerContainer.addView(etAccount,candialog);

            candialog = new LinearLayout.LayoutParams(inputWidth,inputHeight);
            candialog.topMargin = (int) (0.5 * mTextSize);
            centerContainer.addView(etPassword, candialog);

            candialog = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);
            candialog.topMargin = (int) (0.5 * mTextSize);
            centerContainer.addView(btnRegister, candialog);

            candialog = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            candialog.topMargin = (int) (0.5 * mTextSize);
            candialog.setMargins((int)mTextSize,(int)(0.5*mTextSize),(int)mTextSize,(int)(0.5*mTextSize));
            centerContainer.addView(agreementLayout,candialog);

        }else {
            // Landscape hides centerContainer and builds the form from the bottom up in container.
            // The agreement row sits directly above divideLine, then register, password and
            // account, each above the previous one and centered horizontally.
            centerContainer.setVisibility(View.GONE);

            LinearLayout view = new LinearLayout(mContext);
            view.setOrientation(LinearLayout.HORIZONTAL);
            view.setId(View.generateViewId());
            LayoutParams candialog = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            candialog.addRule(RelativeLayout.ABOVE, divideLine.getId());
            candialog.addRule(RelativeLayout.CENTER_HORIZONTAL);
            candialog.bottomMargin = (int)(0.5 * mTextSize);
            container.addView(agreementLayout,candialog);

            candialog = new LayoutParams(buttonWidth,buttonHeight);
            candialog.addRule(RelativeLayout.ABOVE, agreementLayout.getId());
            candialog.addRule(RelativeLayout.CENTER_HORIZONTAL);
            // These bottom margins set the gaps in the chain; 0.05 × mTextSize leaves the register
            // button almost touching the agreement row.
            candialog.bottomMargin = (int) (0.05 * mTextSize);
            container.addView(btnRegister, candialog);

            candialog = new LayoutParams(inputWidth, inputHeight);
            candialog.addRule(RelativeLayout.ABOVE, btnRegister.getId());
            candialog.addRule(RelativeLayout.CENTER_HORIZONTAL);
            candialog.bottomMargin = (int)(0.4 * mTextSize);
            container.addView(etPassword, candialog);

            candialog = new LayoutParams((inputWidth),(inputHeight));
            candialog.addRule(RelativeLayout.ABOVE,etPassword.getId());
            candialog.addRule(RelativeLayout.CENTER_HORIZONTAL);
            candialog.bottomMargin = (int)(0.5*mTextSize);
            container.addView(etAccount,candialog);
        }
    }

    /**
     * 创建用户协议选择按钮和用户协议地址
     */
    private void newAgreementLayout(){
        // Horizontal, centered row; the check image below is a square mTextSize pixels on each
        // side.
        agreementLayout = new LinearLayout(mContext);
        agreementLayout.setId(View.generateViewId());
        agreementLayout.setOrientation(LinearLayout.HORIZONTAL);
        agreementLayout.setGravity(Gravity.CENTER);
        // For example, mTextSize 40 gives 32 here, and tvAgreement ends at 32 × 0.85 = 27.2 px.
        int agreementTextSize = (int) (mTextSize*0.8);

        ivAgree = new ImageView(mContext);
        // 用户协议状态为2时默认不勾选
        if (2 == ProxyManager.getInstance().getUserAgreement()) {
            ivAgree.setSelected(false);
        }else{
            ivAgree.setSelected(true);
        }
        ivAgree.setImageResource(EfunResourceUtil.findDrawableIdByName(mContext,"efun_ui_efun_agreement"));
        LinearLayout.LayoutParams candialog = new LinearLayout.LayoutParams((int)mTextSize, (int)mTextSize);
        agreementLayout.addView(ivAgree,candialog);

        tvAgreement = new TextView(mContext);
        tvAgreement.setText(highlightAgreement());
        tvAgreement.setTextSize(TypedValue.COMPLEX_UNIT_PX,(float) (agreementTextSize*0.85));
        agreementLayout.addView(tvAgreement);
    }

    /**
     * Colors the whole entrance string with ui_text_agreement, then recolors and underlines the
     * first occurrence of the user and privacy agreement titles with ui_text_read_and_privacy.
     */
    private SpannableString highlightAgreement() {
        String user = getString("user_agreement");
        String secret = getString("secret_agreement");
        String entrance = getString("agreement_entrance");
        // Both titles must appear in entrance, because indexOf gives -1 for a missing one and
        // setSpan does not accept a negative start. Example: entrance "Read A and B" with user "A"
        // gives start 5 and a span from 5 to 6.
        int userTextStart = entrance.indexOf(user);
        int secretTextStart = entrance.indexOf(secret);
        int color1 = getResources().getColor(EfunResourceUtil.findColorIdByName(
                mContext,"ui_text_agreement"));
        int color2 = getResources().getColor(EfunResourceUtil.findColorIdByName(
                mContext,"ui_text_read_and_privacy"));
        SpannableString agreement = new SpannableString(entrance);
        agreement.setSpan(new ForegroundColorSpan(color1), 0, entrance.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        agreement.setSpan(new ForegroundColorSpan(color2), userTextStart, userTextStart+user.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        agreement.setSpan(new UnderlineSpan(), userTextStart, userTextStart+user.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        agreement.setSpan(new ForegroundColorSpan(color2), secretTextStart, secretTextStart+secret.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        agreement.setSpan(new UnderlineSpan(), secretTextStart, secretTextStart+secret.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return agreement;
    }

    /**
     * Returns the inner EditText rather than the BaseEditText wrapper, so callers read the typed
     * text directly.
     */
    public EditText getEtAccount(){
        return etAccount.getEditText();
    }

    public EditText getEtPassword(){
        return etPassword.getEt();
    }

    public BaseButton getBtnRegister(){
        return btnRegister;
    }

    public ImageView getIvAgree(){
        return ivAgree;
    }

    public TextView getTvAgreement(){
        return tvAgreement;
    }

    /**
     * Null until getBottomBtnList has run, since the button is created there.
     */
    public BaseButton getBtnProblem() {
        return btnProblem;
    }

    @Override
    public List<BaseButton> getBottomBtnList() {
        List<BaseButton> list = new ArrayList<>();
        btnProblem = new BaseButton(mContext, false, false);
        btnProblem.getIv().setImageResource(EfunResourceUtil.findDrawableIdByName(mContext,"efun_ui_question_mark"));
        btnProblem.getTv().setText(getString("btn_problems"));
        list.add(btnProblem);
        return list;
    }
}
