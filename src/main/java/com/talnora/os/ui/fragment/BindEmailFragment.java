/*
 * Binds an email address to an account passed in the arguments. The code button requests an email
 * verification code and starts a 60 s countdown on that button; the confirm button sends email,
 * code and password to RequestManager.bindEmail. The countdown carries over when the screen is
 * left: onDestroyView writes the remaining time and the current time to Efun.db, and initViews
 * resumes any time still left. After binding, a registerInfo argument is reported to the login
 * callback and the activity finishes; without it the fragment opens ShowBindInfoFragment.
 */
package com.talnora.os.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.talnora.core.db.EfunDatabase;
import com.talnora.os.callback.BindEmailCallback;
import com.talnora.os.callback.CaptchaCallback;
import com.talnora.os.control.ProxyManager;
import com.talnora.os.control.RequestManager;
import com.talnora.os.ui.view.BindEmailView;
import com.talnora.os.utils.EfunHelper;
import com.talnora.os.utils.TimerCount;
import com.talnora.service.callback.OnLoginCallback;
import com.talnora.service.login.entity.LoginResultEntity;

import java.io.Serializable;

public class BindEmailFragment extends BaseFragment {
    private BindEmailView bindEmailView;
    /**
     * Taken from the "account" argument, empty when that key is missing.
     */
    private String account;
    /**
     * Set only when the arguments carry a "registerInfo" entry; it decides which way a successful
     * bind continues.
     */
    private LoginResultEntity registerInfo;
    private TimerCount countDownTimer;

    @Override
    protected View getContentView() {
        return new BindEmailView(mContext);
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void initViews() {
        bindEmailView = (BindEmailView) mView;
        Bundle bundle = getArguments();
        if (bundle != null) {
            account = bundle.getString("account", "");
            Serializable serializable = bundle.getSerializable("registerInfo");
            if (serializable != null) {
                registerInfo = (LoginResultEntity) serializable;
            }
        }
        String notice = String.format(EfunHelper.getString(mContext, "notice_bind_email"), account);
        bindEmailView.getTvNotice().setText(notice);
        // Both values come from the keys onDestroyView writes.
        long leftTime= EfunDatabase.getSimpleLong(mContext,"Efun.db","phone_register_left_time");
        long currentTime=EfunDatabase.getSimpleLong(mContext,"Efun.db","phone_register_current_time");
        // Time elapsed since saving, minus the time that was left; a negative result means the
        // countdown has not run out. Example: 40 000 ms saved as left and the screen reopened 10
        // 000 ms later gives 10 000 − 40 000 = −30 000, so a 30 s countdown resumes.
        long countTime=System.currentTimeMillis()-currentTime-leftTime;
        if(countTime<0){
            countDownTimer=new TimerCount(Math.abs(countTime),1000,bindEmailView.getBtnVercode());
            countDownTimer.start();
        }
    }

    @Override
    protected void initListeners() {
        bindEmailView.getBtnVercode().setOnClickListener(this);
        bindEmailView.getBtnConfirmBind().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == bindEmailView.getBtnVercode()) {
            // Only an empty email is rejected before requesting a code.
            final String email = bindEmailView.getEtEmail().getText().toString();
            if (TextUtils.isEmpty(email)) {
                toast("toast_empty_email");
                return;
            }
            RequestManager.authEmailVerifyCode(mContext, email, account, new CaptchaCallback() {
                @Override
                public void onSuccess() {
                    // Started only after the request succeeds; it counts down 60 000 ms in 1 000
                    // ms ticks and replaces any earlier timer reference.
                    countDownTimer = new TimerCount(60000, 1000, bindEmailView.getBtnVercode());
                    countDownTimer.start();
                }
            });

        } else if (v == bindEmailView.getBtnConfirmBind()) {
            final String email = bindEmailView.getEtEmail().getText().toString();
            String verCode = bindEmailView.getEtVercode().getText().toString();
            final String password = bindEmailView.getEtPassword().getEt().getText().toString();
            if (TextUtils.isEmpty(email)) {
                toast("toast_empty_email");
                return;
            }
            if (TextUtils.isEmpty(verCode)) {
                toast("toast_empty_verCode");
                return;
            }
            if (TextUtils.isEmpty(password)) {
                toast("toast_empty_password");
                return;
            }
            RequestManager.bindEmail(mContext, account, password, email, verCode, new BindEmailCallback() {
                @Override
                public void onSuccess() {
                    if(registerInfo!=null){
                        // When no login callback is registered, nothing happens and the activity
                        // stays open.
                        OnLoginCallback loginCallback= ProxyManager.getInstance().getLoginCallback();
                        if(loginCallback!=null){
                            loginCallback.onSuccess(registerInfo);
                            ((Activity)mContext).finish();
                        }
                    }else{
                        // Passes account and email on to ShowBindInfoFragment.
                        Bundle bundle = new Bundle();
                        bundle.putString("account",account);
                        bundle.putString("email", email);
                        startFragment(new ShowBindInfoFragment(),"show_bind_info_fragment",bundle);
                    }
                }
            });
        }

    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(countDownTimer!=null){
            // Saves the remaining time and the moment of saving so initViews can subtract the
            // elapsed time later; the timer is then cancelled and dropped.
            EfunDatabase.saveSimpleInfo(mContext,"Efun.db","phone_register_left_time",countDownTimer.getCurLeftTime());
            EfunDatabase.saveSimpleInfo(mContext,"Efun.db","phone_register_current_time",System.currentTimeMillis());
            countDownTimer.cancel();
            countDownTimer=null;
        }
    }
}
