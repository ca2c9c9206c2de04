/*
 * Builds the first step of password retrieval on BaseRelativeLayout. initView places a member-name
 * field and a next button in centerContainer, sized from Constants.ViewSize by the inherited width
 * and index. getBottomBtnList supplies one problems button with a question-mark icon.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.widget.LinearLayout;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.ui.view.base.BaseButton;
import com.talnora.os.ui.view.base.BaseEditText;
import com.talnora.os.ui.view.base.BaseRelativeLayout;
import com.talnora.os.utils.Constants;

import java.util.ArrayList;
import java.util.List;

public class EfunPasswordRetrievalView extends BaseRelativeLayout{
	
	private BaseEditText etAccount;
	private BaseButton btnRegister;

	public EfunPasswordRetrievalView(Context context) {
		super(context);
	}

	@Override
	public void initView() {
		int editHeight;		//输入框高度
		int buttonWidth;
		int buttonHeight;
		int editWidth = (int)(mScreenWidth * Constants.ViewSize.BUTTON_PASSWORD_RETRIEVAL[index]);
		editHeight = (int)(editWidth * Constants.ViewSize.BUTTON_PASSWORD_RETRIEVAL[index + 2]);
		
		//下一步按钮大小
		buttonWidth = (int)(mScreenWidth * Constants.ViewSize.BUTTON_PROBLEM[index]);
		buttonHeight = (int)(buttonWidth * Constants.ViewSize.BUTTON_PROBLEM[index + 2]);
		
		// The params are made before the branch, so each orientation only sets the top margin:
		// five text sizes in portrait and one in landscape.
		LinearLayout.LayoutParams refTmp = new LinearLayout.LayoutParams(editWidth, editHeight);
		//账号
		{
			if (isPortrait) {
				etAccount = new BaseEditText(mContext, 6);
				refTmp.topMargin = (int)(5*mTextSize);
			}else{
				etAccount = new BaseEditText(mContext, 5);
				refTmp.topMargin = (int)(mTextSize);
			}
			
			etAccount.getEditText().setHint(getString("hint_enter_member_name"));
			centerContainer.addView(etAccount, refTmp);
		}
		
		//下一步按钮
		{
			btnRegister = new BaseButton(mContext, false, true);
			btnRegister.getTv().setText(getString("btn_next"));
			btnRegister.setTextColorSign(4);
			// refTmp is replaced rather than changed, because the account field still holds the
			// earlier params instance.
			refTmp = new LinearLayout.LayoutParams(buttonWidth,buttonHeight);
			refTmp.topMargin = (int) (mTextSize);
			centerContainer.addView(btnRegister,refTmp);
		}
	}

	@Override
	public List<BaseButton> getBottomBtnList() {
		// Each call builds a new list and button, and the button is kept in no field.
		List<BaseButton> btnList = new ArrayList<BaseButton>();
		BaseButton btn;
		
		
		//疑问
		{
			btn = new BaseButton(mContext,false, false);
			btn.getIv().setImageResource(EfunResourceUtil.findDrawableIdByName(mContext, "efun_ui_question_mark"));
			btn.getTv().setText(getString("btn_problems"));
			btnList.add(btn);
		}
		
		return btnList;
	}
	
	
	
	
}
