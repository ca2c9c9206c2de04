/*
 * Builds a dropdown-looking field from three children laid out right to left: an inverted triangle
 * pinned to the right edge, a thin vertical divider left of it, and a non-editable text field
 * filling the rest. Sizes come from the screen width and orientation through Constants.ViewSize,
 * and the style number picks the background.
 */
package com.talnora.os.ui.view.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.utils.Constants;
import com.talnora.os.utils.EfunUIHelper;

// 下拉选择框：左侧为不可编辑的输入框，右侧为分隔线和小三角形
public class BaseSpinner extends RelativeLayout {

	private ImageView ivTriangle;// 小三角形
	private EditText etCountryCode;
	private float mTextSize;

	@SuppressWarnings("deprecation")
	public BaseSpinner(Context context, int style) {
		super(context);
		boolean isPortrait = EfunUIHelper.getInstance(context).isPortrait();
		int index = isPortrait ? 1 : 0;
		int mScreenWidth = EfunUIHelper.getInstance(context).getPxWidth();
		mTextSize = EfunUIHelper.getInstance(context).getTextSize();
		int widthTriangle = (int) (mScreenWidth * Constants.ViewSize.INVERTED_TRIANGLE[index]);
		int heightTriangle = (int) (widthTriangle * Constants.ViewSize.INVERTED_TRIANGLE[index + 2]);
		// Styles 2, 3, 8 and 9 select their own backgrounds; any other value falls back to the
		// same background as style 3.
		switch (style) {
			case 2:
				setBackgroundResource(EfunResourceUtil.findDrawableIdByName(context,
						"efun_ui_inputview_phone_short_bg"));
				break;
			case 3:
				setBackgroundResource(EfunResourceUtil
						.findDrawableIdByName(context, "efun_ui_phone_spinner_bg"));
				break;
			case 8:
				setBackgroundResource(EfunResourceUtil.findDrawableIdByName(context,
						"efun_ui_inputview_help_short_bg"));
				break;
			case 9:
				setBackgroundResource(EfunResourceUtil
						.findDrawableIdByName(context, "efun_ui_help_spinner_bg"));
				break;
			default:
				setBackgroundResource(EfunResourceUtil
						.findDrawableIdByName(context, "efun_ui_phone_spinner_bg"));
				break;
		}
		// Insets all children from the right edge by half the triangle's height.
		this.setPadding(0, 0, (int) (heightTriangle * 0.5), 0);

		ivTriangle = new ImageView(context);
		ivTriangle.setId(View.generateViewId());
		ivTriangle.setImageResource(EfunResourceUtil.findDrawableIdByName(context,
				"efun_ui_inverted_triangle"));
		// The triangle is drawn as a square of the computed width; heightTriangle only feeds the
		// padding and the divider size.
		LayoutParams params = new LayoutParams(widthTriangle, widthTriangle);
		params.addRule(ALIGN_PARENT_RIGHT);
		params.addRule(CENTER_VERTICAL);
		params.leftMargin = params.rightMargin = (int) (widthTriangle * 0.2);
		this.addView(ivTriangle, params);

		ImageView ivDivide = new ImageView(context);
		ivDivide.setId(View.generateViewId());
		ivDivide.setImageResource(EfunResourceUtil.findDrawableIdByName(context,
				"efun_ui_divide_line_vertical"));
		// The divider is 10% of the triangle's width wide and 1.65 times the triangle height tall;
		// LEFT_OF needs the triangle's generated ID.
		params = new LayoutParams((int) (widthTriangle * 0.1), (int) (heightTriangle * 1.65));
		params.addRule(CENTER_VERTICAL);
		params.addRule(LEFT_OF, ivTriangle.getId());
		this.addView(ivDivide, params);

		etCountryCode = new EditText(context);
		etCountryCode.setSingleLine();
		etCountryCode.setEllipsize(TextUtils.TruncateAt.END);
		etCountryCode.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize * 0.9F);
		etCountryCode.setPadding((int) (mTextSize * 0.6), 0, 0, 0);
		etCountryCode.setHintTextColor(getResources().getColor(
				EfunResourceUtil.findColorIdByName(context, "ui_hint_text_color")));
		etCountryCode.setTextColor(getResources().getColor(
				EfunResourceUtil.findColorIdByName(context, "ui_edittext_text_color")));
		etCountryCode.setBackgroundResource(0);
		// Not focusable, so the keyboard never opens and the field only shows text set in code;
		// its background is cleared so the spinner's own background shows through.
		etCountryCode.setFocusable(false);
		params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// MATCH_PARENT width bounded by LEFT_OF fills the space up to the divider; long text is
		// ellipsized at the end.
		params.addRule(LEFT_OF, ivDivide.getId());
		this.addView(etCountryCode, params);
	}

	public EditText getEtCountryCode() {
		return etCountryCode;
	}

	/**
	 * Only swaps the reference returned by getEtCountryCode; the field added in the constructor
	 * stays in the layout.
	 */
	public void setEtCountryCode(EditText etCountryCode) {
		this.etCountryCode = etCountryCode;
	}
}
