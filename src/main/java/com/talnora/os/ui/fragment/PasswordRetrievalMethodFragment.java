/*
 * Offers the ways to recover an account's password: by email, by phone, or through the help
 * center. getContentView reads sign, account, email and phone from the arguments. initViews uses
 * them to gate the buttons, and onClick forwards them to the next screen, so getContentView must
 * run before either of those methods.
 */
package com.talnora.os.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.talnora.os.ui.view.PasswordRetrievalMethodView;
import com.talnora.os.utils.ThirdSdkUtil;

public class PasswordRetrievalMethodFragment extends BaseFragment {
	private int sign;
	private String account;
	private String email;
	private String phone;
	
	private PasswordRetrievalMethodView passwordRetrievalView;
	
	@Override
	protected View getContentView() {
		Bundle bundle = getArguments();
		// Without arguments, sign stays 0 rather than -1 and the three strings stay null, so both
		// contact buttons end up disabled.
		if (null != bundle) {
			sign = getArguments().getInt("sign", -1);
			account = bundle.getString("account", "");
			email = bundle.getString("email", "");
			phone = bundle.getString("phone", "");
		}
		return new PasswordRetrievalMethodView(mContext, sign);
	}

	@Override
	protected void initViews() {
		passwordRetrievalView = (PasswordRetrievalMethodView) mView;
		// An empty email or phone disables its button, so that onClick branch cannot fire with a
		// blank contact. The phone button is also hidden entirely when
		// ThirdSdkUtil.hasServerPhone() returns false.
		if (TextUtils.isEmpty(email)) passwordRetrievalView.getBtnEmail().setEnabled(false);
		if (TextUtils.isEmpty(phone)) {
			passwordRetrievalView.getBtnPhone().setEnabled(false);
		}
		//隐藏找回手机密码
		if (!ThirdSdkUtil.hasServerPhone()) {
			passwordRetrievalView.getBtnPhone().setVisibility(View.GONE);
		}
	}

	@Override
	protected void initDatas() {

	}

	@Override
	protected void initListeners() {
		passwordRetrievalView.getBtnEmail().setOnClickListener(this);
		passwordRetrievalView.getBtnProblem().setOnClickListener(this);
		passwordRetrievalView.getBtnPhone().setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Both contact branches open the same PasswordRetrievalFragment with the same tag and
		// sign, and differ only in whether the bundle carries phone or email.
		if (v == passwordRetrievalView.getBtnPhone()) {
			Bundle bundle = new Bundle();
			bundle.putString("account", account);
			bundle.putString("phone", phone);
			startFragment(new PasswordRetrievalFragment(), "password_retrieval_fragment", sign, bundle);
		} else if (v == passwordRetrievalView.getBtnEmail()) {
			Bundle bundle = new Bundle();
			bundle.putString("account", account);
			bundle.putString("email", email);
			startFragment(new PasswordRetrievalFragment(), "password_retrieval_fragment", sign, bundle);
		} else if (v == passwordRetrievalView.getBtnProblem()) {
			startFragment(new HelpCenterFragment(), "help_center_fragment");
		}
	}

}
