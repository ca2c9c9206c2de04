/*
 * Completes a phone-number registration. It requests an SMS code, then checks the code, the
 * password rule and the agreement box. It registers and shows a dialog whose button finishes the
 * activity and reports the login result. The code-button countdown survives view re-creation
 * through a remaining time and a timestamp in a simple key store, under keys that
 * PhoneUpgradeFragment also reads and writes. The needCaptcha flag is shared between onClick and
 * the request callbacks, and it decides whether registration goes straight to the captcha dialog.
 */
package com.talnora.os.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.talnora.core.db.EfunDatabase;
import com.talnora.os.callback.CaptchaCallback;
import com.talnora.os.callback.CaptchaDialogCallback;
import com.talnora.os.callback.RegisterCallback;
import com.talnora.os.control.ProxyManager;
import com.talnora.os.control.RequestManager;
import com.talnora.os.ui.view.PhoneRegisterView;
import com.talnora.os.ui.view.base.BaseButton;
import com.talnora.os.utils.EfunHelper;
import com.talnora.os.utils.TimerCount;
import com.talnora.service.callback.OnLoginCallback;
import com.talnora.service.login.entity.LoginResultEntity;

public class PhoneRegisterFragment extends BaseFragment {
	private PhoneRegisterView phoneRegisterView;
	
	private int sign;
	private String phoneNum;
	private String uid;
	// 视图销毁时保存的验证码和密码
	private String vercode = "";
	private String password = "";
	private TimerCount countDownTimer;
	/**
	 * Set once the server asks for a captcha and never cleared, so every later register press on
	 * this instance opens the captcha dialog first.
	 */
	private boolean needCaptcha = false;

	@Override
	protected View getContentView() {
		return new PhoneRegisterView(mContext, sign, uid);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments are read once per instance here; getContentView then builds the view from sign
		// and uid, and initViews shows phoneNum.
		Bundle bundle = getArguments();
		if (null != bundle) {
			sign = bundle.getInt("sign", -1);
			phoneNum = bundle.getString("account");
			uid = bundle.getString("uid");
		}
	}

	@Override
	protected void initViews() {
		phoneRegisterView = (PhoneRegisterView) mView;
		// Refills the inputs that onDestroyView kept; on the first view both are the empty strings
		// the fields start as.
		phoneRegisterView.getEtVercode().setText(vercode);
		phoneRegisterView.getEtPassword().setText(password);
		phoneRegisterView.getTvPhoneNumber().setText(phoneNum);
		/**
		 * 计时器部分,之前的短信已发送
		 */
		// 计算当前应该显示的剩余时间（单位：毫秒）
		long curLeftTime = 0;
		long leftTime = EfunDatabase.getSimpleLong(mContext, "Efun.db", "phone_register_left_time");
		long lastCurrentTime = EfunDatabase.getSimpleLong(mContext, "Efun.db", "phone_register_current_time");
		long passedTime = System.currentTimeMillis() - lastCurrentTime;
		// Remaining time is the saved remainder minus the time since it was saved. For example,
		// 45000 ms saved 20000 ms ago resumes at 25000 ms, while 45000 ms saved 50000 ms ago gives
		// -5000 and no timer starts.
		curLeftTime = leftTime - passedTime;
		if (curLeftTime > 0) {
			countDownTimer = new TimerCount(Math.abs(curLeftTime), 1000, phoneRegisterView.getBtnVercode());
			countDownTimer.start();
		}

	}

	@Override
	protected void initDatas() {

	}

