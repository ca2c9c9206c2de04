/*
 * Runs the login entry screen: each button tap either opens another fragment (account login, phone
 * login, help) or starts a third-party or device ("mac") login. Social logins go through
 * RequestManager with one shared ThirdRequestCallback, whose result goes to captchaThirdLogin.
 * That method sends the server login and, once the server asks for a captcha, switches to a
 * captcha dialog, remembered in needCaptcha. Device login shows a reminder, may ask for
 * WRITE_EXTERNAL_STORAGE, then checks whether the device is bound, caching the answer in
 * ProxyManager before offering the bound account or logging in with the device UUID.
 */
package com.talnora.os.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.talnora.core.db.EfunDatabase;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.PermissionUtil;
import com.talnora.os.bean.MacBindInfo;
import com.talnora.os.callback.CaptchaDialogCallback;
import com.talnora.os.callback.MacHasBindCallback;
import com.talnora.os.callback.ThirdLoginCallback;
import com.talnora.os.callback.ThirdRequestCallback;
import com.talnora.os.control.ProxyManager;
import com.talnora.os.control.RequestManager;
import com.talnora.os.ui.view.IndexView;
import com.talnora.os.utils.EfunHelper;
import com.talnora.os.utils.EfunLoginUtils;
import com.talnora.os.utils.EfunUIHelper;

public class IndexFragment extends BaseFragment {
    private IndexView indexView;
    private String loginType;
    /**
     * Request code shared by both requestPermissions calls and matched in
     * onRequestPermissionsResult. It is static and not final, so every instance sees the same
     * value.
     */
    private static int MAC_LOGIN = 10000;
    /**
     * Starts false and is set true by any onNeedCaptcha callback. Nothing here resets it, so once
     * set, every later third login in this instance goes through the captcha dialog first.
     */
    private boolean needCaptcha = false;

