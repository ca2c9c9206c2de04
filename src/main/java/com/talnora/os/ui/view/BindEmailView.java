/*
 * Lays out the email binding form: a notice, password and email fields, a verification code field
 * with its request button, and a confirm button, all in one vertical LinearLayout. In portrait
 * that column goes into centerContainer. In landscape the code field and button share a row,
 * centerContainer is hidden and the column is put in container above divideLine. Sizes come from
 * Constants.ViewSize tables, with width taken from the screen width at index and height from that
 * width at index + 2. One help button is given to the bottom bar.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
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
 * 绑定邮箱的view
 * @Class Name BindEmailView
 */
public class BindEmailView extends BaseRelativeLayout {

	private TextView tvNotice;
	private BaseEditText etEmail;
	private BaseEditText etVercode;
	private BaseButton btnVercode; //verification code
	private BasePasswordEditText etPassword;
	private BaseButton btnConfirmBind;

	public BindEmailView(Context context) {
		super(context);
	}

	@Override
	public void initView() {
		// Each height is its width times a ratio, so a 1000 px screen with ratios 0.8 and 0.15
		// gives an 800 by 120 field.
		int fragmentWidth = (int) (mScreenWidth * Constants.ViewSize.BUTTON_PASSWORD_RETRIEVAL[index]);
		int editTextHeight = (int) (fragmentWidth * Constants.ViewSize.BUTTON_PASSWORD_RETRIEVAL[index + 2]);

		int vercodeWidth = (int) (mScreenWidth * Constants.ViewSize.EDITTEXT_VERCODE[index]);
		int vercodeHeight = (int) (vercodeWidth * Constants.ViewSize.EDITTEXT_VERCODE[index + 2]);

		int btnWidth = (int) (mScreenWidth * Constants.ViewSize.BUTTON_VERCODE[index]);
		int btnHeight = (int) (btnWidth * Constants.ViewSize.BUTTON_VERCODE[index + 2]);

		LinearLayout llCenter = new LinearLayout(mContext);
		llCenter.setOrientation(LinearLayout.VERTICAL);
		llCenter.setId(View.generateViewId());

		//show notice
		tvNotice = new TextView(mContext);
		tvNotice.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTextSize * 0.8));
		tvNotice.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(mContext, "ui_text_help_center")));

		// The notice string is formatted with the literal "xxxxxx", and getTvNotice lets callers
		// change the text.
		String key = "notice_bind_email";
		String accVal = "xxxxxx";
		String oldName = String.format(getString(key),accVal);
		tvNotice.setText(oldName);

		//show notice layout
		LinearLayout.LayoutParams ll0Param = new LinearLayout.LayoutParams(fragmentWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Portrait leaves more room above the notice: 3 text sizes, against 0.5 in landscape.
		if(isPortrait){
			ll0Param.topMargin = (int) (mTextSize * 3.0F);
		}else{
			ll0Param.topMargin = (int) (mTextSize * 0.5);
		}
		ll0Param.gravity = Gravity.CENTER_HORIZONTAL;
		llCenter.addView(tvNotice, ll0Param);

		//password
		if(isPortrait){
			etPassword = new BasePasswordEditText(mContext);
			etPassword.setBackgroundType(9);
		}else{
			etPassword = new BasePasswordEditText(mContext);
			etPassword.setBackgroundType(8);
		}
		etPassword.getEt().setHint(getString("hint_password"));
		LinearLayout.LayoutParams ll1Param = new LinearLayout.LayoutParams(fragmentWidth, editTextHeight);
		ll1Param.topMargin = (int) (mTextSize * 0.5);
		ll1Param.gravity = Gravity.CENTER_HORIZONTAL;
		llCenter.addView(etPassword, ll1Param);

		//email
		if(isPortrait){
			etEmail = new BaseEditText(mContext,9);
		}else{
			etEmail = new BaseEditText(mContext,8);
		}
		etEmail.getEditText().setHint(getString("hint_email"));
		LinearLayout.LayoutParams ll2Param = new LinearLayout.LayoutParams(fragmentWidth, editTextHeight);
		ll2Param.topMargin = (int) (mTextSize * 0.5);
		ll2Param.gravity = Gravity.CENTER_HORIZONTAL;
		llCenter.addView(etEmail, ll2Param);

		//verification code and button
		etVercode = new BaseEditText(mContext,9);
		etVercode.getEditText().setHint(getString("hint_vercode"));

		btnVercode = new BaseButton(mContext, false, true);
		btnVercode.setTextColorSign(7);
		key = "btn_get_vercode";
		// The request button's label is the btn_get_vercode string formatted with 60.
		oldName = String.format(getString(key), Integer.valueOf(60)); //60s
		btnVercode.getTv().setText(oldName);

		// In portrait the code field takes the full field width, with its button centered below
		// it.
		if (isPortrait) {
			//verification code
			LinearLayout.LayoutParams ll3Param = new LinearLayout.LayoutParams(fragmentWidth, editTextHeight);
			ll3Param.topMargin = (int) (mTextSize * 0.5);
			ll3Param.gravity = Gravity.CENTER_HORIZONTAL;
			llCenter.addView(etVercode, ll3Param);

			//button
			LinearLayout.LayoutParams ll3aParam = new LinearLayout.LayoutParams(btnWidth, btnHeight);
			ll3aParam.topMargin = (int) (mTextSize * 0.5);
			ll3aParam.gravity = Gravity.CENTER_HORIZONTAL;
			llCenter.addView(btnVercode, ll3aParam);
		} else {
			// In landscape a wrap-content row holds the narrower code field, sized from
			// EDITTEXT_VERCODE, with the button half a text size to its right.
			LinearLayout llVercodeRow = new LinearLayout(mContext);
			llVercodeRow.setOrientation(LinearLayout.HORIZONTAL);

			LinearLayout.LayoutParams llVercodeParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			llVercodeParam.topMargin = (int) (mTextSize * 0.5);
			llVercodeParam.gravity = Gravity.CENTER_HORIZONTAL;
			llCenter.addView(llVercodeRow, llVercodeParam);

			//verification code
			LinearLayout.LayoutParams ll3Param = new LinearLayout.LayoutParams(vercodeWidth, vercodeHeight);
			llVercodeRow.addView(etVercode, ll3Param);

			//button
			LinearLayout.LayoutParams ll4Param = new LinearLayout.LayoutParams(btnWidth, btnHeight);
			ll4Param.leftMargin =(int) (mTextSize * 0.5);
			llVercodeRow.addView(btnVercode, ll4Param);
		}

		//confirm button
		btnConfirmBind = new BaseButton(mContext,false,true);
		btnConfirmBind.setTextColorSign(7);
		btnConfirmBind.getTv().setText(getString("confirm_bind"));

		// The confirm button reuses the BUTTON_VERCODE size, so it matches the code button.
		LinearLayout.LayoutParams ll5Param = new LinearLayout.LayoutParams(btnWidth, btnHeight);
		ll5Param.topMargin = (int) (mTextSize * 0.5);
		ll5Param.gravity = Gravity.CENTER_HORIZONTAL;
		llCenter.addView(btnConfirmBind, ll5Param);

		if (isPortrait) {
			centerContainer.addView(llCenter);
		} else {
			// Hiding centerContainer keeps its space out of the landscape layout, and the ABOVE
			// rule needs divideLine to have an id already set.
			centerContainer.setVisibility(View.GONE);
			RelativeLayout.LayoutParams ll1Params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			ll1Params.addRule(RelativeLayout.ABOVE, divideLine.getId());
			container.addView(llCenter, ll1Params);
		}

	}

	public TextView getTvNotice() {
		return tvNotice;
	}

	public EditText getEtEmail() {
		return etEmail.getEditText();
	}

	public EditText getEtVercode() {
		return etVercode.getEditText();
	}

	public BaseButton getBtnVercode() {
		return btnVercode;
	}

	public BaseButton getBtnConfirmBind() {
		return btnConfirmBind;
	}

	/**
	 * Unlike the other field getters, this returns the wrapper, so callers reach the text through
	 * getEt().
	 */
	public BasePasswordEditText getEtPassword() {
		return etPassword;
	}

	@Override
	public List<BaseButton> getBottomBtnList() {
		// The list holds only the help center button.
		List<BaseButton> btnList = new ArrayList<>();
		BaseButton btnHelp = new BaseButton(mContext,true,false);	// 帮助中心
		btnHelp.getTv().setText(getString("user_help_center"));
		btnList.add(btnHelp);
		return btnList;
	}

}
