/*
 * Collects an account name and routes it into one of two password flows chosen by the integer
 * "sign" argument. getContentView reads the arguments before the view is built, and initViews
 * fills the account field from the argument or from saved info. onClick sends the typed value to
 * RequestManager. With sign 7, an existence check leads to ChangePasswordFragment. Any other sign
 * looks up the bound email and phone and opens PasswordRetrievalMethodFragment, or shows a
 * contact-support dialog when neither is bound.
 */
package com.talnora.os.ui.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.talnora.os.callback.AccountExistenceCallback;
import com.talnora.os.callback.BindPhoneOrEmailCallback;
import com.talnora.os.control.RequestManager;
import com.talnora.os.ui.view.EnterEfunAccountView;
import com.talnora.os.utils.EfunHelper;

public class EnterEfunAccountFragment extends BaseFragment{

	private EnterEfunAccountView enterEfunAccountView;
	/**
	 * Defaults to -1 when the arguments lack it. onClick only compares it with 7, so every other
	 * value takes the binding-lookup path.
	 */
	private int sign;
	private String account;
	
	@Override
	protected View getContentView() {
		// Parsed here because the view constructor needs sign. With no arguments, sign keeps its
		// default 0 and account stays null, which TextUtils.isEmpty treats as empty.
		Bundle args = getArguments();
		if(args != null) {
			sign = args.getInt("sign", -1);
			account = args.getString("account", "");
		}
		return new EnterEfunAccountView(mContext, sign);
	}

	@Override
	protected void initViews() {
		enterEfunAccountView = (EnterEfunAccountView) mView;
		if(!TextUtils.isEmpty(account)) {
			enterEfunAccountView.getEtAccount().setText(account);
		}else {
			// The field is filled from the first element of the saved info array, whatever that
			// element holds.
			String[] efun = EfunHelper.getSavedEfunInfo(mContext);
			enterEfunAccountView.getEtAccount().setText(efun[0]);
		}
	}

	@Override
	protected void initDatas() {
		
	}

	@Override
	protected void initListeners() {
		enterEfunAccountView.getBtnNext().setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if(v == enterEfunAccountView.getBtnNext()) {
			// This local shadows the field, so the typed text, not the argument value, is what
			// gets checked and forwarded.
			final String account = enterEfunAccountView.getEtAccount().getText().toString();
			if(TextUtils.isEmpty(account)) {
				toast("toast_empty_account");
			}else {
				if(sign == 7) {
					RequestManager.checkAccountExistence(mContext, account, new AccountExistenceCallback() {
						
						@Override
						public void onSuccess(boolean isExistence) {
							if(isExistence) {
								//账号存在
								Bundle args = new Bundle();
								args.putString("account", account);
								startFragment(new ChangePasswordFragment(), "change_password_fragment", 1, args);
							}else {
								//账号不存在
								toast("toast_account_not_register");
							}
						}
					});
				}else {
					RequestManager.checkAccountBindEmailOrPhone(mContext, account, new BindPhoneOrEmailCallback() {
						
						@Override
						public void onSuccess(String email, String phone) {
							if(TextUtils.isEmpty(email) && TextUtils.isEmpty(phone)) {
								//没有可找回密码的绑定方式
								showNotPwdRetrieveMethodDialog(mContext);
							}else {
								//进入效验身份界面
								Bundle args = new Bundle();
								args.putString("account", account);
								// Both bound values are forwarded even when one is empty, so the
								// next screen gets exactly what the lookup returned.
								args.putString("phone", phone);
								args.putString("email", email);
								startFragment(new PasswordRetrievalMethodFragment(), "password_retrieval_method_fragment", 4, args);
							}
							
						}
					});
				}
			}
		}
	}
	
	/**
	 * The parameter shadows the field. Only a positive button is added, and it dismisses the
	 * dialog before opening the contact-support screen.
	 */
	private void showNotPwdRetrieveMethodDialog(Context mContext) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(EfunHelper.getString(mContext, "remind"));
		builder.setMessage(EfunHelper.getString(mContext, "not_password_retrieve_method"));
		builder.setPositiveButton(EfunHelper.getString(mContext, "btn_contact_cs"), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				//跳转到联系客服
				startFragment(new ContactCsFragment(), "contact_cs_fragment");
			}
		});
		builder.show();
	}
}
