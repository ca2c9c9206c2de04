/*
 * Builds a help-center panel: a grid of action buttons laid out in rows inside centerContainer,
 * plus a version label pinned to the bottom-right corner of container when ProxyManager reports
 * isCs as false. initView creates the buttons, groups them into rows and then adds the rows with
 * top margins. The getters hand the buttons to callers so they can attach behaviour, and
 * getBottomBtnList supplies one bottom button labelled with the help-center string.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnora.core.db.EfunDatabase;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.bean.MacBindInfo;
import com.talnora.os.control.ProxyManager;
import com.talnora.os.ui.view.base.BaseButton;
import com.talnora.os.ui.view.base.BaseRelativeLayout;
import com.talnora.os.utils.Constants;

import java.util.ArrayList;
import java.util.List;

public class HelpCenterView extends BaseRelativeLayout {
	/**
	 * All five buttons are created and returned by the getters, but btnUpgrade is placed on screen
	 * only if initButtons adds it to btnList.
	 */
	private BaseButton btnUpgrade, btnChangePwd, btnBindEmail, btnContactCS, btnUUID;
	private List<BaseButton> btnList;

	/**
	 * Holds one horizontal row per entry, filled by initButtonLayout and then added to
	 * centerContainer in order.
	 */
	private List<LinearLayout> layoutList;


	public HelpCenterView(Context context) {
		super(context);
	}

	@Override
	public void initView() {
		// initButtons must run first because initButtonLayout reads btnList, which initButtons
		// creates.
		initButtons();
		initButtonLayout();
		for (int i = 0; i < layoutList.size(); i++) {
			// The first row gets extra top space (six text sizes in portrait, one in landscape);
			// every later row gets one text size.
			if (i == 0) {
				LinearLayout.LayoutParams layoutParams = null;
				if (isPortrait) {
					layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					layoutParams.topMargin = (int) (6 * mTextSize);
				} else {
					layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					layoutParams.topMargin = (int) mTextSize;
				}
				centerContainer.addView(layoutList.get(i), layoutParams);
			} else {
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);
				layoutParams.topMargin = (int) (mTextSize);
				centerContainer.addView(layoutList.get(i), layoutParams);
			}
		}

		TextView tv = new TextView(mContext);
		if (!ProxyManager.getInstance().isCs()) {
			tv.setText("Ver. 4.6.3");
			tv.setTextSize(11);
			tv.setTextColor(getResources().getColor(
					EfunResourceUtil.findColorIdByName(mContext, "ui_text_help")));
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			// Both margins scale with mTextSize, so the label keeps its place across text sizes;
			// for example, a text size of 20 in portrait gives a bottom margin of 70 and a right
			// margin of 16.
			layoutParams.bottomMargin = (int) (isPortrait ? mTextSize * 3.5f : mTextSize * 2.5f);
			layoutParams.rightMargin = (int) (isPortrait ? mTextSize * 0.8f : mTextSize * 1.7f);
			container.addView(tv, layoutParams);
		}
	}

	private void initButtonLayout() {
		// BUTTON_PROBLEM[index] is the width as a fraction of screen width, and
		// BUTTON_PROBLEM[index + 2] turns that width into a height.
		int buttonWidth = (int) (mScreenWidth * Constants.ViewSize.BUTTON_PROBLEM[index]);
		int buttonHeight = (int) (buttonWidth * Constants.ViewSize.BUTTON_PROBLEM[index + 2]);
		// buttons per row: 2 in portrait, 4 in landscape
		int count = isPortrait ? 2 : 4;
		// Adds one row for any leftover buttons. For example, 5 buttons in portrait give 5 / 2 = 2
		// full rows plus 1, arranged as [0,1], [2,3], [4]; 4 buttons in landscape give exactly one
		// row.
		int responseCount = btnList.size() % count == 0 ? 0 : 1;
		layoutList = new ArrayList<LinearLayout>();
		// These two params objects are shared by all rows: the first button in a row uses left,
		// and each later one uses right, whose leftMargin forms the gap.
		LinearLayout.LayoutParams left = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);
		LinearLayout.LayoutParams right = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);
		if (isPortrait) {
			right.leftMargin = (int) mTextSize;
		} else {
			right.leftMargin = (int) (mTextSize * 0.3);
		}
		for (int i = 0; i < btnList.size() / count + responseCount; i++) {
			LinearLayout layout = new LinearLayout(mContext);
			for (int j = 0; j < count; j++) {
				// Ends the last, partial row once the list runs out.
				if (i * count + j >= btnList.size()) {
					break;
				}
				if (j == 0) {
					layout.addView(btnList.get(i * count + j), left);
				} else {
					layout.addView(btnList.get(i * count + j), right);
				}
			}
			layoutList.add(layout);
		}
	}

	private void initButtons() {
		btnUpgrade = new BaseButton(mContext, false, true);
		btnUpgrade.setTextColorSign(7);
		btnUpgrade.getTv().setText(getString("btn_mac_upgrade"));

		btnChangePwd = new BaseButton(mContext, false, true);
		btnChangePwd.setTextColorSign(7);
		btnChangePwd.getTv().setText(getString("btn_change_password"));

		btnBindEmail = new BaseButton(mContext, false, true);
		btnBindEmail.setTextColorSign(7);
		btnBindEmail.getTv().setText(getString("btn_bind_email"));

		btnContactCS = new BaseButton(mContext, false, true);
		btnContactCS.setTextColorSign(7);
		btnContactCS.getTv().setText(getString("btn_contact_cs"));

		btnUUID = new BaseButton(mContext, false, true);
		btnUUID.setTextColorSign(7);
		btnUUID.getTv().setText(getString("btn_uuid"));

		btnList = new ArrayList<BaseButton>();
		String type = EfunDatabase.getSimpleString(mContext, "Efun.db", "first_login_type");
		// the upgrade button is offered only for unbound mac accounts
		if (!TextUtils.isEmpty(type)) {
			if ("mac".equals(type)) {
				MacBindInfo macBindInfo = ProxyManager.getInstance().getMacBindInfo();
				if (macBindInfo == null || !macBindInfo.isHasBound()) {
					btnList.add(btnUpgrade);
				}
			}
		} else {
			MacBindInfo macBindInfo = ProxyManager.getInstance().getMacBindInfo();
			if (macBindInfo == null || !macBindInfo.isHasBound()) {
				btnList.add(btnUpgrade);
			}
		}
		// These four are always appended after the optional upgrade button, so btnList holds
		// either four or five buttons.
		btnList.add(btnChangePwd);
		btnList.add(btnBindEmail);
		btnList.add(btnContactCS);
		btnList.add(btnUUID);
	}

	public BaseButton getBtnContactCS() {
		return btnContactCS;
	}

	public BaseButton getBtnBindEmail() {
		return btnBindEmail;
	}

	public BaseButton getBtnUUID() {
		return btnUUID;
	}

	public BaseButton getBtnChangePwd() {
		return btnChangePwd;
	}

	public BaseButton getBtnUpgrade() {
		return btnUpgrade;
	}

	@Override
	public List<BaseButton> getBottomBtnList() {
		List<BaseButton> list = new ArrayList<BaseButton>();
		// Each call builds a new list and a new button.
		BaseButton btn = new BaseButton(mContext, true, false);
		btn.getTv().setText(getString("user_help_center"));
		list.add(btn);
		return list;
	}
}
