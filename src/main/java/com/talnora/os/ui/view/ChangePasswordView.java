/*
 * Builds the change-password page: an account line, then old and new password inputs, then a
 * confirm button, added in that order to centerContainer. initView sizes the inputs and the button
 * from the screen width. It creates the two password fields with background type 9 in portrait or
 * 8 in landscape, then adds the account line before the fields and the button. The getters expose
 * the fields and the button so callers can read input and attach behaviour, and they give usable
 * values only after initView has run.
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
import com.talnora.os.utils.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 *修改密码页
 */
public class ChangePasswordView extends BaseRelativeLayout{
	private TextView tvAccount; //账号
	private BasePasswordEditText etOldPassword;
	private BasePasswordEditText etNewPassword;
	private BaseButton btnConfirm;//确定按钮


	public ChangePasswordView(Context context) {
		super(context);
	}

	@Override
	public void initView() {

		//通过屏幕宽度来计算输入框的大小
		int inputWidth=(int) (mScreenWidth*Constants.ViewSize.BUTTON_PASSWORD_RETRIEVAL[index]);
		// Width is mScreenWidth times the ratio at index, and height is that width times the ratio
		// at index+2.
		int inputHeight=(int) (inputWidth*Constants.ViewSize.BUTTON_PASSWORD_RETRIEVAL[index+2]);

		//通过屏幕宽度来计算按钮的大小
		int btnWidth=(int) (mScreenWidth*Constants.ViewSize.BUTTON_PROBLEM[index]);
		int btnHeight=(int) (btnWidth*Constants.ViewSize.BUTTON_PROBLEM[index+2]);

		// The two branches differ only in the background type given to each field.
		if(isPortrait){
			etOldPassword=new BasePasswordEditText(mContext);
			etOldPassword.setBackgroundType(9);
			etNewPassword=new BasePasswordEditText(mContext);
			etNewPassword.setBackgroundType(9);
		}else{
			etOldPassword=new BasePasswordEditText(mContext);
			etOldPassword.setBackgroundType(8);
			etNewPassword=new BasePasswordEditText(mContext);
			etNewPassword.setBackgroundType(8);
		}

		// Runs after the fields are created but before they are added, so the account line comes
		// first in centerContainer.
		showGuestInfo();
		//输入框设置
		etOldPassword.getEt().setHint(getString("old_password"));
		LinearLayout.LayoutParams etParams = new LinearLayout.LayoutParams(inputWidth, inputHeight);
		etParams.topMargin = (int) (0.8 * mTextSize);
		centerContainer.addView(etOldPassword,etParams);

		etNewPassword.getEt().setHint(getString("new_password"));
		// Reuses etParams, so both fields share one size and the top margin of 0.8 text sizes.
		centerContainer.addView(etNewPassword,etParams);

		//按钮设置
		btnConfirm=new BaseButton(mContext, false, true);
		btnConfirm.setTextColorSign(7);
		btnConfirm.getTv().setText(getString("btn_ok"));
		LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(btnWidth, btnHeight);
		btnParams.topMargin = (int) (0.8 * mTextSize);
		centerContainer.addView(btnConfirm,btnParams);
	}
	private void showGuestInfo() {
		tvAccount=new TextView(mContext);
		tvAccount.setGravity(Gravity.CENTER);
		tvAccount.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTextSize*0.8));
		tvAccount.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(mContext, "ui_text_help_center")));
		// Formats member_name_detail with fixed account text; callers can change it through
		// getTvAccount.
		String s=String.format(getString("member_name_detail"), "xxxxxx");
		tvAccount.setText(s);
		if (isPortrait) {
			LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// Portrait leaves a top gap of five text sizes and landscape one, for example 200 or
			// 40 pixels at a text size of 40.
			tvParams.topMargin=(int) (5*mTextSize);
			centerContainer.addView(tvAccount,tvParams);
		}else{
			LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			tvParams.topMargin=(int) (1*mTextSize);
			centerContainer.addView(tvAccount,tvParams);
		}
	}

	public EditText getEtOldPassword() {
		// etOldPassword is assigned only in initView, so a call made earlier dereferences null and
		// throws NullPointerException.
		return etOldPassword.getEt();
	}

	public EditText getEtNewPassword() {
		return etNewPassword.getEt();
	}

	public BaseButton getBtnConfirm() {
		return btnConfirm;
	}

	public TextView getTvAccount() {
		return tvAccount;
	}

	@Override
	public List<BaseButton> getBottomBtnList() {
		// Each call returns a fresh one-element list holding a new help-center button.
		List<BaseButton>btnList=new ArrayList<BaseButton>();
		BaseButton btnUserHelpCenter=new BaseButton(mContext,true,false);
		btnUserHelpCenter.getTv().setText(getString("user_help_center"));
		btnList.add(btnUserHelpCenter);
		return btnList;
	}

}
