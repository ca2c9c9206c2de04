/*
 * Handles account registration. onClick checks the account, the password and the agreement
 * checkbox locally, then calls RequestManager.efunRegister. On success it stores remember-password
 * as false and shows a dialog. That dialog's button hands the result to the login callback held by
 * ProxyManager and finishes the hosting Activity. Captcha handling works as in login: after the
 * first captcha request, every later attempt goes through CaptchaAlertDialog. onDestroyView saves
 * the typed text for initViews and sets the user agreement value to 0.
 */
package com.talnora.os.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.talnora.os.callback.CaptchaDialogCallback;
import com.talnora.os.callback.RegisterCallback;
import com.talnora.os.control.ProxyManager;
import com.talnora.os.control.RequestManager;
import com.talnora.os.ui.view.EfunRegisterView;
import com.talnora.os.utils.EfunHelper;
import com.talnora.os.utils.EfunLoginUtils;
import com.talnora.service.callback.OnLoginCallback;
import com.talnora.service.login.entity.LoginResultEntity;

/**
 * frament类实现的抽象方法请查看BaseFragment
 */
public class EfunRegisterFragment extends BaseFragment {


	private EfunRegisterView efunRegisterView;
	/**
	 * This is set true on the first captcha request and never reset in this class.
	 */
	private boolean needCaptcha = false;
	/**
	 * Holds the typed text across view rebuilds. Both fields are null the first time initViews
	 * runs.
	 */
	private String username;
	private String password;

	@Override
	protected View getContentView() {
		return new EfunRegisterView(mContext);
	}

	@Override
	protected void initViews() {
		efunRegisterView = (EfunRegisterView) mView;
		efunRegisterView.getEtAccount().setText(username);
		efunRegisterView.getEtPassword().setText(password);
	}

	@Override
	protected void initListeners() {
		efunRegisterView.getBtnProblem().setOnClickListener(this);
		efunRegisterView.getBtnRegister().setOnClickListener(this);
		efunRegisterView.getIvAgree().setOnClickListener(this);
		efunRegisterView.getTvAgreement().setOnClickListener(this);

	}

	@Override
	protected void initDatas() {

	}

	@Override
	public void onClick(View v) {
		if (v == efunRegisterView.getBtnRegister()) {
			final String account = efunRegisterView.getEtAccount().getText().toString().trim();
			// Unlike the account, the password is not trimmed. Spaces count in vaildPassword and
			// are sent to the server.
			final String password = efunRegisterView.getEtPassword().getText().toString();
			if (TextUtils.isEmpty(account)) {
				toast("toast_empty_account");
			} else if (account.length() < 6 || account.length() > 18 || !account.matches("^[a-zA-Z]+\\w+$")) {// 注册帐号为6-18位字母、数字或下划线，字母必须在首位
				toast("toast_account_rule");
			} else if (TextUtils.isEmpty(password)) {
				toast("toast_empty_password");
			} else if (!EfunHelper.vaildPassword(password)) {
				toast("toast_password_rule");
			} else if (!efunRegisterView.getIvAgree().isSelected()) {// 检查用户协议是否被勾选
				toast("toast_user_agreement");
			} else {
				if(needCaptcha){
					captchaRegister(account,password);
				}else {
					RequestManager.efunRegister(mContext, account, password, "", new RegisterCallback() {
						@Override
						public void onSuccess(LoginResultEntity loginResultEntity) {
							EfunLoginUtils.getInstance().saveRememberEfPassword(mContext, false);
							showLoginDialog(mContext, account, password, loginResultEntity);
						}

						@Override
						public void onNeedCaptcha() {
							needCaptcha = true;
							captchaRegister(account,password);
						}
					});
				}

			}
		} else if (v == efunRegisterView.getIvAgree()) {// 用户协议选择按钮
			boolean isSelect = !efunRegisterView.getIvAgree().isSelected();
			efunRegisterView.getIvAgree().setSelected(isSelect);
		} else if (v == efunRegisterView.getTvAgreement()) {// 跳转到用户协议页面
			startFragment(new UserAgreementFragment(), "user_agreement_fragment");
		} else if (v == efunRegisterView.getBtnProblem()) {
			startFragment(new HelpCenterFragment(), "help_center_fragment");
		}
	}

	/**
	 * 处理验证码注册操作
	 */
	private void captchaRegister(final String username, final String password){
		// Confirming the dialog retries the registration with the typed captcha. A repeated
		// captcha request only sets the flag, so the user must press register again.
		CaptchaAlertDialog dialog = new CaptchaAlertDialog(mContext, "REGISTER", new CaptchaDialogCallback() {
			@Override
			public void onSuccess(String userCaptcha) {
				RequestManager.efunRegister(mContext, username, password, userCaptcha, new RegisterCallback() {
					@Override
					public void onSuccess(LoginResultEntity loginResultEntity) {
						EfunLoginUtils.getInstance().saveRememberEfPassword(mContext, false);
						showLoginDialog(mContext, username, password, loginResultEntity);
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

	private void showLoginDialog(final Context context, final String account, final String pwd, final LoginResultEntity resultEntity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(EfunHelper.getString(context, "remind"));
		// The password is formatted into the register_success_remind string, so the user sees it
		// in the dialog.
		builder.setMessage(String.format(EfunHelper.getString(context, "register_success_remind"), pwd));
		builder.setPositiveButton(EfunHelper.getString(context, "btn_login_immediately"), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				// With no login callback registered, the result is not delivered, but the Activity
				// still finishes. The cast requires context to be an Activity.
				OnLoginCallback mCallback = ProxyManager.getInstance().getLoginCallback();
				if (mCallback != null) {
					mCallback.onSuccess(resultEntity);

				}
				((Activity) context).finish();
			}
		});
		builder.show();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		username = efunRegisterView.getEtAccount().getText().toString();
		password = efunRegisterView.getEtPassword().getText().toString();
		// The user agreement value in ProxyManager is reset to 0 each time this view is destroyed.
		ProxyManager.getInstance().setUserAgreement(0);
	}

}
