/*
 * Builds the second step of password recovery. It shows a prompt saying where the verification
 * code went, a code input with a get-code button, a new-password input with a confirm button, and
 * a problems button for the bottom bar. initView adds the prompt first so it stays at the top of
 * centerContainer, creates the four controls, then stacks them in portrait or arranges them as two
 * horizontal rows in landscape. sign chooses the look: 1 gives background type 3 and the
 * phone-login prompt color, and any other value gives type 6 and the other color.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.ui.view.base.BaseButton;
import com.talnora.os.ui.view.base.BaseEditText;
import com.talnora.os.ui.view.base.BasePasswordEditText;
import com.talnora.os.ui.view.base.BaseRelativeLayout;
import com.talnora.os.utils.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides a means to verify phone and mailbox password retrieval interface
 */
public class PasswordRetrievalView extends BaseRelativeLayout {

    private TextView tvDesc;

    private BaseEditText etVercode;
    private BasePasswordEditText etPassword;
    private BaseButton btnVercode;
    private BaseButton btnCommit;
    private BaseButton btnProblem;

    public PasswordRetrievalView(Context context, int sign) {
        super(context, sign);
    }

    @Override
    public void initView() {
        //Display text
        showReceiveVercodeMethod();

        //Verification code input width relative to the screen width
        int editVercodeWidth = (int) (mScreenWidth * Constants.ViewSize.EDITTEXT_VERCODE[index]);
        //Verification code input height relative to its width
        int editVercodeHeight = (int) (editVercodeWidth * Constants.ViewSize.EDITTEXT_VERCODE[index+2]);
        //Verification code button width relative to the screen width
        int btnVercodeWidth = (int) (mScreenWidth * Constants.ViewSize.BUTTON_VERCODE[index]);
        //Verification code button height relative to its width
        int btnVercodeHeight = (int) (btnVercodeWidth * Constants.ViewSize.BUTTON_VERCODE[index+2]);

        //Initialize all controls
        newVercodeEditText();
        // The controls must exist before either layout branch below adds them, because both
        // branches use the fields directly.
        newVercodeBtn();
        newPasswordEditText();
        newCommitBtn();
        //Add them to the view

        //Portrait mode
        if (isPortrait) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(editVercodeWidth, editVercodeHeight);
            params.topMargin = (int) (mTextSize*0.8);
            centerContainer.addView(etVercode, params);
            LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(btnVercodeWidth, btnVercodeHeight);
            btnParams.topMargin = (int) (mTextSize*0.8);
            centerContainer.addView(btnVercode, btnParams);
            // The same params and btnParams objects are reused for the password box and commit
            // button. Both pairs therefore share one size and the 0.8-text-size top margin, and
            // changing either object afterwards affects both rows.
            centerContainer.addView(etPassword, params);
            centerContainer.addView(btnCommit, btnParams);
        }
        // Landscape mode
        else {
            // In landscape both rows go into a RelativeLayout, so the second row can be placed
            // below the first by id.
            RelativeLayout  rl = new RelativeLayout(mContext);
            RelativeLayout.LayoutParams params0 = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            centerContainer.addView(rl, params0);

            //The first row
            LinearLayout line1 = new LinearLayout(mContext);
            line1.setOrientation(LinearLayout.HORIZONTAL);
            // The BELOW rule on the second row refers to this id. Without it, RelativeLayout
            // cannot resolve line1, and line2 would be drawn over it.
            line1.setId(View.generateViewId());
            params0 = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params0.topMargin = (int) (mTextSize *0.8);

            rl.addView(line1, params0);

            //Input verification code
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(editVercodeWidth, editVercodeHeight);

            line1.addView(etVercode, params);

            //验证码按钮
            LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(btnVercodeWidth, btnVercodeHeight);

            line1.addView(btnVercode, btnParams);

            //第二行
            LinearLayout line2 = new LinearLayout(mContext);
            line2.setId(View.generateViewId());
            line2.setOrientation(LinearLayout.HORIZONTAL);
            params0 = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params0.topMargin = (int) (mTextSize *0.8);
            // Spacing between the rows comes from this top margin. The child params themselves
            // carry no margin in landscape.
            params0.addRule(RelativeLayout.BELOW, line1.getId());

            rl.addView(line2, params0);
            
            //Input password
            line2.addView(etPassword, params);

            //submit button
            line2.addView(btnCommit, btnParams);
        }
    }

    /**
     * New verification code type input box
     */
    private void newVercodeEditText() {
        // sign 1 gives BaseEditText type 3 and any other value gives 6, the same split used for
        // the password box background.
        if (sign == 1) {
            etVercode = new BaseEditText(mContext, 3);

        }
        else {
            etVercode = new BaseEditText(mContext, 6);
        }
        etVercode.getEditText().setHint(getString("hint_vercode"));
    }

    /**
     * New verification code button
     */
    private void newVercodeBtn() {
        btnVercode = new BaseButton(mContext, false, true);
        // The text color follows the same sign as the inputs, so the button matches the phone or
        // mailbox styling.
        btnVercode.setTextColorSign(sign);
        String text = getString("btn_get_vercode");
        btnVercode.getTv().setText(text);
    }
    /**
     * New input password box, boxes with different types of controls
     */
    private void newPasswordEditText() {
        if (sign == 1) {
            etPassword = new BasePasswordEditText(mContext);
            etPassword.setBackgroundType(3);

        }
        else {
            etPassword = new BasePasswordEditText(mContext);
            etPassword.setBackgroundType(6);
        }
        etPassword.getEt().setHint(getString("hint_new_password"));
    }

    /**
     * New submit button
     */
    private void newCommitBtn() {
        btnCommit = new BaseButton(mContext, false, true);
        btnCommit.setTextColorSign(sign);
        btnCommit.getTv().setText(getString("btn_ok"));
    }

    /**
     * Hints verification code has been sent to where the
     */
    private void showReceiveVercodeMethod() {
        // The prompt text
        tvDesc = new TextView(mContext);
        // The prompt is drawn at 0.8 of the shared text size in pixels. For example, mTextSize 20
        // gives 16 px.
        tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTextSize*0.8));
        //Phone number
        if (sign == 1) {
            tvDesc.setTextColor(getResources()
                    .getColor(EfunResourceUtil.findColorIdByName(mContext, "ui_btn_phone_login")));
        }
        //mailbox
        else {
            tvDesc.setTextColor(getResources()
                    .getColor(EfunResourceUtil.findColorIdByName(mContext, "ui_btn_efun_login")));
        }
        // The resource string is formatted with the fixed text "xxxxxx" as its argument. A caller
        // wanting different text can reach the view through getTvDesc.
        String text = String.format(getString("phone_receive_vercode"), "xxxxxx");
        tvDesc.setText(text);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        //Portrait mode
        if (isPortrait) {
            // Only portrait gets a top margin; in landscape the prompt sits directly at the top.
            // The side margins of 1.7 text sizes, 34 px at mTextSize 20, apply in both
            // orientations.
            params.topMargin = (int) mTextSize;
        }
        params.leftMargin = (int) (mTextSize * 1.7);
        params.rightMargin = (int) (mTextSize * 1.7);

        centerContainer.addView(tvDesc, params);
    }

    public TextView getTvDesc() {
        return tvDesc;
    }

    /**
     * Replacing the field does not add or remove any view, so the TextView created in initView
     * stays in centerContainer.
     */
    public void setTvDesc(TextView tvDesc) {
        this.tvDesc = tvDesc;
    }

    public BaseButton getBtnCommit() {
        return btnCommit;
    }

    public void setBtnCommit(BaseButton btnCommit) {
        this.btnCommit = btnCommit;
    }

    public EditText getEtVercode() {
        // This returns the inner EditText, not the wrapper. etVercode is set only in
        // newVercodeEditText, so calling this before initView throws a NullPointerException.
        return etVercode.getEditText();
    }

    public BaseButton getBtnVercode() {
        return btnVercode;
    }

    public EditText getEtPassword() {
        return etPassword.getEt();
    }

    public BaseButton getBtnProblem() {
        return btnProblem;
    }

    @Override
    public List<BaseButton> getBottomBtnList() {
        List<BaseButton> buttons = new ArrayList<BaseButton>();

        // Each call creates a new problems button and overwrites btnProblem, so getBtnProblem
        // reflects the latest list.
        btnProblem = new BaseButton(mContext, false, false);
        btnProblem.getIv().setImageResource(EfunResourceUtil.findDrawableIdByName(mContext, "efun_ui_question_mark"));
        btnProblem.getTv().setText(getString("btn_problems"));
        buttons.add(btnProblem);

        return buttons;
    }

}