    @Override
    protected View getContentView() {
        return new IndexView(mContext);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, loginType stays null; TextUtils.isEmpty treats null as empty, so the
        // mac check below is skipped.
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.loginType = bundle.getString("loginType", "");
        }
        // When opened for device login with no cached bind info, or an unbound device, the
        // reminder dialog appears straight away from onCreate.
        if (!TextUtils.isEmpty(this.loginType) && "mac".equals(this.loginType)) {
            MacBindInfo info = ProxyManager.getInstance().getMacBindInfo();
            if (info == null || !info.isHasBound()) {
                showRemindDialog();
            }
        }
    }

    @Override
    protected void initViews() {
        // The cast relies on mView being the IndexView built in getContentView.
        this.indexView = (IndexView) this.mView;
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void initListeners() {
        // Each login method may be present as a composite button (tapped through its image), as a
        // plain button, or not at all. The null checks skip absent ones, and onClick compares the
        // tapped view against these same views.
        if (this.indexView.getBtnEfunLogin() != null && this.indexView.getBtnEfunLogin().getImg() != null)
            this.indexView.getBtnEfunLogin().getImg().setOnClickListener(this);

        if (this.indexView.getBtnPhoneLogin() != null && this.indexView.getBtnPhoneLogin().getImg() != null)
            this.indexView.getBtnPhoneLogin().getImg().setOnClickListener(this);

        if (this.indexView.getBtnMacLogin() != null && this.indexView.getBtnMacLogin().getImg() != null)
            this.indexView.getBtnMacLogin().getImg().setOnClickListener(this);

        if (this.indexView.getBtnFbLogin() != null && this.indexView.getBtnFbLogin().getImg() != null)
            this.indexView.getBtnFbLogin().getImg().setOnClickListener(this);

        if (this.indexView.getBtnVkLogin() != null && this.indexView.getBtnVkLogin().getImg() != null)
            this.indexView.getBtnVkLogin().getImg().setOnClickListener(this);

        if (this.indexView.getBtnGoogleLogin() != null && this.indexView.getBtnGoogleLogin().getImg() != null)
            this.indexView.getBtnGoogleLogin().getImg().setOnClickListener(this);

        if (this.indexView.getBtnHmsLogin() != null && this.indexView.getBtnHmsLogin().getImg() != null)
            this.indexView.getBtnHmsLogin().getImg().setOnClickListener(this);

        if (this.indexView.getBtnTwitterLogin() != null && this.indexView.getBtnTwitterLogin().getImg() != null) {
            this.indexView.getBtnTwitterLogin().getImg().setOnClickListener(this);
        }

        if(this.indexView.getBtnFb()!=null){
            this.indexView.getBtnFb().setOnClickListener(this);
        }

        if(this.indexView.getBtnGoogle()!=null){
            this.indexView.getBtnGoogle().setOnClickListener(this);
        }

        if(this.indexView.getBtnTwitter()!=null){
            this.indexView.getBtnTwitter().setOnClickListener(this);
        }

        if(this.indexView.getBtnVk()!=null){
            this.indexView.getBtnVk().setOnClickListener(this);
        }

        if(this.indexView.getBtnEfun()!=null){
            this.indexView.getBtnEfun().setOnClickListener(this);
        }

        if(this.indexView.getBtnMac()!=null){
            this.indexView.getBtnMac().setOnClickListener(this);
        }

        if(this.indexView.getBtnPhone()!=null){
            this.indexView.getBtnPhone().setOnClickListener(this);
        }

        // Unlike the login buttons, the help button has no null check, so IndexView must always
        // supply it.
        this.indexView.getBtnProblem().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each branch matches either the composite button's image or the plain button. The null
        // guard stops getImg() being called on a missing composite button, and comparing v with a
        // null plain button simply fails.
        if ((this.indexView.getBtnMacLogin() != null && v == this.indexView.getBtnMacLogin().getImg())||v==indexView.getBtnMac()) {
            thirdLogin("mac");
        } else if ((this.indexView.getBtnEfunLogin() != null && v == this.indexView.getBtnEfunLogin().getImg())||v==indexView.getBtnEfun()) {
            startFragment(new EfunLoginFragment(),"efun_login_fragment",4);
        } else if ((this.indexView.getBtnPhoneLogin() != null && v == this.indexView.getBtnPhoneLogin().getImg())||v==indexView.getBtnPhone()) {
            startFragment(new EnterPhoneAccountFragment(),"enter_phone_account_fragment",3);
        } else if ((this.indexView.getBtnFbLogin() != null && v == this.indexView.getBtnFbLogin().getImg())||v==indexView.getBtnFb()) {
            thirdLogin("fb");
        } else if ((this.indexView.getBtnGoogleLogin() != null && v == this.indexView.getBtnGoogleLogin().getImg())||v==indexView.getBtnGoogle()) {
            thirdLogin("google");
        } else if ((this.indexView.getBtnTwitterLogin() != null && v == this.indexView.getBtnTwitterLogin().getImg())||v==indexView.getBtnTwitter()) {
            thirdLogin("twitter");
        } else if ((this.indexView.getBtnVkLogin() != null && v == this.indexView.getBtnVkLogin().getImg())||v==indexView.getBtnVk()) {
            thirdLogin("vk");
        } else if ((this.indexView.getBtnHmsLogin() != null && v == this.indexView.getBtnHmsLogin().getImg())||v==indexView.getBtnHmsLogin()) {
            thirdLogin("hms");
        }else if(v==this.indexView.getBtnProblem()){
            startFragment(new HelpCenterFragment(), "help_center_fragment");
        }
    }

    /**
     * Every social platform shares this callback, which forwards platform, id, token and clientId
     * to captchaThirdLogin. A loginType that matches no branch does nothing.
     */
    private void thirdLogin(String loginType) {
        ThirdRequestCallback callback = new ThirdRequestCallback() {
            @Override
            public void onSuccess(String thirdPlate, String thirdId, String token, String clientId) {
                captchaThirdLogin(thirdPlate, thirdId, token, clientId);
            }
        };
        if ("mac".equals(loginType)) {
            showMacLoginRemindDialog(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The storage permission is requested only when the UUID is not private and
                    // the permission is not held. The flow then resumes in
                    // onRequestPermissionsResult instead of here.
                    if (!EfunLocalUtil.isPrivateUUID(mContext) && !EfunHelper.hasSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, IndexFragment.MAC_LOGIN);
                    } else {
                        RequestManager.checkMacHasBound(mContext, new MacHasBindCallback() {
                            @Override
                            public void onSuccess(boolean isBind, final String userName) {
                                // Caching the bind state in ProxyManager is what onCreate later
                                // reads to decide whether to show the reminder.
                                MacBindInfo macBindInfo = new MacBindInfo(userName, isBind);
                                ProxyManager.getInstance().setMacBindInfo(macBindInfo);
                                EfunLoginUtils.getInstance().saveBindUserName(mContext, userName);

                                if (isBind) {
                                    showHasBoundDialog(userName);
                                } else {
                                    // This class only reads mac_login_count from Efun.db. At 1 or
                                    // more, the user first sees the reminder dialog (become member
                                    // or play). At 0, the device logs in directly, e.g.
                                    // captchaThirdLogin("mac", uuid, "", "").
                                    int sign = EfunDatabase.getSimpleInteger(mContext, "Efun.db", "mac_login_count");
                                    if (sign >= 1) {
                                        IndexFragment.this.showRemindDialog();
                                    }else{
                                        String efunUUID = EfunLocalUtil.getEfunUUid(mContext);
                                        captchaThirdLogin("mac", efunUUID, "", "");
                                    }
                                }
                            }
                        });
                    }
                }
            });

        } else if ("fb".equals(loginType)) {
            RequestManager.facebookLogin(mContext, callback);
        } else if ("google".equals(loginType)) {
            RequestManager.googleLogin(mContext, callback);
        } else if ("twitter".equals(loginType)) {
            RequestManager.twitterLogin(mContext, callback);
        } else if ("vk".equals(loginType)) {
            RequestManager.vkLogin(mContext, callback);
        }else if("hms".equals(loginType)){
            RequestManager.hmsLogin(mContext,callback);
        }
    }

    /**
     * Sends the third-party login, with the captcha either empty or typed by the user. Which path
     * runs depends only on needCaptcha at call time.
     */
    private void captchaThirdLogin(final String thirdPlate, final String thirdId, final String token, final String clientId) {

        if (needCaptcha) {
            // The "THIRD_LOGIN" scene string is passed to the captcha dialog. The user's input is
            // then sent as the captcha argument of efunThirdLogin.
            new CaptchaAlertDialog(mContext, "THIRD_LOGIN", new CaptchaDialogCallback() {
                @Override
                public void onSuccess(String userInput) {
                    RequestManager.efunThirdLogin(mContext, thirdPlate, thirdId, token, clientId, userInput, "", new ThirdLoginCallback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onNeedCaptcha() {
                            // Here the flag is only set and the login is not retried, so another
                            // captcha prompt appears only when the user starts a login again.
                            needCaptcha = true;
                        }
                    });

                }
            }).show();
        } else {
            // The first attempt sends empty strings for both captcha-related arguments.
            RequestManager.efunThirdLogin(mContext, thirdPlate, thirdId, token, clientId, "", "", new ThirdLoginCallback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onNeedCaptcha() {
                    // The flag is set before the recursive call so that the retry takes the dialog
                    // branch instead of repeating this request endlessly.
                    needCaptcha = true;
                    captchaThirdLogin(thirdPlate, thirdId, token, clientId);
                }
            });
        }
    }

    /**
     * Offers to log in to the account already bound to this device, passing its name under
     * "account".
     */
    private void showHasBoundDialog(final String userName) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(String.format(EfunHelper.getString(mContext, "dialog_has_bound"), userName));
        builder.setPositiveButton(EfunHelper.getString(mContext, "btn_login_immediately"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Bundle bundle= new Bundle();
                bundle.putString("account",userName);
                // A name of digits, a dash and digits, e.g. "86-13800000000", opens the phone
                // password screen. Any other name, e.g. "player01", opens the account login
                // screen.
                if(userName.matches("^\\d+-\\d+$")){
                    startFragment(new EnterPhonePasswordFragment(), "enter_phone_password_fragment",bundle);
                }else{
                    startFragment(new EfunLoginFragment(),"efun_login_fragment",4,bundle);
                }
            }
        });

        // The cast needs mContext to be an Activity. Checking that it is alive avoids showing a
        // dialog window for a finishing activity.
        if (EfunUIHelper.isActivityAlive((Activity) mContext)) {
            builder.show();
        }

    }

    /**
     * Gives two choices: open the bind-method screen, or play at once with a device login using
     * the UUID.
     */
    private void showRemindDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(EfunHelper.getString(mContext, "remind"));
        builder.setMessage(EfunHelper.getString(mContext, "warning_message"));
        builder.setNegativeButton(EfunHelper.getString(mContext, "become_member"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                startFragment(new ChooseBindMethodFragment(), "choose_bind_method_fragment", 0);
            }
        });

        builder.setPositiveButton(EfunHelper.getString(mContext, "start_game"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                String efunUUID = EfunLocalUtil.getEfunUUid(mContext);
                captchaThirdLogin("mac", efunUUID, "", "");
            }
        });

        if (EfunUIHelper.isActivityAlive((Activity) mContext)) {
            builder.show();
        }

    }

    /**
     * The single OK button runs the caller's listener, which continues the device login. If the
     * activity is not alive, nothing is shown and the flow stops here.
     */
    private void showMacLoginRemindDialog(DialogInterface.OnClickListener listener) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(EfunHelper.getString(mContext, "remind"));
        builder.setMessage(EfunHelper.getString(mContext, "mac_login_remind_dialog"));
        builder.setPositiveButton(EfunHelper.getString(mContext, "btn_ok"), listener);
        if (EfunUIHelper.isActivityAlive((Activity) mContext)) {
            builder.show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The bind check runs whether or not the permission was granted. A denial only adds the
        // explanation dialog on top.
        if (requestCode == MAC_LOGIN) {
            if (!PermissionUtil.verifyPermissions(grantResults)) {
                showPermissionDenyDialogForMacLogin(permissions, grantResults);
            }
            RequestManager.checkMacHasBound(mContext, new MacHasBindCallback() {
                @Override
                public void onSuccess(boolean isBind, final String userName) {
                    MacBindInfo macBindInfo = new MacBindInfo(userName, isBind);
                    ProxyManager.getInstance().setMacBindInfo(macBindInfo);
                    // Unlike the click path, this path skips the mac_login_count check, so an
                    // unbound device goes straight to the UUID login. The user name is saved after
                    // branching.
                    if (isBind) {
                        showHasBoundDialog(userName);
                    } else {
                        String efunUUID = EfunLocalUtil.getEfunUUid(mContext);
                        captchaThirdLogin("mac", efunUUID, "", "");
                    }
                    EfunLoginUtils.getInstance().saveBindUserName(mContext, userName);
                }
            });
        }
    }

    private void showPermissionDenyDialogForMacLogin(String[] permissions, int[] grantResults) {
        Activity mActivity = (Activity) mContext;
        boolean shouldShowRationale = true;
        // shouldShowRationale stays true only while every permission returns true; after the first
        // false, later permissions are not queried. With the single storage permission, false
        // after a denial means "don't ask again" was chosen, which leads to the settings button.
        for (int i = 0; i < permissions.length; i++) {
            if (shouldShowRationale) {
                shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permissions[i]);
            }
        }

        // The lowercased SDK language prefixes each resource name, e.g. "en" looks up
        // "en_permission_title".
        String language = EfunResConfiguration.getSDKLanguage(mContext).toLowerCase();
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(EfunResourceUtil.findStringIdByName(mContext, language + "_permission_title"));
        builder.setMessage(EfunResourceUtil.findStringIdByName(mContext, language + "_permission_msg"));
        if (shouldShowRationale) {
            //第一次拒绝，再次请求授权
            builder.setPositiveButton(EfunResourceUtil.findStringIdByName(mContext, language + "_permission_again"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, IndexFragment.MAC_LOGIN);
                }
            });
        } else {
            //选择总不在询问是执行的方法
            builder.setPositiveButton(EfunResourceUtil.findStringIdByName(mContext, language + "_permission_setting"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Opens this app's details page in system settings so the permission can be
                    // granted by hand. NEW_TASK is added because the start goes through the
                    // context.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
                    mContext.startActivity(intent);
                }
            });
        }
        builder.setNegativeButton(EfunResourceUtil.findStringIdByName(mContext, language + "_permission_other"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        if (EfunUIHelper.isActivityAlive(mActivity)) {
            builder.show();
        }
    }
}
