/*
 * Provides a button built as a horizontal LinearLayout holding an optional icon and a centred bold
 * text view, with optional background. The two constructor flags decide which parts exist and the
 * default text colour; setTextColorSign later recolours the text from a small set of codes. Touch
 * handling shrinks the button slightly while pressed and restores it on release or cancel before
 * normal click handling runs.
 */
package com.talnora.os.ui.view.base;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.utils.Constants;
import com.talnora.os.utils.EfunUIHelper;

public class BaseButton extends LinearLayout {

	/** 默认按钮无前面的图标 */
	private boolean onlyText = false;
	/** 是否有text_background样式 */
	private boolean textAndbackground = false;

	private ImageView iv;
	private TextView tv;

	private Context mContext;

	/**
	 * The flags are stored before initView runs because it reads them to decide which child views
	 * to create.
	 */
	public BaseButton(Context context, boolean onlyText, boolean textAndbackground) {
		super(context);
		this.onlyText = onlyText;
		this.textAndbackground = textAndbackground;
		mContext = context;
		initView(context);
	}

	private void initView(Context mContext) {

		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER);

		// Index 0 is landscape and 1 portrait; QUESTION_MARK holds a width ratio at index and a
		// height-to-width ratio at index + 2.
		int index = EfunUIHelper.getInstance(mContext).isPortrait() ? 1 : 0;
		int width = (int) (EfunUIHelper.getInstance(mContext).getPxWidth() * Constants.ViewSize.QUESTION_MARK[index]);
		int height = (int) (width * Constants.ViewSize.QUESTION_MARK[index + 2]);

		//点击前背景，onlyText表示按钮没有背景色
		if (!onlyText) {
			setBackgroundResource(EfunResourceUtil.findDrawableIdByName(mContext, "efun_ui_btn_bg"));
		}
		//默认按钮都两边都有，除非特殊约定
		if (!onlyText && !textAndbackground) {
			iv = new ImageView(mContext);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
			layoutParams.leftMargin = (int) (width * 0.3);
			addView(iv, layoutParams);
		}

		tv = new TextView(mContext);
		tv.setGravity(Gravity.CENTER);
		// Text size is 80% of the icon width in raw pixels, even when no icon is created.
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (width * 0.8));
		tv.getPaint().setFakeBoldText(true);

		LinearLayout.LayoutParams layoutParams;
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Icon buttons get the problem colour and side margins around the text; other buttons use
		// the help colour with no margins.
		if (!onlyText && !textAndbackground) {
			tv.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(mContext, "ui_btn_problem")));
			layoutParams.rightMargin = (int) (width * 0.5);
			layoutParams.leftMargin = (int) (width * 0.2);
		} else {
			tv.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(mContext, "ui_text_help")));
		}

		addView(tv, layoutParams);

	}

	/**
	 * 设置文字颜色
	 */
	public void setTextColorSign(int sign) {
		// Codes 4, 7, 1 and 10 pick specific colour resources; any other code falls back to the
		// same colour as 10.
		switch (sign) {
			case 4: {
				tv.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(mContext, "ui_btn_efun_login")));
				break;
			}
			case 7: {
				tv.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(mContext, "ui_btn_help_center")));
				break;
			}
			case 1: {
				tv.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(mContext, "ui_btn_phone_login")));
				break;
			}
			case 10: {
				tv.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(mContext, "ui_btn_problem")));
				break;
			}
			default: {
				tv.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(mContext, "ui_btn_problem")));
				break;
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Scaling is skipped while disabled, so disabled buttons show no press feedback.
		if (isEnabled()) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					setScaleX(0.95f);
					setScaleY(0.95f);
					break;
				case MotionEvent.ACTION_UP:
					setScaleX(1f);
					setScaleY(1f);
					break;
				case MotionEvent.ACTION_CANCEL:
					setScaleX(1f);
					setScaleY(1f);
					break;
			}
		}

		// Always delegating to the superclass keeps click and long-click handling working after
		// the scale change.
		return super.onTouchEvent(event);
	}

	public ImageView getIv() {
		return iv;
	}

	public TextView getTv() {
		return tv;
	}

	public boolean isOnlyText() {
		return onlyText;
	}

	/**
	 * The flags are only read during construction; changing them later does not add or remove the
	 * icon, background or colour.
	 */
	public void setOnlyText(boolean onlyText) {
		this.onlyText = onlyText;
	}

	public boolean isTextAndbackground() {
		return textAndbackground;
	}

	public void setTextAndbackground(boolean textAndbackground) {
		this.textAndbackground = textAndbackground;
	}

}
