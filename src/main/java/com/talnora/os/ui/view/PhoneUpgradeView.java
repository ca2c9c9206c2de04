/*
 * Builds the form that upgrades a guest account to a phone account. It shows a guest label with a
 * locally obtained id, a verification-code field with its request button, a password field and an
 * upgrade button. initView adds the guest label to centerContainer first, computes the sizes once
 * for both orientations, builds the widgets, and then either stacks them (portrait) or places them
 * in two side-by-side rows (landscape). Unlike PhoneRegisterView, centerContainer stays visible in
 * landscape, and the rows are nested inside it.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunLocalUtil;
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
 * 描述: 游客升级手机账户界面
 */

public class PhoneUpgradeView extends BaseRelativeLayout {
    private TextView tvPhoneNumber;
    private BaseEditText etVercode;//输入验证码
    private BaseButton btnVercode;//获取验证码
    private BasePasswordEditText etPassword;//输入密码
    /**
     * Although named like the register button, it carries the upgrade label set in newRegisterBtn.
     */
    private BaseButton btnRegister;//升级
    private ImageView ivAgree;//使用用户协议的对勾
    private TextView tvAgreement;//点击查看用户协议

    private LinearLayout agreementLayout;
    /**
     * Stays null until getBottomBtnList has run.
     */
    private BaseButton btnProblem;

    public PhoneUpgradeView(Context context, int layoutWidth, String title) {
        super(context, layoutWidth, title);
    }

