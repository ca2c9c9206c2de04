/*
 * Resets an account password using a verification code sent to a phone or email. Arguments are
 * read while building the view. initViews shows a masked destination and resumes any countdown
 * saved in Efun.db. onClick requests codes, checks the form and sends the reset. On success, a
 * dialog shows the new password, then returns to the index screen and opens the matching login
 * screen prefilled. onDestroyView saves the countdown so a new instance can continue it.
 */
package com.talnora.os.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.talnora.core.db.EfunDatabase;
import com.talnora.os.callback.CaptchaCallback;
import com.talnora.os.callback.ResetPasswordCallback;
import com.talnora.os.control.RequestManager;
import com.talnora.os.ui.view.PasswordRetrievalView;
import com.talnora.os.utils.EfunHelper;
import com.talnora.os.utils.TimerCount;

public class PasswordRetrievalFragment extends BaseFragment {
    private PasswordRetrievalView passwordRetrievalView;
    /**
     * Read from the arguments, defaulting to -1. It is passed to the view, and the value 4 selects
     * the "efun" account type and login screen; any other value selects phone.
     */
    private int sign;
    private String account;
    private String phone;
    private String email;
    private TimerCount countDownTimer;
    /**
     * Filled in onDestroyView with the code and password text as they were when the view was
     * destroyed.
     */
    private String[] values=new String[2];

    @Override
    protected View getContentView() {
        // The arguments are read here because sign is needed to build the view, and the fields
        // must be set before initViews uses them.
        Bundle bundle=getArguments();
        if(bundle!=null){
            sign=bundle.getInt("sign",-1);
            account=bundle.getString("account","");
            phone=bundle.getString("phone","");
            email=bundle.getString("email","");
        }
        return new PasswordRetrievalView(mContext,sign);
    }

