/*
 * Collects a country code and phone number, then asks the server which email, if any, is bound to
 * that phone account. Saved phone info pre-fills both fields. On Next the two parts are joined as
 * code-number, which is the account form sent to the check and handed to the next screens. A bound
 * email leads to ShowBindInfoFragment and no email leads to BindEmailFragment. Tapping the code
 * spinner or its field opens CountryListFragment, and onActivityResult writes a chosen code back.
 */
package com.talnora.os.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.talnora.os.callback.BindPhoneOrEmailCallback;
import com.talnora.os.control.RequestManager;
import com.talnora.os.ui.view.PhoneLoginView;
import com.talnora.os.utils.EfunHelper;

public class PhoneLoginFragment extends BaseFragment {
	private PhoneLoginView phoneLoginView;
	@Override
	protected View getContentView() {
		return new PhoneLoginView(mContext);
	}

	@Override
	protected void initViews() {
		phoneLoginView = (PhoneLoginView) mView;
		// Index 0 of the saved info is the country code and index 1 the number.
		String[] loginInfos = EfunHelper.getSavedPhoneInfo(mContext);
		phoneLoginView.getSpinner().getEtCountryCode().setText(loginInfos[0]);
		phoneLoginView.getEtPhoneNumber().setText(loginInfos[1]);
	}

	@Override
	protected void initDatas() {

	}

	@Override
	protected void initListeners() {
		phoneLoginView.getBtnNext().setOnClickListener(this);
		phoneLoginView.getSpinner().setOnClickListener(this);
		phoneLoginView.getSpinner().getEtCountryCode().setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == phoneLoginView.getBtnNext()) {// 下一页
			final String countryCode = phoneLoginView.getSpinner().getEtCountryCode().getText().toString().trim();
			final String phoneNum = phoneLoginView.getEtPhoneNumber().getText().toString().trim();

			if (TextUtils.isEmpty(countryCode)) {
				toast("toast_empty_countryCode");
				return;
			}
			if (TextUtils.isEmpty(phoneNum)) {
				toast("toast_empty_phoneNumber");
				return;
			}
			// For code 852 and number 12345678, the account sent to the server and passed to
			// either next screen is "852-12345678".
			RequestManager.checkAccountBindEmailOrPhone(mContext, countryCode + "-" + phoneNum, new BindPhoneOrEmailCallback() {
				@Override
				public void onSuccess(String email, String phone) {
					if (!TextUtils.isEmpty(email)) {// 已绑定邮箱
						Bundle bundle = new Bundle();
						bundle.putString("account",countryCode + "-" + phoneNum);
						bundle.putString("email", email);
						startFragment(new ShowBindInfoFragment(), "show_bind_info_fragment", bundle);
					} else {// 未绑定
						Bundle bundle = new Bundle();
						bundle.putString("account", countryCode + "-" + phoneNum);
						startFragment(new BindEmailFragment(), "bind_email_fragment", bundle);
					}
				}
			});
		} else if (v == phoneLoginView.getSpinner()) { // 区号下拉框
			startFragmentForResult(this, new CountryListFragment(), "country_list_fragment", 0x7);
		} else if (v == phoneLoginView.getSpinner().getEtCountryCode()) { // 区号文本输入框
			startFragmentForResult(this, new CountryListFragment(), "country_list_fragment", 0x7);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 100 with result code 101 updates the field, and an empty "data" extra
		// keeps the current code.
		if (requestCode == 100 && resultCode == 101) {
			String countryCode = data.getStringExtra("data");
			if (!TextUtils.isEmpty(countryCode)) {
				phoneLoginView.getSpinner().getEtCountryCode().setText(countryCode);
			}
		}
	}

}
