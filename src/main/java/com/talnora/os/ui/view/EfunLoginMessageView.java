/*
 * Lays out a single account-entry screen on BaseRelativeLayout. initView sizes a member-name field
 * and a next button from Constants.ViewSize using the inherited screen width and orientation
 * index, and stacks them in centerContainer. getBottomBtnList supplies one help-centre button, and
 * callers reach the field's EditText and the next button through the getters.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.talnora.os.ui.view.base.BaseButton;
import com.talnora.os.ui.view.base.BaseEditText;
import com.talnora.os.ui.view.base.BaseRelativeLayout;
import com.talnora.os.utils.Constants;

import java.util.ArrayList;
import java.util.List;

public class EfunLoginMessageView extends BaseRelativeLayout{

	private BaseButton btnLogin;
	private BaseEditText etAccount;
	
	public EfunLoginMessageView(Context context) {
		super(context);
	}

	@Override
	public void initView() {
		int editHeight;		//输入框高度
		int buttonWidth;
		int buttonHeight;
		// The width is the screen-width fraction at index and the height is that width times the
		// ratio at index + 2; the button uses the BUTTON_PROBLEM pair the same way.
		int editWidth = (int)(mScreenWidth * Constants.ViewSize.BUTTON_PASSWORD_RETRIEVAL[index]);
		editHeight = (int)(editWidth * Constants.ViewSize.BUTTON_PASSWORD_RETRIEVAL[index + 2]);
		
		//登录按钮及大小
		buttonWidth = (int)(mScreenWidth * Constants.ViewSize.BUTTON_PROBLEM[index]);
		buttonHeight = (int)(buttonWidth * Constants.ViewSize.BUTTON_PROBLEM[index + 2]);
		
		
		LinearLayout.LayoutParams refTmp;
		//账号
		{
			
			// Both orientations build the same field; only portrait pushes it down by six text
			// sizes.
			if(isPortrait){
				etAccount = new BaseEditText(mContext, 9);
				refTmp = new LinearLayout.LayoutParams(editWidth, editHeight);
				refTmp.topMargin = (int)(6*mTextSize);
			}else{
				etAccount = new BaseEditText(mContext, 9);
				refTmp = new LinearLayout.LayoutParams(editWidth, editHeight);
			}
			
			
			etAccount.getEditText().setHint(getString("hint_enter_member_name"));
			centerContainer.addView(etAccount, refTmp);
		}
		
		//登录按钮
		{
			btnLogin = new BaseButton(mContext, false, true);
			btnLogin.setTextAndbackground(true);
			btnLogin.setTextColorSign(7);
			btnLogin.getTv().setText(getString("btn_next"));
			refTmp = new LinearLayout.LayoutParams(buttonWidth,buttonHeight);
			refTmp.topMargin = (int) (mTextSize *0.5);
			centerContainer.addView(btnLogin,refTmp);
		}
	}

	@Override
	public List<BaseButton> getBottomBtnList() {
		// Each call builds a new list and button, and the button is kept in no field, so the list
		// is the only handle to it.
		List<BaseButton> btnList = new ArrayList<BaseButton>();
		BaseButton btn;
		
		//帮助中心
		{
			btn = new BaseButton(mContext,true, false);
			btn.getTv().setText(getString("user_help_center"));
			btnList.add(btn);
		}
		
		return btnList;
	}
	

	public EditText getEtAccount(){
		return etAccount.getEditText();
	}
	
	public BaseButton getBtnLogin(){
		return btnLogin;
	}
}
