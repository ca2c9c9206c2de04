/*
 * Logs in with the phone account passed as "account" and a password that can be remembered.
 * onCreate sets the starting password and remember state. A passwordChanged flag turns remembering
 * off; otherwise a remembered password is reused only when the account matches the saved
 * code-number pair. initViews shows these values, and onDestroyView writes the edits back into the
 * fields. Logins go through RequestManager.efunPhoneLogin. Once the server asks for a captcha,
 * needCaptcha stays true, and each later attempt shows CaptchaAlertDialog first. Another button
 * looks up the bound email or phone for password recovery.
 */
package com.talnora.os.ui.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.talnora.os.callback.BindPhoneOrEmailCallback;
import com.talnora.os.callback.CaptchaDialogCallback;
import com.talnora.os.callback.LoginCallback;
import com.talnora.os.control.RequestManager;
import com.talnora.os.ui.view.EnterPhonePasswordView;
import com.talnora.os.utils.EfunHelper;
import com.talnora.os.utils.EfunLoginUtils;

public class EnterPhonePasswordFragment extends BaseFragment{

	private EnterPhonePasswordView enterPhonePasswordView;
	private String phoneNum;
	private String password;
	
	
	private boolean passwordChanged;//密码是否已修改
	//服务端要求验证码后，之后的登录都先弹出验证码
	private boolean needCaptcha = false;
	/**
	 * Carries the remember switch state between onCreate, initViews and onDestroyView. onClick
	 * reads the switch itself instead of this field.
	 */
	private boolean state = false;
	
	@Override
	protected View getContentView() {
		return new EnterPhonePasswordView(mContext);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if(args != null) {
			phoneNum = args.getString("account", "");
			password = args.getString("password", "");
			passwordChanged = args.getBoolean("passwordChanged", false);
		}
        // Starts from the stored preference. The branches below can only keep it or clear it, and
        // the password is replaced only when it stays true.
        state = EfunLoginUtils.getInstance().isRememberPhonePassword(mContext);
        String[] phone = EfunHelper.getSavedPhoneInfo(mContext);
        // Rebuilt in the same hyphenated form as the account key, so saved "1" and "5550100" give
        // "1-5550100" and can be compared with phoneNum.
        String savedPhoneNum = phone[0]+"-"+phone[1];
        if(passwordChanged) {
        	//密码已修改，默认不记住密码
        	state = false;
        }else {
        	// This match keeps a remembered password for a different number from being filled in.
        	// When the numbers differ, the password from the arguments stays.
        	if(state && phoneNum.equals(savedPhoneNum)) {
        		//保留原先的密码
        		password = phone[2];
        		state = true;
        	}
        }
	}
	
	@Override
	protected void initViews() {
		enterPhonePasswordView = (EnterPhonePasswordView) mView;
		enterPhonePasswordView.getTvPhoneNumber().setText(phoneNum);
		enterPhonePasswordView.getEtPassword().setText(password);
		enterPhonePasswordView.getSeRemember().setSelectorState(state);
	}

	@Override
	protected void initDatas() {
		
	}

	@Override
	protected void initListeners() {
		enterPhonePasswordView.getBtnProblem().setOnClickListener(this);
		enterPhonePasswordView.getBtnLogin().setOnClickListener(this);
		enterPhonePasswordView.getBtnPassword().setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if(v == enterPhonePasswordView.getBtnLogin()) {
			// The input is trimmed, so a password of only spaces counts as empty. onDestroyView,
			// by contrast, saves the untrimmed text.
			final String pwd = enterPhonePasswordView.getEtPassword().getText().toString().trim();
			if(TextUtils.isEmpty(pwd)) {
				toast("toast_empty_password");
			}else {
				final boolean state = enterPhonePasswordView.getSeRemember().getSelectorState();
				// Once a captcha has been demanded, the plain request is skipped and the captcha
				// dialog comes first.
				if(needCaptcha) {
					captchaPhoneLogin(phoneNum, pwd, state);
				}else {
					// The two empty strings fill the captcha slot and the argument after it. The
					// success handler has no body in this class.
					RequestManager.efunPhoneLogin(mContext, phoneNum, pwd, "", "", state, new LoginCallback() {
						
						@Override
						public void onSuccess() {
							
						}

						@Override
						public void onNeedCaptcha() {
							// The flag is set before the dialog opens, so the next button press
							// goes straight to captchaPhoneLogin.
							needCaptcha = true;
							captchaPhoneLogin(phoneNum, pwd, state);
						}
					});
					
				}
			}
		}else if(v == enterPhonePasswordView.getBtnPassword()) {
			RequestManager.checkAccountBindEmailOrPhone(mContext, phoneNum, new BindPhoneOrEmailCallback() {
				
				@Override
				public void onSuccess(String email, String phone) {
					if(TextUtils.isEmpty(email) && TextUtils.isEmpty(phone)) {
						//没有可找回密码的绑定方式
						showNotPwdRetrieveMethodDialog(mContext);
					}else {
						//进入效验身份界面
						Bundle args = new Bundle();
						args.putString("account", phoneNum);
						args.putString("email", email);
						args.putString("phone", phone);
						// Passes request value 1 here, while the account-entry screen passes 4
						// when opening the same retrieval screen.
						startFragment(new PasswordRetrievalMethodFragment(), "password_retrieval_method_fragment", 1, args);
					}
					
				}
			});
		}else if(v == enterPhonePasswordView.getBtnProblem()) {
			startFragment(new HelpCenterFragment(), "help_center_fragment");
		}
	}
	
	/**
	 * Shows the captcha dialog with type "LOGIN" and sends the login only after a captcha is
	 * entered. A repeated captcha demand just keeps the flag set and does not reopen the dialog.
	 */
	private void captchaPhoneLogin(final String username, final String password, final boolean remember) {
		new CaptchaAlertDialog(mContext, "LOGIN", new CaptchaDialogCallback() {
			
			@Override
			public void onSuccess(String captcha) {
				RequestManager.efunPhoneLogin(mContext, username, password, captcha, "", remember, new LoginCallback() {
					
					@Override
					public void onSuccess() {
						
					}

					@Override
					public void onNeedCaptcha() {
						needCaptcha = true;
					}
				});
			}
		}).show();
	}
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

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Captures the edits so a rebuilt view shows them. onCreate does not run again in that
		// case, so its prefill logic is not reapplied.
		password = enterPhonePasswordView.getEtPassword().getText().toString();
		state = enterPhonePasswordView.getSeRemember().getSelectorState();
	}
}