	@Override
	protected void initListeners() {
		phoneRegisterView.getIvAgree().setOnClickListener(this);
		phoneRegisterView.getTvAgreement().setOnClickListener(this);
		phoneRegisterView.getBtnVercode().setOnClickListener(this);
		phoneRegisterView.getBtnProblem().setOnClickListener(this);
		phoneRegisterView.getBtnRegister().setOnClickListener(this);
		
		BaseButton bbtnBottomRegister = phoneRegisterView.getBtnBottomRegister(); 
		if (null != bbtnBottomRegister) {
			bbtnBottomRegister.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == phoneRegisterView.getBtnVercode()) {// 获取验证码
			// Only after this request succeeds does a 60000 ms countdown, ticking every 1000 ms,
			// start on the same button.
			RequestManager.registerVerifyCode(mContext, "phone", phoneNum, "", new CaptchaCallback() {
				@Override
				public void onSuccess() {
					// 启动计时器
					countDownTimer = new TimerCount(60000, 1000, phoneRegisterView.getBtnVercode());
					countDownTimer.start();
				}
			});
		} else if (v == phoneRegisterView.getBtnRegister() || v == phoneRegisterView.getBtnBottomRegister()) {// 注册并登录
			final String vercode = phoneRegisterView.getEtVercode().getText().toString().trim();
			final String password = phoneRegisterView.getEtPassword().getText().toString();
			if (TextUtils.isEmpty(vercode)) {
				toast("toast_empty_verCode");
				return;
			}
			if (TextUtils.isEmpty(password)) {
				toast("toast_empty_password");
				return;
			}
			// The checks stop at the first failure, so each press shows at most one toast.
			if (!EfunHelper.vaildPassword(password)) {// 密码不符合规则
				toast("toast_password_rule");
				return;
			}
			if (null != phoneRegisterView.getIvAgree() && !phoneRegisterView.getIvAgree().isSelected()) {//提示请阅读并同意用户服务条款
				toast("toast_user_agreement");
				return;
			}
			
			// The first attempt goes without a captcha. If the server answers onNeedCaptcha, the
			// flag is set and the same input is resent through the captcha dialog.
			if (needCaptcha) {
				captchaPhoneRegister(phoneNum, password, vercode);
			} else {
				RequestManager.phoneRegister(mContext, phoneNum, password, vercode, "", new RegisterCallback() {
					
					@Override
					public void onSuccess(LoginResultEntity entity) {
						showLoginDialog(mContext, phoneNum, password, entity);
					}

					@Override
					public void onNeedCaptcha() {
						needCaptcha = true;
						captchaPhoneRegister(phoneNum, password, vercode);
					}
				});
			}
			
		} else if (v == phoneRegisterView.getBtnProblem()) {
			startFragment(new HelpCenterFragment(), "help_center_fragment");
		} else if (v == phoneRegisterView.getTvAgreement()) {
			startFragment(new UserAgreementFragment(), "user_agreement_fragment");
		} else if (v == phoneRegisterView.getIvAgree()) {
			//点击复选框进行状态转变
			phoneRegisterView.getIvAgree().setSelected(!phoneRegisterView.getIvAgree().isSelected());
		}
	}
	
	/**
	 * Shows a captcha dialog for the REGISTER action and resends the registration with the entered
	 * captcha. A further onNeedCaptcha here only keeps the flag set, so the user must press
	 * register again to get a new dialog.
	 */
	private void captchaPhoneRegister(final String username, final String password, final String vercode) {
		CaptchaAlertDialog calertDialog = new CaptchaAlertDialog(mContext, "REGISTER", new CaptchaDialogCallback() {
			
			@Override
			public void onSuccess(String capthCode) {
				RequestManager.phoneRegister(mContext, username, password, vercode, capthCode, new RegisterCallback() {
					
					@Override
					public void onSuccess(LoginResultEntity entity) {
						showLoginDialog(mContext, username, password, entity);
					}

					@Override
					public void onNeedCaptcha() {
						needCaptcha = true;
					}
				});
			};
		});
		calertDialog.show();
	}
	
	private void showLoginDialog(final Context context, final String account, final String password, final LoginResultEntity entity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(EfunHelper.getString(context, "remind"));
		// The "register_success_remind" text is a format string, and its placeholder receives the
		// plain password the user typed.
		String showStr = String.format(EfunHelper.getString(context, "register_success_remind"), password);
		builder.setMessage(showStr);
		builder.setPositiveButton(EfunHelper.getString(context, "btn_login_immediately"), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				OnLoginCallback loginCallback = ProxyManager.getInstance().getLoginCallback();
				// With no login callback registered, pressing the button only closes the dialog.
				// Otherwise context must be an Activity, which is finished before the entity is
				// reported.
				if (null != loginCallback) {
					((Activity)context).finish();
					loginCallback.onSuccess(entity);
				}
			}
		});
		builder.show();
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Saves the remainder and the current time so initViews can subtract the gap, then cancels
		// the timer so it stops ticking on a destroyed view.
		if (null != countDownTimer) {
			EfunDatabase.saveSimpleInfo(mContext, "Efun.db", "phone_register_left_time", countDownTimer.getCurLeftTime());
			EfunDatabase.saveSimpleInfo(mContext, "Efun.db", "phone_register_current_time", System.currentTimeMillis());
			countDownTimer.cancel();
			countDownTimer = null;
		}
		vercode = phoneRegisterView.getEtVercode().getText().toString();
		password = phoneRegisterView.getEtPassword().getText().toString();
		ProxyManager.getInstance().setUserAgreement(0);
	}

}
