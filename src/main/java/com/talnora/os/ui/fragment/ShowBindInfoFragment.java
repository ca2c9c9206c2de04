/*
 * Tells the user which email a phone account is already bound to, with buttons to contact support
 * or go back.
 */
package com.talnora.os.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.talnora.os.ui.view.ShowBindInfoView;
import com.talnora.os.utils.EfunHelper;

public class ShowBindInfoFragment extends BaseFragment {
	private ShowBindInfoView showBindInfoView;

	@Override
	protected View getContentView() {
		return new ShowBindInfoView(mContext, true);
	}

	@Override
	protected void initViews() {
		showBindInfoView = (ShowBindInfoView) mView;
		Bundle bundle = getArguments();
		// Arguments must be set, since the bundle is used without a null check. The "bind_remind"
		// format is filled with the account first and then the email, each defaulting to empty.
		String bindInfo = String.format(EfunHelper.getString(mContext, "bind_remind"), bundle.getString("account", ""), bundle.getString("email", ""));
		showBindInfoView.getTvInfo().setText(bindInfo);
	}

	@Override
	protected void initDatas() {

	}

	@Override
	protected void initListeners() {
		showBindInfoView.getBtnCS().setOnClickListener(this);
		showBindInfoView.getBackBtn().setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == showBindInfoView.getBtnCS()) {
			// 打开客服界面
			startFragment(new ContactCsFragment(), "contact_cs_fragment");
		} else if (v == showBindInfoView.getBackBtn()) {
			// Back returns to the help center if that fragment is present, and otherwise to the
			// index screen.
			if (hasFragment("help_center_fragment")) {
				backToFragment("help_center_fragment");
			} else {
				backToFragment("index_fragment");
			}
		}
	}

}
