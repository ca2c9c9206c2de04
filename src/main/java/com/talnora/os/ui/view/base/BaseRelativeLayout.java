/*
 * Builds the shared frame for a page: a sized container with a background, holding a back button
 * at the top left, a bottom row of buttons supplied by the subclass with a divider line above it,
 * and a vertical center column between the two. The constructors store their arguments and then
 * run init. init reads screen size and orientation from EfunUIHelper, derives the text size and a
 * landscape/portrait index, and builds the views in a fixed order. Subclasses supply
 * getBottomBtnList and initView. Both are called from the constructor, so subclass field
 * initializers have not run yet when they execute.
 */
package com.talnora.os.ui.view.base;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.ui.PageContainer;
import com.talnora.os.utils.Constants;
import com.talnora.os.utils.EfunHelper;
import com.talnora.os.utils.EfunUIHelper;

import java.util.List;

/**
 * 页面的基础布局：左上角的返回按钮、中间的内容容器、底部的按钮和分隔线。<br>
 * 1、如果底部只有一个按钮，竖屏居中，横屏靠左。<br>
 * 2、如果底部有两个按钮，分别靠左和靠右。<br>
 * 3、如果底部有三个按钮，横屏左、中、右排列，竖屏依次横向排列。
 */
public abstract class BaseRelativeLayout extends RelativeLayout {
	/** 全局文本的大小 */
	public static float mTextSize;
	/** 屏幕的宽度。像素 */
	protected int mScreenWidth;
	/** 屏幕的高度,像素 */
	protected int mScreenHeight;
	/** 屏幕的方向 */
	protected boolean isPortrait;
	/** 当前语言 */
	protected String language;
	protected Context mContext;
	protected EfunUIHelper efunUIHelper;
	/** 尺寸数组中的索引，横屏为0，竖屏为1 */
	protected int index;
	/**
	 * Starts as an empty string; only the three-argument constructor assigns it.
	 */
	protected String uid = "";
	/** 页面的标志 */
	protected int sign;
	/** 底部的按钮列表 */
	private List<BaseButton> btnList;
	/** 为true时返回按钮不设置默认的点击事件 */
	private boolean customize;
	/** 带背景的容器 */
	protected RelativeLayout container;
	/** 返回按钮(左上角) */
	protected ImageView backBtn;
	/** 上、下部分的分隔线 */
	protected ImageView divideLine;
	/**
	 * Built after the back button and divider exist, because its layout rules point at their IDs.
	 */
	protected LinearLayout centerContainer;

	public BaseRelativeLayout(Context context) {
		super(context);
		init(context);
	}

	public BaseRelativeLayout(Context context, int sign) {
		super(context);
		this.sign = sign;
		init(context);
	}

	public BaseRelativeLayout(Context context, int sign, String uid) {
		super(context);
		this.sign = sign;
		this.uid = uid;
		init(context);
	}

	/**
	 * The flag is stored before init so that addBackBtn sees it when deciding whether to attach
	 * the default back action.
	 */
	public BaseRelativeLayout(Context context, boolean customize) {
		super(context);
		this.customize = customize;
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		efunUIHelper = EfunUIHelper.getInstance(mContext);
		mScreenWidth = efunUIHelper.getPxWidth();
		mScreenHeight = efunUIHelper.getPxHeight();
		isPortrait = efunUIHelper.isPortrait();
		language = EfunResConfiguration.getSDKLanguage(context).toLowerCase();
		// mTextSize is static, so each new instance overwrites it for all others. It is 4% of the
		// width in portrait and of the height in landscape; for a 1080 px wide portrait screen it
		// is 43.2 px, which later feeds margins, divider heights and button text size.
		mTextSize = isPortrait ? mScreenWidth * 0.04F
				: mScreenHeight * 0.04F;
		index = isPortrait ? 1 : 0;
		setGravity(Gravity.CENTER);

		String str[] = new String[] { "landscape", "portrait" };
		container = new RelativeLayout(mContext);
		container.setContentDescription("container");
		// 背景
		int width = (int) (mScreenWidth * Constants.ViewSize.BACKGROUND[index]);
		// Entries 2 and 3 of each size array are height-to-width ratios, so the height follows
		// from the width already derived from the screen width.
		int height = (int) (width * Constants.ViewSize.BACKGROUND[index + 2]);
		// The same index picks the landscape or portrait background drawable.
		int resId = EfunResourceUtil.findDrawableIdByName(context, "efun_ui_bg_" + (str[index]));
		container.setBackgroundResource(resId);
		LayoutParams params = new LayoutParams(width, height);
		addView(container, params);

		// 返回按钮和底部视图
		addBackBtn();
		// Order matters: the back button and the divider line must exist, with generated IDs,
		// before centerContainer's BELOW and ABOVE rules are built from them.
		addBottomView();
		
		centerContainer = new LinearLayout(mContext);
		centerContainer.setContentDescription("centerContainer");
		centerContainer.setOrientation(LinearLayout.VERTICAL);
		centerContainer.setGravity(Gravity.CENTER_HORIZONTAL);
		
		// MATCH_PARENT height combined with BELOW and ABOVE stretches the column over the space
		// between the back button and the divider.
		LayoutParams params1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		params1.addRule(BELOW, backBtn.getId());
		params1.addRule(ABOVE, divideLine.getId());
		params1.addRule(CENTER_HORIZONTAL);
		container.addView(centerContainer, params1);
		
		// 子类重写这个方法,指定内容
		initView();
	}

