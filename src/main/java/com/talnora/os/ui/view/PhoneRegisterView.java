/*
 * Builds the phone registration form: a phone-number display, a verification-code field with its
 * request button, a password field, a register button and an agreement row with a check image and
 * highlighted text. initView builds every widget first and then arranges them by orientation. In
 * portrait they stack in the inherited centerContainer. In landscape, centerContainer is hidden
 * and a vertical column of horizontal rows is placed in container above divideLine. The getters
 * hand the inner widgets to other code, which adds the behaviour; fields stay null until the
 * method that builds them has run.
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
 * 描述: 手机注册界面的界面
 */

public class PhoneRegisterView extends BaseRelativeLayout {
    /**
     * Built by showMemberPhoneNumber, which sets its orientation from isPortrait, so it must run
     * after isPortrait is known.
     */
    private LinearLayout llPhoneNumber;//显示手机号
    private TextView tvPhoneNumber;
    private BaseEditText etVercode;//输入验证码
    private BaseButton btnVercode;//获取验证码
    private BasePasswordEditText etPassword;//输入密码
    private BaseButton btnRegister;//注册
    private ImageView ivAgree;//使用用户协议的对勾
    private TextView tvAgreement;//点击查看用户协议

    /**
     * Replaced with a new instance on every newAgreementLayout call, and initView makes exactly
     * one such call in each branch.
     */
    private LinearLayout agreementLayout;
    /**
     * Stays null until getBottomBtnList runs, so getBtnProblem returns null before then.
     */
    private BaseButton btnProblem;
    /**
     * Created in newRegisterBtn with the same text and colour sign as btnRegister; this file
     * reaches it only through getBtnBottomRegister.
     */
    private BaseButton btnBottomRegister;

    public PhoneRegisterView(Context context, int layoutWidth, String title) {
        super(context, layoutWidth, title);
    }

