/*
 * Binds a phone number to the current account through macBindPhone. It sends an SMS code to
 * phoneNum, then checks the code, the new password and the optional agreement box. On success it
 * stores the phone login type and credentials without remembering the password, and shows the
 * returned password. The dialog's button then logs in by phone. The countdown and the typed values
 * survive view re-creation as in the registration screen, using the same two stored time keys.
 */
package com.talnora.os.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.talnora.core.db.EfunDatabase;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.os.callback.BindAccountCallback;
import com.talnora.os.callback.CaptchaCallback;
import com.talnora.os.callback.LoginCallback;
import com.talnora.os.control.ProxyManager;
import com.talnora.os.control.RequestManager;
import com.talnora.os.ui.view.PhoneUpgradeView;
import com.talnora.os.utils.EfunHelper;
import com.talnora.os.utils.EfunLoginUtils;
import com.talnora.os.utils.TimerCount;

public class PhoneUpgradeFragment extends BaseFragment {
	private PhoneUpgradeView phoneUpgradeView;
	
	private int sign;
	private String phoneNum;
	private String uid;
	// 保存验证码和密码
	private String[] values = new String[2];
	
	private TimerCount countDownTimer;

	@Override
	protected View getContentView() {
		Bundle bundle = getArguments();
		if (null != bundle) {
			sign = bundle.getInt("sign", -1);
			phoneNum = bundle.getString("account");
			uid = bundle.getString("uid");
		}
		return new PhoneUpgradeView(mContext, sign, uid);
	}

	@Override
	protected void initViews() {
		phoneUpgradeView = (PhoneUpgradeView) mView;
		phoneUpgradeView.getEtVercode().setText(values[0]);
		phoneUpgradeView.getEtPassword().setText(values[1]);
		/**
		 * 计时器部分,之前的短信已发送
		 */
		// 计算当前应该显示的剩余时间（单位：毫秒）
		long curLeftTime = 0;
		long leftTime = EfunDatabase.getSimpleLong(mContext, "Efun.db", "phone_register_left_time");
		long lastCurrentTime = EfunDatabase.getSimpleLong(mContext, "Efun.db", "phone_register_current_time");
		long passedTime = System.currentTimeMillis() - lastCurrentTime;
		// Uses the same arithmetic and keys as the registration screen, so a countdown saved there
		// continues here. For example, 60000 ms saved 15000 ms ago resumes at 45000 ms.
		curLeftTime = leftTime - passedTime;
		if (curLeftTime > 0) {
			countDownTimer = new TimerCount(Math.abs(curLeftTime), 1000, phoneUpgradeView.getBtnVercode());
			countDownTimer.start();
		}
	}

	@Override
	protected void initDatas() {}

	@Override
	protected void initListeners() {
		phoneUpgradeView.getBtnVercode().setOnClickListener(this);
		phoneUpgradeView.getBtnProblem().setOnClickListener(this);
		phoneUpgradeView.getBtnRegister().setOnClickListener(this);
		if (null != phoneUpgradeView.getIvAgree()) {
			phoneUpgradeView.getIvAgree().setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == phoneUpgradeView.getBtnVercode()) {// 获取验证码
			// Uses a different request from registration, but success likewise starts a 60000 ms
			// countdown on the code button.
			RequestManager.authPhoneVerifyCode(mContext, phoneNum, "", new CaptchaCallback() {

				@Override
				public void onSuccess() {
					// 启动计时器
					countDownTimer = new TimerCount(60000, 1000, phoneUpgradeView.getBtnVercode());
					countDownTimer.start();
				}
			});
		} else if (v == phoneUpgradeView.getBtnRegister()) {// 手机号升级下一步
			String verCode = phoneUpgradeView.getEtVercode().getText().toString().trim();
			final String newPassword = phoneUpgradeView.getEtPassword().getText().toString();
			if (TextUtils.isEmpty(verCode)) {
				toast("toast_empty_verCode");
				return;
			}
			if (TextUtils.isEmpty(newPassword)) {
				toast("toast_empty_password");
				return;
			}
			if (!EfunHelper.vaildPassword(newPassword)) {//密码不符合规则
				toast("toast_password_rule");
				return;
			}
			if (null != phoneUpgradeView.getIvAgree() && !phoneUpgradeView.getIvAgree().isSelected()) {//提示请阅读并同意用户服务条款
				toast("toast_user_agreement");
				return;
			}
			// phoneNum must be in code-number form: "852-12345678" splits to ["852", "12345678"].
			// Without a hyphen, index 1 is missing and saving the credentials throws.
			final String[] codeAndPhoneNum = phoneNum.split("-");
			RequestManager.macBindPhone(mContext, "", newPassword, phoneNum, verCode, new BindAccountCallback() {
				// The password handed to onSuccess, not newPassword, is what gets saved, shown in
				// the dialog and used for the login.
				@Override
				public void onSuccess(final String password) {
					// 存储本次登录类型
					EfunResConfiguration.storeLoginType(mContext, "phonelogin");
					// 手机登录保存手机帐号、密码
					EfunHelper.savePhoneValuesByEfunDES(mContext, new String[]{codeAndPhoneNum[0], codeAndPhoneNum[1], password}, false);
					// 不记住密码
					EfunLoginUtils.getInstance().saveRememberPhonePassword(mContext, false);
					AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
					builder.setTitle(EfunHelper.getString(mContext, "remind"));
					String showStr = String.format(EfunHelper.getString(mContext, "mac_bind_phone_success"), password);
					builder.setMessage(showStr);
					builder.setPositiveButton(EfunHelper.getString(mContext, "btn_login_immediately"), new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();

							// Logs in with the new credentials. If the server wants a captcha,
							// EnterPhonePasswordFragment takes over with the account; success
							// needs no further step here.
							RequestManager.efunPhoneLogin(mContext, phoneNum, password, "", "", false, new LoginCallback() {
								@Override
								public void onNeedCaptcha() {
									Bundle bundle = new Bundle();
									bundle.putString("account", phoneNum);
									startFragment(new EnterPhonePasswordFragment(), "enter_phone_password_fragment", bundle);
								}

								@Override
								public void onSuccess() {}
							});
						}
					});
					builder.show();
				}
			});
		} else if (v == phoneUpgradeView.getBtnProblem()) {
			startFragment(new HelpCenterFragment(), "help_center_fragment");
		} else if (v == phoneUpgradeView.getTvAgreement()) {
			startFragment(new UserAgreementFragment(), "user_agreement_fragment");
		} else if (v == phoneUpgradeView.getIvAgree()) {
			//点击复选框进行状态转变
			phoneUpgradeView.getIvAgree().setSelected(!phoneUpgradeView.getIvAgree().isSelected());
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Stores the remainder and the time, then cancels the timer, so the next initViews on
		// either screen can resume the countdown.
		if (null != countDownTimer) {
			EfunDatabase.saveSimpleInfo(mContext, "Efun.db", "phone_register_left_time", countDownTimer.getCurLeftTime());
			EfunDatabase.saveSimpleInfo(mContext, "Efun.db", "phone_register_current_time", System.currentTimeMillis());
			countDownTimer.cancel();
			countDownTimer = null;
		}
		// Keeps the typed code and password for initViews to restore when the view is rebuilt.
		values[0] = phoneUpgradeView.getEtVercode().getText().toString();
		values[1] = phoneUpgradeView.getEtPassword().getText().toString();
		ProxyManager.getInstance().setUserAgreement(0);
	}

}