	/**
	 * 子类实现这个方法来添加中间部分的视图
	 */
	public abstract void initView();

	/**
	 * Only the height comes from the size array; the width wraps the drawable, and the button is
	 * inset from the top left by one text size.
	 */
	public void addBackBtn() {
		// 返回
		int btnWidth = (int) (mScreenWidth * Constants.ViewSize.BUTTON_BACK[index]);
		int btnHeight = (int) (btnWidth * Constants.ViewSize.BUTTON_BACK[index + 2]);
		backBtn = new ZoomImageView(mContext);
		backBtn.setId(View.generateViewId());
		backBtn.setImageResource(EfunResourceUtil.findDrawableIdByName(mContext,
				"efun_ui_back_btn"));
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, btnHeight);
		params.leftMargin = (int) mTextSize;
		params.topMargin = (int) mTextSize;
		params.addRule(ALIGN_PARENT_LEFT);
		this.container.addView(backBtn, params);
		// The default action casts mContext to PageContainer, so that context type is required
		// here. With customize true, callers attach their own listener through getBackBtn. A later
		// setCustomize call does not add or remove this listener.
		if (!customize) {
			backBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					((PageContainer) mContext).onBackPressed();
				}
			});
		}
	}

	/**
	 * Places the list from getBottomBtnList in a bottom row, then adds the row and the divider
	 * above it to container. Counts other than one to three are logged and leave the row empty,
	 * but the row and divider are still added.
	 */
	public void addBottomView() {
		Context context = mContext;
		// 底部部分
		RelativeLayout bottomLayout = new RelativeLayout(context);
		bottomLayout.setId(View.generateViewId());
		// 添加底部的button
		btnList = getBottomBtnList();
		int btnCount = btnList.size();
		int btnWidth = (int) (mScreenWidth * Constants.ViewSize.BUTTON_PROBLEM[index]);
		int btnHeight = (int) (btnWidth * Constants.ViewSize.BUTTON_PROBLEM[index + 2]);
		if (btnCount == 1) {
			BaseButton btn = btnList.get(0);
			// A text-only button keeps its wrapped size and is centered in both orientations;
			// other single buttons get the fixed button size.
			if (btn.isOnlyText()) {
				LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				params.addRule(CENTER_HORIZONTAL);
				bottomLayout.addView(btn, params);
			} else {
				if (isPortrait) {
					LayoutParams params = new LayoutParams(btnWidth, btnHeight);
					params.addRule(CENTER_HORIZONTAL);
					bottomLayout.addView(btn, params);
				} else {
					LayoutParams params = new LayoutParams(btnWidth, btnHeight);
					params.leftMargin = (int) (mTextSize * 2);
					bottomLayout.addView(btn, params);
				}
			}
		} else if (btnCount == 2) {
			// The first button sits at the row's left edge and the second is pinned right, each
			// one text size in from its edge.
			for (int i = 0; i < btnList.size(); i++) {
				if (i == 0) {
					LayoutParams params = new LayoutParams(btnWidth, btnHeight);
					params.leftMargin = (int) mTextSize;
					bottomLayout.addView(btnList.get(i), params);
				} else {
					LayoutParams params = new LayoutParams(btnWidth, btnHeight);
					params.rightMargin = (int) mTextSize;
					params.addRule(ALIGN_PARENT_RIGHT);
					bottomLayout.addView(btnList.get(i), params);
				}
			}
		} else if (btnCount == 3) {
			// Portrait rows of three use the member-button size and are chained side by side
			// instead of being spread across the row.
			int memberWidth = (int) (mScreenWidth * Constants.ViewSize.BUTTON_BECOME_MEMBER[index]);
			int memberHeight = (int) (memberWidth * Constants.ViewSize.BUTTON_BECOME_MEMBER[index + 2]);
			if (!isPortrait) {
				for (int i = 0; i < btnList.size(); i++) {
					// In landscape the three are placed left, centered and right; the IDs let any
					// button be referenced by rules.
					btnList.get(i).setId(View.generateViewId());
					switch (i) {
					case 0:
						LayoutParams params = new LayoutParams(btnWidth, btnHeight);
						params.leftMargin = (int) mTextSize;
						bottomLayout.addView(btnList.get(i), params);
						break;
					case 1:
						params = new LayoutParams(btnWidth, btnHeight);
						params.addRule(CENTER_IN_PARENT);
						bottomLayout.addView(btnList.get(i), params);
						break;
					case 2:
						params = new LayoutParams(btnWidth, btnHeight);
						params.rightMargin = (int) mTextSize;
						params.addRule(ALIGN_PARENT_RIGHT);
						bottomLayout.addView(btnList.get(i), params);
						break;
					default:
						EfunLogUtil.logE("addBottomView :i =" + i);
						break;
					}
				}
			} else {
				for (int i = 0; i < btnList.size(); i++) {
					btnList.get(i).setId(View.generateViewId());
					TextView tv = btnList.get(i).getTv();
					// Portrait buttons also shrink their text to 70% of mTextSize, so 43.2 px
					// becomes about 30.2 px.
					tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTextSize * 0.7));
					if (i == 0) {
						LayoutParams params = new LayoutParams(memberWidth, memberHeight);
						bottomLayout.addView(btnList.get(i), params);
					} else {
						LayoutParams params = new LayoutParams(memberWidth, memberHeight);
						// Each button after the first goes RIGHT_OF its predecessor, which is why
						// the predecessor's ID was generated earlier in the same loop.
						params.addRule(RIGHT_OF, (btnList.get(i - 1)).getId());
						bottomLayout.addView(btnList.get(i), params);
					}
				}
			}
		} else {
			EfunLogUtil.logE("BaseRelativeLayout.addBottomView() : btnCount=" + btnCount);
		}

		// The row and the divider share this width and are both centered horizontally, so they
		// line up.
		int dideWidth = (int) (mScreenWidth * Constants.ViewSize.DIVIDE_LINE_HORIZONTAL[index]);
		LayoutParams params = new LayoutParams(dideWidth,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Vertical gaps around the row are one text size in portrait and half in landscape; with
		// mTextSize 43.2 that is 43 px or 21 px after truncation.
		if (isPortrait) {
			params.topMargin = (int) mTextSize;
			params.bottomMargin = (int) mTextSize;
		} else {
			params.topMargin = (int) (mTextSize * 0.5);
			params.bottomMargin = (int) (mTextSize * 0.5);
		}
		params.addRule(ALIGN_PARENT_BOTTOM);
		params.addRule(CENTER_HORIZONTAL);
		this.container.addView(bottomLayout, params);

		// 底部按钮上方的分隔线
		divideLine = new ImageView(context);
		divideLine.setId(View.generateViewId());
		divideLine.setImageResource(EfunResourceUtil.findDrawableIdByName(mContext,
				"efun_ui_divide_line_horizontal"));
		LayoutParams divideParams;
		if (isPortrait) {
			// Divider thickness is 20% of the text size in portrait and 10% in landscape, for
			// example (int)(43.2 * 0.2) = 8 px.
			divideParams = new LayoutParams(dideWidth, (int) (mTextSize * 0.2));
		} else {
			divideParams = new LayoutParams(dideWidth, (int) (mTextSize * 0.1));
		}
		// ABOVE ties the divider to the bottom row's ID, which is why the row was given a
		// generated ID.
		divideParams.addRule(ABOVE, bottomLayout.getId());
		divideParams.addRule(CENTER_HORIZONTAL);
		this.container.addView(divideLine, divideParams);
	}

	/**
	 * 子类实现这个方法来添加对应的按钮列表
	 */
	public abstract List<BaseButton> getBottomBtnList();

	public ImageView getBackBtn() {
		return backBtn;
	}

	public String getString(String key) {
		return EfunHelper.getString(mContext, key);
	}

	public int getDrawable(String key) {
		return EfunResourceUtil.findDrawableIdByName(mContext, key);
	}

	public boolean isCustomize() {
		return customize;
	}

	public void setCustomize(boolean customize) {
		this.customize = customize;
	}

}
