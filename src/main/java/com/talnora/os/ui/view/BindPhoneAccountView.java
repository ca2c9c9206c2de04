/*
 * Builds the page for binding a phone account: a guest-number line, a verification-code input with
 * its send button, and a password input with an upgrade button, all added into the base class's
 * centerContainer. initView first adds the guest line. It then sizes the inputs and buttons from
 * the screen width, creates the four controls and places them according to orientation. In
 * portrait the four controls go one after another into centerContainer; in landscape they form two
 * horizontal rows, the second below the first. getBottomBtnList supplies one help-center button
 * for the bottom area.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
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

/**绑定手机账号页*/
public class BindPhoneAccountView extends BaseRelativeLayout {
/**
 * These four controls are assigned by the new... helpers during initView and stay null until it
 * runs.
 */
private BaseEditText etVercode;
private BaseButton btnVercode;
private BasePasswordEditText etPassword;
private BaseButton btnUpgrade;
	
	public BindPhoneAccountView(Context context) {
		super(context);
	}

	@Override
	public void initView() {
		// Runs before any other control is added, so the guest line is the first child initView
		// puts into centerContainer.
		showGuestInfo();
		
		//通过屏幕宽度来计算验证码输入框的大小
		int etVercodeWidth=(int) (mScreenWidth*Constants.ViewSize.EDITTEXT_VERCODE[index]);
		// Height is derived from the width, not the screen height: with mScreenWidth 1080 and
		// ratios 0.5 at index and 0.2 at index+2, the field is 540 by 108 pixels.
		int etVercodeHeight=(int) (etVercodeWidth*Constants.ViewSize.EDITTEXT_VERCODE[index+2]);
		//通过屏幕宽度来计算按钮的大小
		int btnVercodeWidth=(int) (mScreenWidth*Constants.ViewSize.BUTTON_VERCODE[index]);
		int btnVercodeHeight=(int) (btnVercodeWidth*Constants.ViewSize.BUTTON_VERCODE[index+2]);
		
		//新建动态控件
		newVercodeEditText();
		// All four controls must exist before either layout branch below adds them.
		newVercodeBtn();
		newPasswordEditText();
		newUpgradeBtn();
		
		if (isPortrait) {
			//输入框
			LinearLayout.LayoutParams pUpgradeParams = new LinearLayout.LayoutParams(etVercodeWidth, etVercodeHeight);
			// One params object serves both input fields and vCodeParams serves both buttons, so
			// each field and each button gets the same size and a top margin of 0.8 text sizes.
			pUpgradeParams.topMargin = (int) (0.8 * mTextSize);
			centerContainer.addView(etVercode,pUpgradeParams);
			
			LinearLayout.LayoutParams vCodeParams = new LinearLayout.LayoutParams(btnVercodeWidth, btnVercodeHeight);
			vCodeParams.topMargin = (int) (0.8 * mTextSize);
			centerContainer.addView(btnVercode,vCodeParams);
			centerContainer.addView(etPassword,pUpgradeParams);
			centerContainer.addView(btnUpgrade,vCodeParams);
		}else{
			// Landscape wraps the controls in a RelativeLayout holding two horizontal rows: the
			// code field beside its button, then the password field beside the upgrade button.
			RelativeLayout rl_upgrade=new RelativeLayout(mContext);
			RelativeLayout.LayoutParams rlParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			centerContainer.addView(rl_upgrade, rlParams1);
			
			LinearLayout vercodeLl=new LinearLayout(mContext);
			vercodeLl.setOrientation(LinearLayout.HORIZONTAL);
			// A generated id is needed so that the second row's BELOW rule has this row to anchor
			// to.
			vercodeLl.setId(View.generateViewId());
			
			RelativeLayout.LayoutParams vercodeRParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			vercodeRParams.topMargin=(int) (0.8 * mTextSize);
			rl_upgrade.addView(vercodeLl, vercodeRParams);
			
			LinearLayout.LayoutParams etVercodeParams1 = new LinearLayout.LayoutParams(etVercodeWidth, etVercodeHeight);
			vercodeLl.addView(etVercode, etVercodeParams1);
			
			LinearLayout.LayoutParams btnVercodeParams1 = new LinearLayout.LayoutParams(btnVercodeWidth, btnVercodeHeight);
			vercodeLl.addView(btnVercode,btnVercodeParams1);
			
			LinearLayout pwUpgradeLl=new LinearLayout(mContext);
			pwUpgradeLl.setId(View.generateViewId());
			pwUpgradeLl.setOrientation(LinearLayout.HORIZONTAL);
			
			RelativeLayout.LayoutParams pwUpgradeRParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			pwUpgradeRParams.topMargin=(int) (0.8 * mTextSize);
			// Puts the password row under the code row; without this rule both rows would overlap
			// at the top of rl_upgrade.
			pwUpgradeRParams.addRule(RelativeLayout.BELOW, vercodeLl.getId());
			rl_upgrade.addView(pwUpgradeLl, pwUpgradeRParams);
			
			LinearLayout.LayoutParams etPwParams1 = new LinearLayout.LayoutParams(etVercodeWidth, etVercodeHeight);
			pwUpgradeLl.addView(etPassword,etPwParams1);
			
			LinearLayout.LayoutParams btnUpgradeParams1 = new LinearLayout.LayoutParams(btnVercodeWidth, btnVercodeHeight);
			pwUpgradeLl.addView(btnUpgrade, btnUpgradeParams1);
			
			
		}
	}
	/**验证码模块starts*/
	private void newVercodeEditText() {
		etVercode=new BaseEditText(mContext,9);
		etVercode.getEditText().setHint(getString("hint_vercode"));
	}
	private void newVercodeBtn() {
		btnVercode=new BaseButton(mContext, false, true);
		btnVercode.setTextColorSign(7);
		// The label is the btn_vercode format string with 60 substituted into its placeholder.
		String s=String.format(getString("btn_vercode"), 60);
		btnVercode.getTv().setText(s);
	}
	/**验证码模块ends*/
	/**密码模块starts*/
	private void newPasswordEditText() {
		etPassword=new BasePasswordEditText(mContext);
		etPassword.setBackgroundType(9);
		etPassword.getEt().setHint(getString("hint_password"));
	}
	private void newUpgradeBtn() {
		btnUpgrade=new BaseButton(mContext, false, true);
		btnUpgrade.setTextColorSign(7);
		btnUpgrade.getTv().setText(getString("btn_upgrade"));
	}
	/**密码模块ends*/
	/**游客信息模块starts*/
	private void showGuestInfo(){
		// A wrap-content horizontal row whose children are centred horizontally; it holds only the
		// guest text.
		LinearLayout llGuest=new LinearLayout(mContext);
		llGuest.setOrientation(LinearLayout.HORIZONTAL);
		llGuest.setGravity(Gravity.CENTER_HORIZONTAL);
		LinearLayout.LayoutParams llGuestParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		centerContainer.addView(llGuest, llGuestParams);
		
		//游客编号
		TextView tvGuest=new TextView(mContext);
		tvGuest.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTextSize*0.8));
		// The colour id is looked up by resource name at runtime through EfunResourceUtil and then
		// resolved through getResources.
		tvGuest.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(mContext, "ui_text_help_center")));
		// The guest string is a format pattern; the number text is substituted into it.
		tvGuest.setText(String.format(getString("guest"),"+xxx xxxxxx"));
		llGuest.addView(tvGuest);
	}
	/**游客信息模块ends*/
	
	@Override
	public List<BaseButton> getBottomBtnList() {
		// Builds a new list and a new button on every call; no click listener is attached here.
		List<BaseButton>btnList=new ArrayList<BaseButton>();
		BaseButton btnUserHelpCenter=new BaseButton(mContext,true,false);
		btnUserHelpCenter.getTv().setText(getString("user_help_center"));
		btnList.add(btnUserHelpCenter);
		return btnList;
	}
}
