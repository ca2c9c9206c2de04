/*
 * Wraps Google Sign-In for one Activity. The constructor builds a client that also asks for email,
 * plus a cancelable progress dialog. startSignIn checks Play services, stores the callback,
 * launches the sign-in screen and shows the dialog. The host Activity must forward its
 * onActivityResult to handleActivityResult, which dismisses the dialog and turns the RC_SIGN_IN
 * result into success or failure on the stored callback. Cancelling the dialog reports failure at
 * once and sets isCancel, so the later result is dropped until the next startSignIn clears the
 * flag.
 */
package com.talnora.google;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class GoogleSignIn {
    private static final String TAG = "efun-GoogleSignIn";

    /**
     * Shown while the Google sign-in screen is open; cancelling it is how the user stops waiting.
     */
    private ProgressDialog mConnectionProgressDialog;
    /**
     * Stays null when the constructor gets a null activity, so startSignIn and signOut then only
     * log and return.
     */
    private GoogleSignInClient mSignInClient;
    //请求登录
    public static final int RC_SIGN_IN = 9001;
    /**
     * handleActivityResult only logs this code; no callback is called for it.
     */
    public static final int GOOGLE_SHARE_CODE = 9002;
    private Activity activity;

    public GoogleSignIn(Activity activity) {
        if (activity == null) {
            EfunLogUtil.logE(TAG, "GoogleSignIn fragmentActivity must not null");
            return;
        }
        this.activity = activity;
        initDialog();
        // DEFAULT_SIGN_IN plus requestEmail gives an account carrying the id, display name and
        // email read in handleActivityResult.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        mSignInClient = com.google.android.gms.auth.api.signin.GoogleSignIn.getClient(activity, gso);
    }

    /****
     * 开始登录
     *
     * @param googleSignInCallBack
     */
    public void startSignIn(GoogleSignInCallBack googleSignInCallBack) {
        if (activity == null) {
            EfunLogUtil.logE(TAG, "GoogleSignIn fragmentActivity must not null");
            return;
        }
        // When Play services is not SUCCESS, Google's error dialog is shown with request code 0
        // and the callback is never called.
        int googlePlayServicesAvailable = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity);
        if (googlePlayServicesAvailable != ConnectionResult.SUCCESS) {
            GoogleApiAvailability.getInstance().showErrorDialogFragment(activity, googlePlayServicesAvailable, 0);
            return;
        }
        if (mSignInClient == null) {
            EfunLogUtil.logE(TAG, "GoogleSignIn mSignInClient must not null");
            return;
        }
        // Stored before launching so that both the activity result and the dialog's cancel
        // listener reach this callback.
        this.googleSignInCallBack = googleSignInCallBack;
        signIn();
        // Cleared on each new attempt, so a result from this attempt is handled even if an earlier
        // one was cancelled.
        isCancel = false;
        EfunLogUtil.logD(TAG, "Start Google SignIn ");
        // The dialog is shown only while the Activity is not finishing, since a window cannot be
        // added to an Activity being torn down.
        if (null != mConnectionProgressDialog && null != activity && !activity.isFinishing()) {
            mConnectionProgressDialog.show();
        }
    }

    /**
     * Set by the dialog's cancel listener, which has already reported failure; while true, every
     * result is ignored so failure is not reported twice.
     */
    boolean isCancel = false;

    /**
     * Request codes other than RC_SIGN_IN and GOOGLE_SHARE_CODE only dismiss the dialog.
     */
    public void handleActivityResult(Context context,int requestCode, int resultCode, Intent data) {
        EfunLogUtil.logD(TAG, "handleActivityResult --> " + requestCode + "  --> " + resultCode);
        if (isCancel) {
            return;
        }
        dismissDialog();
        if (requestCode == RC_SIGN_IN) {
            //登录
            Task<GoogleSignInAccount> task = com.google.android.gms.auth.api.signin.GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // getResult throws ApiException when sign-in did not succeed, for example when the
                // user backs out, and that path ends in failure().
                GoogleSignInAccount account = task.getResult(ApiException.class);
                String Name = account.getDisplayName();
                String email = account.getEmail();
                String googleUserID = account.getId();
                EfunLogUtil.logD(TAG, "FullName：" + Name + ",Email:" + email + ",id:" + googleUserID);
                if (null != googleSignInCallBack) {
                    googleSignInCallBack.success(googleUserID, Name, email);
                }
            } catch (ApiException e) {
                EfunLogUtil.logD(TAG, "失败");
                if (null != googleSignInCallBack) {
                    googleSignInCallBack.failure();
                }
            }
        } else if (requestCode == GOOGLE_SHARE_CODE) {
            EfunLogUtil.logD(TAG, "分享完成");
        }
    }

    private ProgressDialog initDialog() {
        mConnectionProgressDialog = new ProgressDialog(activity);
        mConnectionProgressDialog.setMessage(getValue(activity, "google_login_loading"));
        mConnectionProgressDialog.setCancelable(true);
        mConnectionProgressDialog.setCanceledOnTouchOutside(false);
        // Cancel comes from the back key only, because touches outside the dialog do not cancel
        // it.
        mConnectionProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                isCancel = true;
                if (null != googleSignInCallBack) {
                    googleSignInCallBack.failure();
                }
            }
        });
        return mConnectionProgressDialog;
    }

    /**
     * 通过string的name获取对应的string值
     */
    private String getValue(final Context mContext, String name) {
        if (mContext == null) {
            return "Loading...";
        }
        String value = EfunResourceUtil.findStringByName(mContext, name);
        if (!TextUtils.isEmpty(value)) {
            return value;
        } else {
            return "Loading...";
        }
    }

    /**
     * Kept as an empty method; calling it does nothing.
     */
    @Deprecated
    public void share(String description, String urlStr) {
    }

    /**
     * Set only by startSignIn and read by both the result handler and the dialog's cancel
     * listener.
     */
    GoogleSignInCallBack googleSignInCallBack;

    public interface GoogleSignInCallBack {
        void failure();

        /**
         * handleActivityResult passes the account id, display name and email in that order; any of
         * them may be null if the account lacks it.
         */
        void success(String googleUserID, String Name, String email);
    }

    /**
     * Each guard returns silently, so the dialog is dismissed only when it is showing on a live
     * Activity.
     */
    private void dismissDialog() {
        if (null == mConnectionProgressDialog) {
            return;
        }
        if (null == activity) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        if (!mConnectionProgressDialog.isShowing()) {
            return;
        }
        EfunLogUtil.logD(TAG, "dimiss dialog");
        mConnectionProgressDialog.dismiss();
    }

    /***
     * login
     */
    private void signIn() {
        // The result comes back through the host Activity's onActivityResult under RC_SIGN_IN.
        Intent signInIntent = mSignInClient.getSignInIntent();
        activity.startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    public void signOut() {
        if (mSignInClient == null) {
            EfunLogUtil.logE(TAG, "GoogleSignIn mSignInClient must not null");
            return;
        }
        // The listener only logs, so no callback learns when sign-out completes.
        mSignInClient.signOut().addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                EfunLogUtil.logD("Google 登出成功");
            }
        });
    }
}