    /**
     * Every widget is created before the orientation branch, because both branches add the same
     * field instances; reordering the builder calls after the branch would add null views.
     */
    @Override
    public void initView() {
        //成员手机号码
        showMemberPhoneNumber();
        //输入验证码
        newVercodeEditText();
        //获取验证码
        newVercodeBtn();
        //输入密码
        newPasswordEditText();
        //注册
        newRegisterBtn();

        // Widths scale mScreenWidth by the Constants.ViewSize entry at index, and heights scale
        // that width by the entry at index + 2. For example, with mScreenWidth 1080, a width ratio
        // of 0.8 and a height ratio of 0.15, editWidth is 864 and editHeight is 129, after
        // truncating 129.6.
        if (isPortrait) {
            int editWidth = (int) (mScreenWidth * Constants.ViewSize.EDITTEXT_VERCODE[index]);
            int editHeight = (int) (editWidth * Constants.ViewSize.EDITTEXT_VERCODE[index + 2]);
            int btnWidth = (int) (mScreenWidth * Constants.ViewSize.BUTTON_VERCODE[index]);
            int btnHeight = (int) (btnWidth * Constants.ViewSize.BUTTON_VERCODE[index + 2]);
            llPhoneNumber.setGravity(Gravity.CENTER_HORIZONTAL);
            LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            centerContainer.addView(llPhoneNumber, p1);

            LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams(editWidth, editHeight);
            // The gap is 0.8 of the base text size, so with an mTextSize of 30 each field and
            // button sits 24 px below the one before it.
            p2.topMargin = (int) (0.8 * mTextSize);
            centerContainer.addView(etVercode, p2);
            LinearLayout.LayoutParams p3 = new LinearLayout.LayoutParams(btnWidth, btnHeight);
            p3.topMargin = (int) (0.8 * mTextSize);
            centerContainer.addView(btnVercode, p3);

            // The p2 and p3 objects are reused here, so the password field and register button get
            // the same size and margin as the code field and button; editing p2 or p3 later would
            // change both pairs.
            centerContainer.addView(etPassword, p2);
            centerContainer.addView(btnRegister, p3);

            newAgreementLayout();
            LinearLayout.LayoutParams p4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // A side inset of twice the text size keeps the agreement text away from the edges,
            // with a smaller half-size gap above it.
            p4.setMargins((int) (2 * mTextSize), (int) (0.5 * mTextSize), (int) (2 * mTextSize), 0);
            centerContainer.addView(agreementLayout, p4);
        } else {
            // The width is widened by 1.25 and the height factor shrunk by 0.8, and since the
            // height is derived from the widened width the two cancel out. With W*r0 = 864 and r2
            // = 0.15, editWidth becomes 1080 and editHeight is 1080 * 0.15 * 0.8 = 129, matching
            // portrait.
            int editWidth = (int) (mScreenWidth * Constants.ViewSize.EDITTEXT_VERCODE[index] * 1.25);
            int editHeight = (int) (editWidth * Constants.ViewSize.EDITTEXT_VERCODE[index + 2] * 0.8);
            int btnWidth = (int) (mScreenWidth * Constants.ViewSize.BUTTON_VERCODE[index]);
            int btnHeight = (int) (btnWidth * Constants.ViewSize.BUTTON_VERCODE[index + 2]);
            // Landscape ignores centerContainer entirely; the whole form goes into container
            // through linearLayout0 instead.
            centerContainer.setVisibility(View.GONE);
            LinearLayout linearLayout0 = new LinearLayout(mContext);
            linearLayout0.setId(View.generateViewId());
            linearLayout0.setOrientation(LinearLayout.VERTICAL);

            LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            p1.bottomMargin = (int) (0.5 * mTextSize);
            p1.gravity = Gravity.CENTER_HORIZONTAL;
            // llPhoneNumber is horizontal in landscape, so the hint and the number sit on one
            // line, centred above the rows.
            linearLayout0.addView(llPhoneNumber, p1);

            // First row puts the code field and its request button side by side.
            LinearLayout linearLayout1 = new LinearLayout(mContext);
            linearLayout1.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout1.setId(View.generateViewId());

            LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams(editWidth, editHeight);
            linearLayout1.addView(etVercode, p2);
            LinearLayout.LayoutParams p3 = new LinearLayout.LayoutParams(btnWidth, btnHeight);
            linearLayout1.addView(btnVercode, p3);

            LinearLayout.LayoutParams p4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            p4.bottomMargin = (int) (0.5 * mTextSize);
            p4.gravity = Gravity.CENTER_HORIZONTAL;
            linearLayout0.addView(linearLayout1, p4);

            LinearLayout linearLayout2 = new LinearLayout(mContext);
            linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout2.setId(View.generateViewId());
            LinearLayout.LayoutParams p5 = new LinearLayout.LayoutParams(editWidth, editHeight);
            linearLayout2.addView(etPassword, p5);
            LinearLayout.LayoutParams p6 = new LinearLayout.LayoutParams(btnWidth, btnHeight);
            linearLayout2.addView(btnRegister, p6);

            // The row is given exactly editWidth + btnWidth, the summed widths of its two
            // children, and the field height.
            LinearLayout.LayoutParams p7 = new LinearLayout.LayoutParams(editWidth + btnWidth, editHeight);
            p7.bottomMargin = (int) (0.5 * mTextSize);
            p7.gravity = Gravity.CENTER_HORIZONTAL;
            linearLayout0.addView(linearLayout2, p7);

            newAgreementLayout();
            LinearLayout.LayoutParams p8 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            p8.bottomMargin = (int) mTextSize;
            p8.gravity = Gravity.CENTER_HORIZONTAL;
            linearLayout0.addView(agreementLayout, p8);

            RelativeLayout.LayoutParams p9 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Anchors the column just above divideLine, which needs an id on divideLine for the
            // ABOVE rule to resolve.
            p9.addRule(RelativeLayout.ABOVE, divideLine.getId());
            p9.addRule(RelativeLayout.CENTER_HORIZONTAL);
            container.addView(linearLayout0, p9);
        }


    }

    /**
     * 方法描述：输入验证码EditText
     */
    private void newVercodeEditText() {
        // Its hint and the password hint both come from getString, keyed by resource name.
        etVercode = new BaseEditText(mContext, 3);
        etVercode.getEditText().setHint(getString("hint_vercode"));
    }

