/*
 * Changes the password of the account passed in the arguments. Confirm checks that both fields are
 * filled and that the new password passes EfunHelper.vaildPassword. It then calls
 * RequestManager.efunChangePassword with a type string chosen by the "sign" argument. On success a
 * dialog shows the new password; its button pops the back stack to index_fragment and opens the
 * matching login screen with the account, the new password and a passwordChanged flag.
 */
package com.talnora.os.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.talnora.os.callback.ChangePasswordCallback;
import com.talnora.os.control.RequestManager;
import com.talnora.os.ui.view.ChangePasswordView;
import com.talnora.os.utils.EfunHelper;

public class ChangePasswordFragment extends BaseFragment {
    /**
     * Type string sent with the request, and the sign value, for the Efun account path; the PHONE
     * pair is used for every other sign.
     */
    public static final String EFUN_CHANGE_PWD = "EFUN_CHANGE_PWD";
    public static final int EFUN_CHANGE_PWD_SIGN = 1;
    public static final String PHONE_CHANGE_PWD = "PHONE_CHANGE_PWD";
    public static final int PHONE_CHANGE_PWD_SIGN = 2;
    private ChangePasswordView changePasswordView;
    private String account;
    private int sign;

    @Override
    protected View getContentView() {
        return new ChangePasswordView(mContext);
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void initViews() {
        changePasswordView = (ChangePasswordView) mView;

        Bundle bundle = getArguments();
        if (bundle != null) {
            // -1 when the key is missing and 0 when there are no arguments; both fall through to
            // the phone path in onClick and onSuccess.
            sign = bundle.getInt("sign", -1);
            account = bundle.getString("account", "");
        }
        String member = String.format(EfunHelper.getString(mContext, "member_name_detail"), account);
        changePasswordView.getTvAccount().setText(member);
    }

    @Override
    protected void initListeners() {
        changePasswordView.getBtnConfirm().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == changePasswordView.getBtnConfirm()) {
            // Only the new password is checked against the password rule; the old one need only be
            // non-empty.
            String oldPassword = changePasswordView.getEtOldPassword().getText().toString();
            String newPassword = changePasswordView.getEtNewPassword().getText().toString();
            if (TextUtils.isEmpty(oldPassword)) {
                toast("toast_empty_old_password");
                return;
            }
            if (TextUtils.isEmpty(newPassword)) {
                toast("toast_empty_new_password");
                return;
            }
            if (!EfunHelper.vaildPassword(newPassword)) {
                toast("toast_password_rule");
                return;
            }
            ChangePasswordCallback changePasswordCallback = new ChangePasswordCallback() {
                @Override
                public void onSuccess(final String newPwd) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setTitle(EfunHelper.getString(mContext, "remind"));
                    // The reset_password_remind resource is a format pattern that receives the new
                    // password returned by the request.
                    String remind = String.format(EfunHelper.getString(mContext, "reset_password_remind"), newPwd);
                    builder.setMessage(remind);
                    builder.setPositiveButton(EfunHelper.getString(mContext, "login_again"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Bundle bundle = new Bundle();
                            bundle.putString("account", account);
                            bundle.putString("password", newPwd);
                            bundle.putBoolean("passwordChanged", true);
                            // Pops down to index_fragment and keeps it, so the login screen opened
                            // next sits directly above the index.
                            backToFragment("index_fragment");
                            if (sign == EFUN_CHANGE_PWD_SIGN) {
                                // Request code 4 is the same one BindEfunAccountFragment uses when
                                // it opens this login screen.
                                startFragment(new EfunLoginFragment(), "efun_login_fragment", 4, bundle);
                            } else {
                                startFragment(new EnterPhonePasswordFragment(), "enter_phone_password_fragment", bundle);
                            }
                        }
                    });
                    builder.show();
                }
            };
            // Any sign other than 1 sends PHONE_CHANGE_PWD.
            if (sign == EFUN_CHANGE_PWD_SIGN) {
                RequestManager.efunChangePassword(mContext, account, oldPassword, newPassword, EFUN_CHANGE_PWD, changePasswordCallback);
            } else {
                RequestManager.efunChangePassword(mContext, account, oldPassword, newPassword, PHONE_CHANGE_PWD, changePasswordCallback);
            }
        }
    }
}
