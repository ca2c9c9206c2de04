/*
 * Lays out the form that upgrades a guest account to a member account: a notice line, account and
 * password fields and a confirm button, stacked in centerContainer, plus one help button for the
 * bottom bar. Sizes come from Constants.ViewSize tables, read at index for the width ratio and at
 * index + 2 for the height ratio. The getters hand out the inner EditText of each field so callers
 * read the input directly.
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
import com.talnora.os.ui.view.base.BaseEditText;
import com.talnora.os.ui.view.base.BasePasswordEditText;
import com.talnora.os.ui.view.base.BaseRelativeLayout;
import com.talnora.os.utils.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * 游客账号升级为会员账号页
 */
public class BindEfunAccountView extends BaseRelativeLayout {

	private TextView tvDesc;
	private BaseEditText etAccount;		//member name
	private BasePasswordEditText etPassword;
	private BaseButton btnConfirm;

	public BindEfunAccountView(Context context) {
		super(context);
	}

	@Override
	public void initView() {
		// Width is the screen width times the table's ratio, and height is that width times a
		// second ratio, so fields keep their shape. For example, 1000 px times 0.8 gives 800, and
		// 800 times 0.15 gives 120.
		int fragmentWidth = (int) (mScreenWidth * Constants.ViewSize.BUTTON_PASSWORD_RETRIEVAL[index]);
		int fragmentHeight = (int) (fragmentWidth * Constants.ViewSize.BUTTON_PASSWORD_RETRIEVAL[index + 2]);

		int textWidth = (int) (mScreenWidth * Constants.ViewSize.BUTTON_PROBLEM[index]);
		int textHeight = (int) (textWidth * Constants.ViewSize.BUTTON_PROBLEM[index + 2]);

		// Both fields take background type 9 in portrait and 8 in landscape, so they always match
		// each other.
		if(isPortrait){
			etAccount = new BaseEditText(mContext,9);
			etPassword = new BasePasswordEditText(mContext);
			etPassword.setBackgroundType(9);
		}else{
			etAccount = new BaseEditText(mContext,8);
			etPassword = new BasePasswordEditText(mContext);
			etPassword.setBackgroundType(8);
		}

		//notice text
		showGuestInfo();

		//member name
		etAccount.getEditText().setHint(getString("hint_enter_member_name"));
		// The same params serve both fields, giving them equal size and top margin.
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(fragmentWidth, fragmentHeight);
		lp2.topMargin = (int) (mTextSize * 0.8);
		centerContainer.addView(etAccount, lp2);

		//password
		etPassword.getEt().setHint(getString("hint_password"));
		centerContainer.addView(etPassword, lp2);

		//confirm btn
		btnConfirm = new BaseButton(mContext,false,true);
		btnConfirm.getTv().setText(getString("btn_upgrade"));
		btnConfirm.setTextColorSign(7);

		LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(textWidth,textHeight);
		lp3.topMargin = (int) (mTextSize * 0.8);
		centerContainer.addView(btnConfirm, lp3);

	}

	/**
	 * 显示guest账号提示文字
	 */
	private void showGuestInfo() {
		LinearLayout.LayoutParams lpText = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		tvDesc = new TextView(mContext);
		tvDesc.setGravity(Gravity.CENTER);

		tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTextSize * 0.8));
		tvDesc.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(mContext, "ui_text_help_center")));

		String key = "guest";
		String accVal = "+xxx xxxxxx";
		// The "guest" string is formatted with the literal "+xxx xxxxxx", and getTvDesc lets
		// callers change the text later.
		String oldName = String.format(getString(key),accVal);
		tvDesc.setText(oldName);

		// Only portrait adds the large top margin of five text sizes.
		if(isPortrait){
			lpText.topMargin = (int) (mTextSize * 5.0F);
		}
		centerContainer.addView(tvDesc, lpText);
	}

	public EditText getEtAccount() {
		return etAccount.getEditText();
	}

	public EditText getEtPassword() {
		return etPassword.getEt();
	}

	public BaseButton getBtnConfirm() {
		return btnConfirm;
	}
	public TextView getTvDesc() {
		return tvDesc;
	}

	@Override
	public List<BaseButton> getBottomBtnList() {
		List<BaseButton> btnList = new ArrayList<>();
		BaseButton btnHelp = new BaseButton(mContext,true,false);	// 帮助中心
		btnHelp.getTv().setText(getString("user_help_center"));
		btnList.add(btnHelp);
		return btnList;
	}

}