    /**
     * 方法描述：获取验证码
     */
    private void newVercodeBtn() {
        // Uses the inherited sign for text colour, the same as btnRegister and btnBottomRegister.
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
        // Gets a generated id, and it is given background type 3, the same value passed to the
        // etVercode constructor.
        etPassword.setId(View.generateViewId());
        etPassword.setBackgroundType(3);
        etPassword.getEt().setHint(getString("hint_password"));
    }

    /**
     * 方法描述：注册
     */
    private void newRegisterBtn() {
        btnRegister = new BaseButton(mContext, false, true);
        btnRegister.setTextColorSign(sign);
        btnRegister.getTv().setText(getString("btn_register"));

        btnBottomRegister = new BaseButton(mContext, false, true);
        btnBottomRegister.setTextColorSign(sign);
        btnBottomRegister.getTv().setText(getString("btn_register"));
    }

    /**
     * 方法描述：用户协议
     */
    private void newAgreementLayout() {
        // Rebuilds the check image and agreement text as a centred horizontal row, and resets
        // ivAgree and tvAgreement to the new widgets.
        agreementLayout = new LinearLayout(mContext);
        agreementLayout.setOrientation(LinearLayout.HORIZONTAL);
        agreementLayout.setGravity(Gravity.CENTER);
        agreementLayout.setId(View.generateViewId());

        // One size drives both the square check image and the text. With an mTextSize of 30, size
        // is 24 px and the text is 0.85 * 24 = 20.4 px.
        int size = (int) (0.8 * mTextSize);
        ivAgree = new ImageView(mContext);
        ivAgree.setImageResource(EfunResourceUtil.findDrawableIdByName(mContext, "efun_ui_phone_agreement"));
        // The check starts unselected only when ProxyManager reports 2; any other value starts it
        // selected.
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
        // The whole entrance text gets the base colour first. Then the user and privacy titles
        // each get a second colour span and an underline layered on top of their own range.
        String user_agreement = getString("user_agreement");
        String secret_agreement = getString("secret_agreement");
        String hightlightText = getString("agreement_entrance");
        // Only the first occurrence of each title is styled, and the entrance text must contain
        // both titles. Otherwise indexOf gives -1 and setSpan rejects the negative start. For
        // example, in "Agree to Terms and Privacy" the title "Terms" gets index1 9 and the range 9
        // to 14.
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
     * 方法描述：显示成员手机号
     */
    private void showMemberPhoneNumber() {
        // In portrait the orientation is vertical, so the hint sits above the number; in landscape
        // it is horizontal, so they sit side by side. Both texts use 0.8 of mTextSize and the same
        // colour.
        llPhoneNumber = new LinearLayout(mContext);
        if (isPortrait) {
            llPhoneNumber.setOrientation(LinearLayout.VERTICAL);
        } else {
            llPhoneNumber.setOrientation(LinearLayout.HORIZONTAL);
        }
        TextView tvHint = new TextView(mContext);
        tvHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (0.8 * mTextSize));
        tvHint.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(mContext, "ui_text_member_phone_number")));
        tvHint.setText(getString("register_phone_number"));
        llPhoneNumber.addView(tvHint);

        tvPhoneNumber = new TextView(mContext);
        tvPhoneNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (0.8 * mTextSize));
        tvPhoneNumber.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(mContext, "ui_text_member_phone_number")));
        // The text is a fixed literal until other code calls setText through getTvPhoneNumber.
        tvPhoneNumber.setText("+xxx xxxxxx");
        llPhoneNumber.addView(tvPhoneNumber);
    }

    public TextView getTvPhoneNumber() {
        return tvPhoneNumber;
    }

    /**
     * Returns the inner EditText, not the BaseEditText wrapper, so callers read and write the text
     * directly.
     */
    public EditText getEtVercode() {
        return etVercode.getEditText();
    }

    public BaseButton getBtnVercode() {
        return btnVercode;
    }

    public EditText getEtPassword() {
        // Like getEtVercode, this unwraps the inner field, here through
        // BasePasswordEditText.getEt.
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

    public BaseButton getBtnBottomRegister() {
        return btnBottomRegister;
    }

    /**
     * Each call builds a new btnProblem and overwrites the field, so getBtnProblem returns the
     * button from the most recent call.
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
