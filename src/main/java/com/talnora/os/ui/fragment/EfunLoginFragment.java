/*
 * Handles account and password login. onCreate merges the arguments with the saved login info. A
 * non-empty argument account wins over the saved one, and the saved password is used only when the
 * account matches the saved account. Login goes through RequestManager.efunLogin. After the server
 * first asks for a captcha, needCaptcha routes every later attempt through CaptchaAlertDialog.
 * onDestroyView copies the fields and the selector back into userName, password and state, so
 * initViews restores them when the view is rebuilt.
 */
package com.talnora.os.ui.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.browser.customtabs.CustomTabsIntent;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.os.callback.CaptchaDialogCallback;
import com.talnora.os.callback.LoginCallback;
import com.talnora.os.control.ProxyManager;
import com.talnora.os.control.RequestManager;
import com.talnora.os.ui.view.EfunLoginView;
import com.talnora.os.utils.EfunHelper;
import com.talnora.os.utils.EfunLoginUtils;

/**
 * frament类实现的抽象方法请查看BaseFragment
 */
public class EfunLoginFragment extends BaseFragment {

	private String userName;
	private String password;
	private EfunLoginView efunLoginView;
	private boolean state;
	private boolean passwordChanged;
	/**
	 * This is set true by onNeedCaptcha and never reset in this class, so every later login from
	 * this fragment shows the captcha dialog first.
	 */
	private boolean needCaptcha = false; //是否需要验证码


	@Override
	protected void initDatas() {

	}

	@Override
	protected View getContentView() {
		return new EfunLoginView(mContext);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {//检测来源
			userName = bundle.getString("account", "");
			password = bundle.getString("password", "");
			passwordChanged = bundle.getBoolean("passwordChanged", false);
		}
		// values[0] serves as the saved account and values[1] as its password.
		String[] values = EfunHelper.getSavedEfunInfo(mContext);
		state = EfunLoginUtils.getInstance().isRememberEfPassword(mContext);
		userName = TextUtils.isEmpty(userName) ? values[0] : userName;
		// Example: argument account "a", no password, saved account "b": the password stays empty.
		// With saved account "a", the saved password fills it in.
		password = TextUtils.isEmpty(password) && userName.equals(values[0]) ? values[1] : password;
	}

	@Override
	protected void initViews() {
		efunLoginView = (EfunLoginView) mView;
		efunLoginView.getSeRemember().setSelectorState(state);
		efunLoginView.getEtAccount().setText(userName);
		efunLoginView.getEtPassword().setText(password);
		// When the caller reports a changed password, the selector is shown unselected whatever
		// the stored remember setting is.
		if (passwordChanged) {
			efunLoginView.getSeRemember().setSelectorState(false);
		}
	}

	@Override
	protected void initListeners() {
		efunLoginView.getBtnLogin().setOnClickListener(this);
		efunLoginView.getBtnMember().setOnClickListener(this);
		efunLoginView.getBtnPassword().setOnClickListener(this);
		efunLoginView.getBtnProblem().setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == efunLoginView.getBtnLogin()) {
			userName = efunLoginView.getEtAccount().getText().toString().trim();
			// Both fields are trimmed, so leading or trailing spaces in a password are not sent.
			password = efunLoginView.getEtPassword().getText().toString().trim();
			if (TextUtils.isEmpty(userName)) {
				toast("toast_empty_account");
			} else if (TextUtils.isEmpty(password)) {
				toast("toast_empty_password");
			} else {
				boolean state = efunLoginView.getSeRemember().getSelectorState();
				if (needCaptcha) {
					captchaLogin(userName,password,state);
				} else {
					// On the first attempt, empty strings fill the captcha and the argument after
					// it. captchaLogin later supplies the typed captcha in the same position.
					RequestManager.efunLogin(mContext,userName,password,"","",state, new LoginCallback() {
						@Override
						public void onSuccess() {

						}

						@Override
						public void onNeedCaptcha() {
							// The captcha dialog opens right away with the credentials already
							// captured, so the user does not press login again.
							needCaptcha = true;
							captchaLogin(userName,password,state);
						}
					});
				}

			}

		} else if (v == efunLoginView.getBtnProblem()) {
			startFragment(new HelpCenterFragment(), "help_center_fragment");
		} else if (v == efunLoginView.getBtnMember()) {
			// isCs chooses between opening a Custom Tab and opening the in-app register fragment.
			// A failed launch is only logged.
			if (ProxyManager.getInstance().isCs()) {
				try{
					CustomTabsIntent customTabsIntentOrigin = new CustomTabsIntent.Builder().build();
					customTabsIntentOrigin.launchUrl(mContext, Uri.parse("https://id.game.example/register"));
				}catch (Exception e){
                    EfunLogUtil.logD(e.getMessage());
				}

			} else {
				startFragment(new EfunRegisterFragment(), "efun_register_fragment");
			}
		} else if (v == efunLoginView.getBtnPassword()) {
			// The untrimmed account text is passed on to EnterEfunAccountFragment with code 4.
			String username = efunLoginView.getEtAccount().getText().toString();
			Bundle bundle = new Bundle();
			bundle.putString("account", username);
			startFragment(new EnterEfunAccountFragment(), "enter_efun_account_fragment", 4, bundle);
		}

	}

	/**
	 * 处理验证码登录
	 */
	private void captchaLogin(final String username, final String password, final boolean state){
		// Confirming the dialog retries the login with the typed captcha. If the server asks for a
		// captcha again, only the flag is set and no new dialog opens; the user must press login
		// again.
		CaptchaAlertDialog dialog = new CaptchaAlertDialog(mContext, "LOGIN", new CaptchaDialogCallback() {
			@Override
			public void onSuccess(String userCaptcha) {
				RequestManager.efunLogin(mContext,username,password,userCaptcha,"",state, new LoginCallback() {
					@Override
					public void onSuccess() {

					}

					@Override
					public void onNeedCaptcha() {
						needCaptcha = true;
					}
				});
			}
		});
		dialog.show();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// These values are what initViews shows the next time the view is created.
		userName = efunLoginView.getEtAccount().getText().toString();
		password = efunLoginView.getEtPassword().getText().toString();
		state = efunLoginView.getSeRemember().getSelectorState();
	}
}
