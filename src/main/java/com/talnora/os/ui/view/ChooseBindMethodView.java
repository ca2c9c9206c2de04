/*
 * Builds the page for choosing a binding method: two round text buttons, phone and efun, side by
 * side in a row inside centerContainer. The sign given to the constructor picks their labels:
 * UPGRADE_STYLE gives the upgrade texts and any other value gives the member texts. Button sizes
 * come from the screen width, and margins come from the text size, with different gaps in portrait
 * and landscape. Callers reach both buttons through getBtnPhone and getBtnEfun after initView.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.ui.view.base.BaseButton;
import com.talnora.os.ui.view.base.BaseRelativeLayout;
import com.talnora.os.ui.view.base.ZoomTextView;
import com.talnora.os.utils.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择绑定方式页
 *
 */
public class ChooseBindMethodView extends BaseRelativeLayout {

	private TextView btnPhone;
	private TextView btnEfun;

	//增加标识,表明进入升级界面的途径
	public static final int UPGRADE_STYLE=1;
	public static final int DEFAULT=2;
	/**
	 * sign is passed to the base constructor; initView compares the inherited sign field with
	 * UPGRADE_STYLE.
	 */
	public ChooseBindMethodView(Context context,int sign) {
		super(context, sign);
	}

	@Override
	public void initView() {
		//通过屏幕宽度来计算按钮的大小
		int btnWidth=(int) (mScreenWidth*Constants.ViewSize.CIRCLE_BUTTON[index]);
		int btnHeight=(int) (btnWidth*Constants.ViewSize.CIRCLE_BUTTON[index+2]);

		// No orientation is set, so the row keeps LinearLayout's default horizontal orientation
		// and the two buttons sit side by side.
		LinearLayout llBtn=new LinearLayout(mContext);
		//竖屏横屏相关设计
		LinearLayout.LayoutParams llParams;
		if (isPortrait) {
			llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// Portrait pushes the row down seven text sizes, landscape only one.
			llParams.topMargin = (int) (7 * mTextSize);
		}else{
			llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			llParams.topMargin = (int) (1 * mTextSize);
		}
		centerContainer.addView(llBtn,llParams);

		//两种绑定方式设置
		//手机账号
		btnPhone=getBindMethodBtn();
		btnPhone.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(mContext, "efun_ui_phone_bind_bg"));
		//增加一个文字切换的机制
		if (sign==UPGRADE_STYLE) {
			btnPhone.setText(getString("phone_upgrade"));
		}else {
			btnPhone.setText(getString("phone_member"));
		}
		LinearLayout.LayoutParams btnPhoneParams = new LinearLayout.LayoutParams(btnWidth, btnHeight);
		btnPhoneParams.gravity = Gravity.CENTER_VERTICAL;
		llBtn.addView(btnPhone,btnPhoneParams);


		//efun账号
		btnEfun=getBindMethodBtn();
		btnEfun.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(mContext, "efun_ui_efun_bind_bg"));
		//增加一个文字切换的机制
		if (sign==UPGRADE_STYLE) {
			btnEfun.setText(getString("efun_upgrade"));
		}else {
			btnEfun.setText(getString("efun_member"));
		}
		LinearLayout.LayoutParams btnEfunParams = new LinearLayout.LayoutParams(btnWidth, btnHeight);
		if (isPortrait) {
			// The gap between the buttons is one text size in portrait and two in landscape, for
			// example 40 or 80 pixels at a text size of 40.
			btnEfunParams.leftMargin = (int) (1 * mTextSize);
		}else{
			btnEfunParams.leftMargin = (int) (2 * mTextSize);
		}
		btnEfunParams.gravity = Gravity.CENTER_VERTICAL;
		llBtn.addView(btnEfun,btnEfunParams);
	}

	/**
	 * Creates a new ZoomTextView with the shared text size, centring and colour on each call; the
	 * caller sets its background, text and layout.
	 */
	public TextView getBindMethodBtn() {
		TextView mBtn=new ZoomTextView(mContext);
		//本地语言为中文时增加内边距
		if (language.equalsIgnoreCase("zh_ch")) {
			mBtn.setPadding(
					(int)(1.4*mTextSize),(int)(1.4*mTextSize),
					(int)(1.4*mTextSize),(int)(1.4*mTextSize));
		}
		mBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTextSize*0.8));
		mBtn.setGravity(Gravity.CENTER);
		mBtn.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(mContext, "ui_text_upgrade_member_color")));
		return mBtn;
	}

	public TextView getBtnEfun() {
		return btnEfun;
	}

	public TextView getBtnPhone() {
		return btnPhone;
	}

	@Override
	public List<BaseButton> getBottomBtnList() {
		List<BaseButton>btnList=new ArrayList<BaseButton>();
		BaseButton btnUserHelpCenter=new BaseButton(mContext,true,false);
		btnUserHelpCenter.getTv().setText(getString("user_help_center"));
		btnList.add(btnUserHelpCenter);
		return btnList;
	}

}
