/*
 * Builds the account-and-password login screen on BaseRelativeLayout. initView stacks the account
 * field, the password field, the login button and a remember-password selector in centerContainer,
 * sized from Constants.ViewSize by the inherited width and index. getBottomBtnList builds the
 * problems, become-member and password-retrieval buttons and also stores them in fields. The
 * getters for those three buttons return null until getBottomBtnList has run, and each later call
 * replaces them with new instances.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.ui.view.base.BaseButton;
import com.talnora.os.ui.view.base.BaseEditText;
import com.talnora.os.ui.view.base.BasePasswordEditText;
import com.talnora.os.ui.view.base.BaseRelativeLayout;
import com.talnora.os.ui.view.base.BaseSelector;
import com.talnora.os.utils.Constants;

import java.util.ArrayList;
import java.util.List;

public class EfunLoginView extends BaseRelativeLayout{

	private BaseButton btnProblem;
	private BaseButton btnMember;
	private BaseButton btnPassword;
	private BaseButton btnLogin;
	private BaseSelector seRemember;
	private BaseEditText etAccount;
	private BasePasswordEditText etPassword;
	
	public EfunLoginView(Context context) {
		super(context);
	}

	@Override
	public void initView() {
		int editHeight;		//输入框高度
		int buttonWidth;
		int buttonHeight;
		// The width is the screen-width fraction at index and the height is that width times the
		// ratio at index + 2; the login button uses the BUTTON_PROBLEM pair the same way.
		int editWidth = (int)(mScreenWidth * Constants.ViewSize.BUTTON_PASSWORD_RETRIEVAL[index]);
		editHeight = (int)(editWidth * Constants.ViewSize.BUTTON_PASSWORD_RETRIEVAL[index + 2]);
		
		//登录按钮及大小
		buttonWidth = (int)(mScreenWidth * Constants.ViewSize.BUTTON_PROBLEM[index]);
		buttonHeight = (int)(buttonWidth * Constants.ViewSize.BUTTON_PROBLEM[index + 2]);
		
		LinearLayout.LayoutParams refTmp;
		//账号
		{
			// Both fields take background type 6 in portrait and 5 in landscape so they match;
			// only portrait adds the six-text-size gap above the account field.
			if (isPortrait) {
				etAccount = new BaseEditText(mContext, 6);
				etPassword = new BasePasswordEditText(mContext);
				etPassword.setBackgroundType(6);
				etPassword.isShowPassword(false);
				refTmp = new LinearLayout.LayoutParams(editWidth, editHeight);
				refTmp.topMargin = (int)(6*mTextSize);
			}else{
				etAccount = new BaseEditText(mContext, 5);
				etPassword = new BasePasswordEditText(mContext);
				etPassword.setBackgroundType(5);
				etPassword.isShowPassword(false);
				refTmp = new LinearLayout.LayoutParams(editWidth, editHeight);
			}
			
			etAccount.getEditText().setHint(getString("hint_enter_member_name"));
			centerContainer.addView(etAccount, refTmp);
    		// The password field gets fresh params because the account field already owns the
    		// previous instance and its top margin.
    		refTmp = new LinearLayout.LayoutParams(editWidth, editHeight);
    		refTmp.topMargin = (int)(mTextSize *0.5);
    		etPassword.getEt().setHint(getString("hint_password"));
    		centerContainer.addView(etPassword,refTmp);
			
		}
		
		//登录按钮
		{
			btnLogin = new BaseButton(mContext, false, true);
			btnLogin.setTextAndbackground(true);
			// Text colour sign 4 is shared with the become-member and password-retrieval bottom
			// buttons.
			btnLogin.setTextColorSign(4);
			btnLogin.getTv().setText(getString("btn_login"));
			refTmp = new LinearLayout.LayoutParams(buttonWidth,buttonHeight);
			refTmp.topMargin = (int) (mTextSize *0.5);
			centerContainer.addView(btnLogin,refTmp);
		}
		
		//记住密码选中栏
		{
			seRemember = new BaseSelector(mContext);
			seRemember.setDesc(getString("hint_remember_password"));
			refTmp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			refTmp.topMargin = (int) (mTextSize *0.5);
			refTmp.gravity = Gravity.CENTER;
			centerContainer.addView(seRemember, refTmp);
		}
	}

	@Override
	public List<BaseButton> getBottomBtnList() {
		List<BaseButton> btnList = new ArrayList<BaseButton>();
		BaseButton btn;
		
		//常见问题
		{
			
			// The list order is problems, become member, password retrieval; the first and last
			// also carry an icon.
			btn = new BaseButton(mContext,false, false);
			btn.getIv().setImageResource(EfunResourceUtil.findDrawableIdByName(mContext, "efun_ui_question_mark"));
			btn.getTv().setText(getString("btn_problems"));
			btnList.add(btn);
			// Kept so getBtnProblem can return it; the other two buttons are stored the same way.
			btnProblem = btn;
		}
		
		//注册会员
		{
			btn = new BaseButton(mContext,false, true);
			btn.setTextColorSign(4);
			btn.getTv().setText(getString("btn_become_memeber"));
			btnList.add(btn);
			btnMember = btn;
		}
		
		//忘记密码
		{
			
			btn = new BaseButton(mContext, false, false);
			btn.setTextColorSign(4);
			btn.getIv().setImageResource(EfunResourceUtil.findDrawableIdByName(mContext, "efun_ui_efun_password_retrieval_key"));
			btn.getTv().setText(getString("btn_password_retrieval"));
			btnList.add(btn);
			btnPassword = btn;
		}
		
		return btnList;
	}
	

	public EditText getEtAccount(){
		return etAccount.getEditText();
	}
	public EditText getEtPassword(){
		return etPassword.getEt();
	}
	
		public BaseButton getBtnLogin(){
		return btnLogin;
	}
	
	public BaseButton getBtnPassword(){
		return btnPassword;
	}
	
	public BaseButton getBtnMember(){
		return btnMember;
	}
	
	public BaseButton getBtnProblem(){
		return btnProblem;
	}
	
	public BaseSelector getSeRemember(){
		return seRemember;
	}
}