    /**
     * The guest label is added before any other widget, so it is always first in centerContainer
     * in both orientations.
     */
    @Override
    public void initView() {
        //显示游客账户
        showMemberPhoneNumber();

        // The sizes are shared by both orientations, with no landscape scaling. For example, with
        // mScreenWidth 1080 and ratios 0.8 and 0.15, the field is 864 by 129 px.
        int editWidth = (int) (mScreenWidth * Constants.ViewSize.EDITTEXT_VERCODE[index]);
        int editHeight = (int) (editWidth * Constants.ViewSize.EDITTEXT_VERCODE[index + 2]);
        int btnWidth = (int) (mScreenWidth * Constants.ViewSize.BUTTON_VERCODE[index]);
        int btnHeight = (int) (btnWidth * Constants.ViewSize.BUTTON_VERCODE[index + 2]);

        //输入验证码
        newVercodeEditText();
        //获取验证码
        newVercodeBtn();
        //输入密码
        newPasswordEditText();
        //升级
        newRegisterBtn();

        if (isPortrait) {
            LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams(editWidth, editHeight);
            p2.topMargin = (int) (0.8 * mTextSize);
            centerContainer.addView(etVercode, p2);
            LinearLayout.LayoutParams p3 = new LinearLayout.LayoutParams(btnWidth, btnHeight);
            p3.topMargin = (int) (0.8 * mTextSize);
            centerContainer.addView(btnVercode, p3);

            // Reuses p2 and p3, so the password pair matches the code pair's size and 0.8 *
            // mTextSize top margin.
            centerContainer.addView(etPassword, p2);
            centerContainer.addView(btnRegister, p3);
        } else {
            // Despite its name, this is a RelativeLayout, so the second row is placed with a BELOW
            // rule rather than by stacking order.
            RelativeLayout linearLayout0 = new RelativeLayout(mContext);
            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);

            centerContainer.addView(linearLayout0, p);

            LinearLayout linearLayout1 = new LinearLayout(mContext);
            linearLayout1.setOrientation(LinearLayout.HORIZONTAL);
            // The generated id is what the BELOW rule on linearLayout2 points at; without it, the
            // two rows would overlap at the top.
            linearLayout1.setId(View.generateViewId());
            RelativeLayout.LayoutParams p0 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            p0.topMargin = (int) (0.8 * mTextSize);
            linearLayout0.addView(linearLayout1, p0);

            // The same p2 and p3 objects are added again to linearLayout2, so both rows share
            // their size.
            LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams(editWidth, editHeight);
            linearLayout1.addView(etVercode, p2);
            LinearLayout.LayoutParams p3 = new LinearLayout.LayoutParams(btnWidth, btnHeight);
            linearLayout1.addView(btnVercode, p3);


            LinearLayout linearLayout2 = new LinearLayout(mContext);
            linearLayout2.setId(View.generateViewId());
            linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
            RelativeLayout.LayoutParams p5 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            p5.topMargin = (int) (0.8 * mTextSize);
            // Puts the password row under the code row, with a gap of 0.8 of mTextSize.
            p5.addRule(RelativeLayout.BELOW, linearLayout1.getId());
            linearLayout0.addView(linearLayout2, p5);

            linearLayout2.addView(etPassword, p2);
            linearLayout2.addView(btnRegister, p3);
        }


    }

    /**
     * 方法描述：输入验证码EditText
     */
    private void newVercodeEditText() {
        // Uses type value 9 for both this field and the password background, where
        // PhoneRegisterView uses 3.
        etVercode = new BaseEditText(mContext, 9);
        etVercode.getEditText().setHint(getString("hint_vercode"));
    }

    /**
     * 方法描述：获取验证码
     */
    private void newVercodeBtn() {
        btnVercode = new BaseButton(mContext, false, true);
        btnVercode.setTextColorSign(sign);
        String text = getString("btn_get_vercode");
        btnVercode.getTv().setText(text);
    }

    /**
     * 方法描述：输入密码EditText
     */
    private void newPasswordEditText() {
        etPassword = new BasePasswordEditText(mContext);
        // No id is assigned here, and none is needed, because no layout rule in this file refers
        // to the password field.
        etPassword.setBackgroundType(9);
        etPassword.getEt().setHint(getString("hint_password"));
    }

    /**
     * 方法描述：升级
     */
    private void newRegisterBtn() {
        btnRegister = new BaseButton(mContext, false, true);
        btnRegister.setTextColorSign(sign);
        // Shares the builder shape of the register form but uses the btn_upgrade label.
        btnRegister.getTv().setText(getString("btn_upgrade"));
    }

    /**
     * 方法描述：用户协议
     */
    private void newAgreementLayout() {
        agreementLayout = new LinearLayout(mContext);
        agreementLayout.setOrientation(LinearLayout.HORIZONTAL);
        agreementLayout.setGravity(Gravity.CENTER);

        int size = (int) (0.8 * mTextSize);
        ivAgree = new ImageView(mContext);
        ivAgree.setImageResource(EfunResourceUtil.findDrawableIdByName(mContext, "efun_ui_phone_agreement"));
        if (ProxyManager.getInstance().getUserAgreement() == 2) {
            ivAgree.setSelected(false);
        } else {
            ivAgree.setSelected(true);
        }
        LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams(size, size);
        agreementLayout.addView(ivAgree, p1);

        tvAgreement = new TextView(mContext);
        tvAgreement.setText(highlightAgreement());
        tvAgreement.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.85f * size);
        agreementLayout.addView(tvAgreement);
    }

    /**
     * 方法描述：协议高亮
     */
    private SpannableString highlightAgreement() {
        String user_agreement = getString("user_agreement");
        String secret_agreement = getString("secret_agreement");
        String hightlightText = getString("agreement_entrance");
        int index1 = hightlightText.indexOf(user_agreement);
        int index2 = hightlightText.indexOf(secret_agreement);
        int color_read = getResources().getColor(EfunResourceUtil.findColorIdByName(mContext, "ui_text_agreement"));
        int color_privacy = getResources().getColor(EfunResourceUtil.findColorIdByName(mContext, "ui_text_read_and_privacy"));
        SpannableString spannableString = new SpannableString(hightlightText);
        spannableString.setSpan(new ForegroundColorSpan(color_read),
                0,
                hightlightText.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(color_privacy),
                index1,
                index1 + user_agreement.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new UnderlineSpan(),
                index1,
                index1 + user_agreement.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(color_privacy),
                index2,
                index2 + secret_agreement.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new UnderlineSpan(),
                index2,
                index2 + secret_agreement.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }


    /**
     * 方法描述：显示游客账户
     */
    private void showMemberPhoneNumber() {
        // The label text is the "guest" resource formatted with an empty argument, then a newline,
        // then the id from EfunLocalUtil.getEfunUUid. For example, "Guest%s" becomes "Guest"
        // followed by the id on the next line.
        TextView tvMember = new TextView(mContext);
        tvMember.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (0.8 * mTextSize));
        tvMember.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(mContext, "ui_text_help_center")));
        String guest = getString("guest");
        String tourIdStr = EfunLocalUtil.getEfunUUid(mContext);
        // The guest resource must need at most one format argument; a second placeholder would
        // make String.format throw MissingFormatArgumentException.
        guest = String.format(guest, "") + "\n" + tourIdStr;
        tvMember.setText(guest);

        LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        p1.topMargin = (int) (mTextSize);
        // Sits one full text size below the top of centerContainer, above the field rows.
        centerContainer.addView(tvMember, p1);
    }

    public TextView getTvPhoneNumber() {
        return tvPhoneNumber;
    }

    public EditText getEtVercode() {
        return etVercode.getEditText();
    }

    public BaseButton getBtnVercode() {
        return btnVercode;
    }

    public EditText getEtPassword() {
        return etPassword.getEt();
    }

    public BaseButton getBtnRegister() {
        return btnRegister;
    }


    public ImageView getIvAgree() {
        return ivAgree;
    }

    public TextView getTvAgreement() {
        return tvAgreement;
    }

    public BaseButton getBtnProblem() {
        return btnProblem;
    }

    /**
     * Creates a new btnProblem on every call and stores it, so getBtnProblem reflects the latest
     * call.
     */
    @Override
    public List<BaseButton> getBottomBtnList() {
        List<BaseButton> list = new ArrayList<>();
        btnProblem = new BaseButton(mContext, false, false);
        btnProblem.getIv().setImageResource(EfunResourceUtil.findDrawableIdByName(mContext, "efun_ui_question_mark"));
        btnProblem.getTv().setText(getString("btn_problems"));
        list.add(btnProblem);
        return list;
    }
}
