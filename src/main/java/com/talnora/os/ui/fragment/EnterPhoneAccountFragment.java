/*
 * Asks for a country code and phone number, checks whether "code-number" exists as an account, and
 * branches on the "sign" argument. getContentView maps sign to the view's function type and passes
 * uid when present. onCreate loads saved phone info, initViews puts it into the fields, and
 * onDestroyView writes the fields back into the same array so a rebuilt view keeps them. The
 * country picker reply arrives in onActivityResult. After the existence check, signs 0 and 2 have
 * their own branches, and every other sign continues to password entry or registration.
 */
package com.talnora.os.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.talnora.os.callback.AccountExistenceCallback;
import com.talnora.os.control.RequestManager;
import com.talnora.os.ui.view.EnterPhoneAccountView;
import com.talnora.os.utils.EfunHelper;

public class EnterPhoneAccountFragment extends BaseFragment{

	private EnterPhoneAccountView enterPhoneAccountView;
	/**
	 * Index 0 holds the country code and index 1 the phone number. onCreate replaces the array
	 * with the saved info, and it then serves as the in-memory copy of the form.
	 */
	private String[] values = new String[3];
	private String uid = "";
	private int sign;
	
	@Override
	protected View getContentView() {
		Bundle args = getArguments();
		if(args != null) {
			sign = args.getInt("sign", -1);
			uid = args.getString("uid", "");
		}
		// For example, sign 3 yields type 1, while sign 0, sign 2 or the default -1 all yield 7.
		int functionType = 7;
		if(sign == 3) {
			functionType = 1;
		}else {
			functionType = 7;
		}
		if(!TextUtils.isEmpty(uid)) {
			return new EnterPhoneAccountView(mContext, functionType, uid);
		}
		return new EnterPhoneAccountView(mContext, functionType);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onCreate runs before the view is created in the fragment lifecycle, so values is already
		// loaded when initViews reads it.
		values = EfunHelper.getSavedPhoneInfo(mContext);
	}
	
	@Override
	protected void initViews() {
		enterPhoneAccountView = (EnterPhoneAccountView) mView;
		enterPhoneAccountView.getSpinner().getEtCountryCode().setText(values[0]);
		enterPhoneAccountView.getEtPhoneNumber().setText(values[1]);
	}

	@Override
	protected void initDatas() {
		
	}

	@Override
	protected void initListeners() {
		enterPhoneAccountView.getSpinner().setOnClickListener(this);
		enterPhoneAccountView.getSpinner().getEtCountryCode().setOnClickListener(this);
		enterPhoneAccountView.getBtnNext().setOnClickListener(this);
		enterPhoneAccountView.getBtnProblem().setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		
		// The spinner and its code field both open the same country list, passing sign as the
		// request value. The chosen code comes back through onActivityResult.
		if(v == enterPhoneAccountView.getSpinner()) {
			//跳转到国家列表
			startFragmentForResult(this, new CountryListFragment(), "country_list_fragment", sign);
		}else if(v == enterPhoneAccountView.getSpinner().getEtCountryCode()){
			startFragmentForResult(this, new CountryListFragment(), "country_list_fragment", sign);
		}else if(v == enterPhoneAccountView.getBtnProblem()) {
			//跳转到帮助中心
			startFragment(new HelpCenterFragment(), "help_center_fragment");
		}else if(v == enterPhoneAccountView.getBtnNext()) {
			final String countryCode = enterPhoneAccountView.getSpinner().getEtCountryCode().getText().toString();
			final String phoneNum = enterPhoneAccountView.getEtPhoneNumber().getText().toString();
			if(TextUtils.isEmpty(countryCode)) {
				//国家区号为空
				toast("toast_empty_countryCode");
			}else if(TextUtils.isEmpty(phoneNum)) {
				//手机号为空
				toast("toast_empty_phoneNumber");
			}else {
				// The account key is the country code and number joined by a hyphen, so "1" and
				// "5550100" become "1-5550100". That same string is handed to every following
				// screen.
				RequestManager.checkAccountExistence(mContext, countryCode+"-"+phoneNum, new AccountExistenceCallback() {
					
					@Override
					public void onSuccess(boolean isExistence) {
						if(isExistence) {
							//账号存在
							if(sign == 0) {
								toast("toast_phone_number_registered");
							}else if(sign == 2){
								//修改密码
								Bundle args = new Bundle();
								args.putString("account", countryCode+"-"+phoneNum);
								startFragment(new ChangePasswordFragment(), "change_password_fragment", 2, args);
							}else {
								//手机登录
								Bundle args = new Bundle();
								args.putString("account", countryCode+"-"+phoneNum);
								startFragment(new EnterPhonePasswordFragment(), "enter_phone_password_fragment",args);
							}
						}else {
							//账号不存在
							if(sign == 0) {
								//去升级帐号
								Bundle args = new Bundle();
								args.putString("account", countryCode+"-"+phoneNum);
								args.putString("uid", uid);
								startFragment(new PhoneUpgradeFragment(), "phone_upgrade_fragment", 7, args);
							}else if(sign == 2){
								toast("toast_account_not_register");
							}else {
								//去注册
								Bundle args = new Bundle();
								args.putString("account", countryCode+"-"+phoneNum);
								startFragment(new PhoneRegisterFragment(), "phone_register_fragment", 1, args);
							}
						}
					}
				});
			}
		}
		
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Stores the current text so that, when the fragment comes back from the back stack
		// without a new onCreate, initViews restores what was typed instead of the saved info.
		values[0] = enterPhoneAccountView.getSpinner().getEtCountryCode().getText().toString();
		values[1] = enterPhoneAccountView.getEtPhoneNumber().getText().toString();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the reply carrying request 100 and result 101 is accepted. An empty returned code
		// leaves the current field unchanged.
		if(requestCode == 100 && resultCode == 101) {
			String openCode = data.getStringExtra("data");
			if(!TextUtils.isEmpty(openCode)) {
				enterPhoneAccountView.getSpinner().getEtCountryCode().setText(openCode);
			}
		}
	}

}
