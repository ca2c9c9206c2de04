/*
 * Builds one country-list item in code: a letter header strip, then a white row showing the
 * country name on the left, its calling code on the right and a thin divider along its top. The
 * constructor runs initData before initView because initView sizes everything from mTextSize and
 * letterWidth. Sizes and margins scale with the text size reported by EfunUIHelper. The getters
 * let the caller fill in the texts and show or hide the header and divider for each item.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.utils.EfunUIHelper;

public class CountryListItemView extends LinearLayout {

	private TextView tvLetter; // 国家首字母
	/**
	 * The right margin kept free beside the country row: 6.2% of the screen width in portrait, or
	 * of the screen height in landscape.
	 */
	private int letterWidth;
	private View divideLine;
	private TextView tvCountry; // 国家名
	private TextView tvCode; // 国家区号

	public CountryListItemView(Context context) {
		super(context);
		// Order matters: initView reads mTextSize and letterWidth, and only initData assigns them.
		initData(context);
		initView(context);
	}

	private void initView(Context context) {
		// HotTag
		tvLetter = new TextView(context);

		tvLetter.setGravity(Gravity.CENTER_VERTICAL);
		tvLetter.setVisibility(View.VISIBLE);
		// The header text is 0.6 text sizes and its strip is 1.8 text sizes tall, for example 24
		// and 72 pixels at a text size of 40.
		tvLetter.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTextSize * 0.6));
		tvLetter.setBackgroundColor(getResources().getColor(EfunResourceUtil.findColorIdByName(context, "ui_hot_tag_bg_color")));

		tvLetter.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(context, "ui_hot_tag_color")));
		tvLetter.setPadding((int) (mTextSize), (int) (0.5 * mTextSize),
				(int) (0.5 * mTextSize), (int) (0.5 * mTextSize));
		LinearLayout.LayoutParams tvHotTagParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, (int) (1.8 * mTextSize));

		addView(tvLetter, tvHotTagParams);

		// 国家列表行
		RelativeLayout rlCountry = new RelativeLayout(context);
		rlCountry.setBackgroundColor(Color.WHITE);
		// The row height is three text sizes, for example 120 pixels at a text size of 40.
		int height = (int) (mTextSize * 3f);
		LinearLayout.LayoutParams rlCountryParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
		rlCountryParams.rightMargin = letterWidth;
		this.addView(rlCountry, rlCountryParams);

		// 国家名
		tvCountry = new TextView(context);
		tvCountry.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTextSize * 0.8));
		RelativeLayout.LayoutParams tvCountryParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tvCountryParams.addRule(RelativeLayout.CENTER_VERTICAL);
		tvCountryParams.leftMargin = (int) mTextSize;
		rlCountry.addView(tvCountry, tvCountryParams);

		// 国家区号
		tvCode = new TextView(context);
		tvCode.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTextSize * 0.8));
		RelativeLayout.LayoutParams tvAreaCodeParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tvAreaCodeParams.addRule(RelativeLayout.CENTER_VERTICAL);
		tvAreaCodeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		tvAreaCodeParams.rightMargin = (int) (mTextSize * 0.5f);
		rlCountry.addView(tvCode, tvAreaCodeParams);

		// 行顶部的分割线
		divideLine = new View(context);
		// The divider is 0.05 text sizes tall, 2 pixels at a text size of 40, and inset one text
		// size from each side.
		RelativeLayout.LayoutParams divideLineParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, (int) (mTextSize * 0.05));
		divideLine.setBackgroundColor(context.getResources().getColor(EfunResourceUtil.findColorIdByName(context, "ui_country_divide_color")));
		divideLineParams.leftMargin = (int) (1f * mTextSize);
		divideLineParams.rightMargin = (int) (1f * mTextSize);
		divideLineParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rlCountry.addView(divideLine, divideLineParams);
	}

	public TextView getTvCountry() {
		return tvCountry;
	}

	public TextView getTvLetter() {
		return tvLetter;
	}

	public TextView getTvCode() {
		return tvCode;
	}

	public View getDivideLine() {
		return divideLine;
	}

	/* ---------------------------------基类非业务内容--------------------------------- */
	protected EfunUIHelper efunUIHelper;
	// 当前手机的实际尺寸
	protected int mScreenWidth;
	protected int mScreenHeight;
	// 文字尺寸
	public static float mTextSize;
	protected boolean isPortrait;

	// 初始化数据
	private void initData(Context context) {
		efunUIHelper = EfunUIHelper.getInstance(context);
		mScreenWidth = efunUIHelper.getPxWidth();
		mScreenHeight = efunUIHelper.getPxHeight();
		isPortrait = efunUIHelper.isPortrait();
		// mTextSize is static, so this assignment changes the value for every instance, and each
		// new item overwrites it with the helper's current text size.
		mTextSize = EfunUIHelper.getInstance(context).getTextSize();
		// With a 1080-pixel screen width in portrait, 1080 × 0.062 = 66.96, which truncates to 66
		// pixels.
		letterWidth = (int) ((isPortrait ? mScreenWidth : mScreenHeight) * 0.062f);
	}
}