    @Override
    protected void initViews() {
        passwordRetrievalView=(PasswordRetrievalView) mView;
        String desc;
        // A phone number wins over an email when both are given.
        if(!TextUtils.isEmpty(phone)){
            String format= EfunHelper.getString(mContext,"phone_receive_vercode");
            if(phone.contains("-")){
                String[] split = phone.split("-");
                if(split!=null&&split.length==2){
                    String str = split[1];
                    if(str.length()>=4) {
                        // The masked number keeps its length: two kept digits, then stars from
                        // replaceAll(...).substring(4), then the last two. For example
                        // "86-13812345678" becomes "86-13*******78". Numbers shorter than 4
                        // characters, or without exactly one dash, are shown unmasked.
                        split[1] = str.substring(0, 2) + str.replaceAll("\\d", "*").substring(4) + str.substring(str.length() - 2);
                        desc=String.format(format,split[0]+"-"+split[1]);
                    }else{
                        desc=String.format(format,phone);
                    }
                }else{
                    desc=String.format(format,phone);
                }
            }else{
                desc=String.format(format,phone);
            }
        }else if(!TextUtils.isEmpty(email)){
            String format= EfunHelper.getString(mContext,"email_receive_vercode");
            if(email.contains("@")){
                try {
                    int index = email.indexOf("@");
                    StringBuilder stringBuilder=new StringBuilder();
                    for(int i=0;i<index;i++){
                        stringBuilder.append("*");
                    }
                    desc=String.format(format,email.substring(0,2)+stringBuilder.toString()+email.substring(index-2));
                }catch (Exception e){
                    e.printStackTrace();
                    desc=String.format(format,email);
                }
            }else{
                desc=String.format(format,email);
            }
        }else {
            desc="xxxxxxx";
        }
        passwordRetrievalView.getTvDesc().setText(desc);

        // The saved left time and save timestamp give value = now − savedAt − left, where a
        // negative value means time remains. For example, 40000 ms left saved 10000 ms ago gives
        // −30000, so a 30-second countdown resumes.
        long leftUntilFinished= EfunDatabase.getSimpleLong(mContext,"Efun.db","phone_register_left_time");
        long currentTimeMills= EfunDatabase.getSimpleLong(mContext,"Efun.db","phone_register_current_time");
        long value=System.currentTimeMillis()-currentTimeMills-leftUntilFinished;
        if(value<0){//需要倒计时
            countDownTimer=new TimerCount(Math.abs(value),1000, passwordRetrievalView.getBtnVercode());
            countDownTimer.start();
        }
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void initListeners() {
        passwordRetrievalView.getBtnVercode().setOnClickListener(this);
        passwordRetrievalView.getBtnProblem().setOnClickListener(this);
        passwordRetrievalView.getBtnCommit().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v==passwordRetrievalView.getBtnVercode()){
            // The code goes by email only when no phone was given.
            String verifyType=TextUtils.isEmpty(phone)?"email":"phone";
            RequestManager.updatePasswordVerifyCode(mContext, account, verifyType, new CaptchaCallback() {
                @Override
                public void onSuccess() {
                    // A 60-second countdown with 1-second ticks starts only after the server
                    // confirms the code was sent.
                    countDownTimer=new TimerCount(60000,1000, passwordRetrievalView.getBtnVercode());
                    countDownTimer.start();
                }
            });
        }else if(v==passwordRetrievalView.getBtnCommit()){
            // The code is trimmed but the password is not, so spaces around a password are kept
            // and checked.
            String verCode=passwordRetrievalView.getEtVercode().getText().toString().trim();
            String password = passwordRetrievalView.getEtPassword().getText().toString();

            if(TextUtils.isEmpty(verCode)){
                toast("toast_empty_verCode");
                return ;
            }
            if(TextUtils.isEmpty(password)){
                toast("toast_empty_password");
                return ;
            }
            if( !EfunHelper.vaildPassword(password)){
                toast("toast_password_rule");
                return ;
            }
            String accountType=sign==4?"efun":"phone";
            ResetPasswordCallback passwordCallback = new ResetPasswordCallback() {
                @Override
                public void onSuccess(final String newPwd) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setTitle(EfunHelper.getString(mContext, "remind"));
                    builder.setMessage(String.format(EfunHelper.getString(mContext, "retrieve_password_remind"), newPwd));
                    builder.setPositiveButton(EfunHelper.getString(mContext, "login_again"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The bundle carries the account, the new password and
                            // passwordChanged=true to the login screen opened next.
                            final Bundle bundle = new Bundle();
                            bundle.putString("account", account);
                            bundle.putString("password", newPwd);
                            bundle.putBoolean("passwordChanged", true);
                            backToFragment("index_fragment");
                            if (sign == 4) {
                                PasswordRetrievalFragment.this.startFragment(new EfunLoginFragment(), "efun_login_fragment", 4, bundle);
                            } else {
                                PasswordRetrievalFragment.this.startFragment(new EnterPhonePasswordFragment(), "enter_phone_password_fragment", bundle);
                            }
                        }
                    });
                    builder.show();
                }
            };
            if(!TextUtils.isEmpty(phone)){
                RequestManager.efunResetPassword(mContext, account, password, verCode, accountType, passwordCallback);
            }else{
                RequestManager.efunResetPassword(mContext, account, password, verCode, accountType, passwordCallback);
            }
        }else if(v==passwordRetrievalView.getBtnProblem()){
            startFragment(new HelpCenterFragment(), "help_center_fragment");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Saving the remaining time together with the current time lets initViews work out how
        // much of the countdown elapsed while the screen was gone. Cancelling stops the timer from
        // ticking on a destroyed button.
        if(countDownTimer!=null){
            EfunDatabase.saveSimpleInfo(mContext,"Efun.db","phone_register_left_time",countDownTimer.getCurLeftTime());
            EfunDatabase.saveSimpleInfo(mContext,"Efun.db","phone_register_current_time",System.currentTimeMillis());
            countDownTimer.cancel();
            countDownTimer=null;
        }
        values[0]=passwordRetrievalView.getEtVercode().getText().toString();
        values[1]=passwordRetrievalView.getEtPassword().getText().toString();
    }
}
