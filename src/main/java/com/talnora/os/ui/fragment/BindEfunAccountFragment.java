/*
 * Binds the current guest device identity to a new account. initViews shows a guest text built
 * from the device UUID. The confirm button validates account and password, then calls
 * RequestManager.macBindEfunAccount; on success it stores the login type, saves the credentials
 * and offers to log in at once. That login uses the password handed to onSuccess, and when the
 * server asks for a captcha it opens EfunLoginFragment with request code 4.
 */
package com.talnora.os.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.os.callback.BindAccountCallback;
import com.talnora.os.callback.LoginCallback;
import com.talnora.os.control.RequestManager;
import com.talnora.os.ui.view.BindEfunAccountView;
import com.talnora.os.utils.EfunHelper;

public class BindEfunAccountFragment extends BaseFragment {
    private BindEfunAccountView bindEfunAccountView;

    @Override
    protected View getContentView() {
        return new BindEfunAccountView(mContext);
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void initViews() {
        bindEfunAccountView = (BindEfunAccountView) mView;


        // The guest string resource is a format pattern whose placeholder receives the device
        // UUID.
        String guest = String.format(EfunHelper.getString(mContext, "guest"),
                EfunLocalUtil.getEfunUUid(mContext));
        bindEfunAccountView.getTvDesc().setText(guest);
    }

    @Override
    protected void initListeners() {
        bindEfunAccountView.getBtnConfirm().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v==bindEfunAccountView.getBtnConfirm()){
            // The account is trimmed but the password is taken as typed, so spaces stay part of
            // it.
            final String account=bindEfunAccountView.getEtAccount().getText().toString().trim();
            final String pwd=bindEfunAccountView.getEtPassword().getText().toString();
            // Checks stop at the first failure, so only one toast is shown per tap.
            if(TextUtils.isEmpty(account)){
                toast("toast_empty_account");
                return;
            }
            // Accepts 6 to 18 characters that start with a letter followed by letters, digits or
            // underscores. For example, "abc_12" passes, while "1abcde" and the five-character
            // "abcde" fail.
            if(account.length()<6|| account.length() > 18 || !account.matches("^[a-zA-Z]+\\w+$")){
                toast("toast_account_rule");
                return;
            }
            if(TextUtils.isEmpty(pwd)){
                toast("toast_empty_password");
                return;
            }
            if(!EfunHelper.vaildPassword(pwd)){
                toast("toast_password_rule");
                return;
            }
            RequestManager.macBindEfunAccount(mContext, account, pwd, new BindAccountCallback() {
                @Override
                public void onSuccess(final String password) {
                    // Records "efun" as the login type, then stores the account and the typed
                    // password through saveValuesByEfunDES.
                    EfunResConfiguration.storeLoginType(mContext, "efun");
                    // 保存Efun管理账号和密码
                    EfunHelper.saveValuesByEfunDES(
                            mContext,
                            new String[] { account,
                                    pwd },
                            false);
                    AlertDialog.Builder builder=new AlertDialog.Builder(mContext);
                    builder.setTitle(EfunHelper.getString(mContext,"remind"));
                    // The success message formats in the password returned by the bind request.
                    builder.setMessage(String.format(EfunHelper.getString(mContext, "mac_bind_efun_success"),password));
                    builder.setPositiveButton(EfunHelper.getString(mContext,"btn_login_immediately"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The login sends the account with the password from onSuccess; only
                            // the captcha case is handled, by opening the login screen.
                            RequestManager.efunLogin(mContext,account,password,"","",false,new LoginCallback() {
                                @Override
                                public void onSuccess() {

                                }

                                @Override
                                public void onNeedCaptcha() {
                                    startFragment(new EfunLoginFragment(),"efun_login_fragment",4);
                                }
                            });
                        }
                    });
                    builder.show();
                }
            });

        }
    }
}
