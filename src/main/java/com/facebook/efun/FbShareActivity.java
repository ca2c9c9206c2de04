/*
 * Runs one Facebook share behind a plain placeholder screen. share() keeps the content and
 * callback in static fields and starts this activity. onCreate draws the placeholder, registers
 * shareCallback with a CallbackManager and chooses a share route by content type. Dialog results
 * come back through onActivityResult into the CallbackManager, which calls shareCallback; each of
 * its outcomes reports to the caller's callback and finishes the screen. onResume separately
 * reports success when the screen is resumed a second time.
 */
package com.facebook.efun;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunLogUtil;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.ShareApi;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;

public class FbShareActivity extends Activity {

    private static final String TAG = FbShareActivity.class.getSimpleName();

    /**
     * Static so that share() can pass the content to the new instance without Intent extras; a
     * later share() call replaces it, and nothing clears it after the screen closes.
     */
    private static ShareContent mShareContent;
    /**
     * Shared the same way as the content; every outcome path checks it for null before use, even
     * though share() never stores null.
     */
    private static EfunFacebookProxy.EfunFbShareCallBack mCallBack;
    private CallbackManager callbackManager;
    /**
     * Starts false for each new instance and is set by onResume, so a recreated activity begins
     * with the flag cleared again.
     */
    private boolean isfinish = false;

    /**
     * Returns without starting anything when the activity, content or callback is null, so in
     * those cases the caller receives no callback at all.
     */
    public static void share(Activity activity, ShareContent mShareContent, EfunFacebookProxy.EfunFbShareCallBack mCallBack) {
        if (activity == null) {
            return;
        }
        if (mShareContent == null) {
            return;
        }

        if (mCallBack == null) {
            return;
        }

        FbShareActivity.mCallBack = mCallBack;

        FbShareActivity.mShareContent = mShareContent;

        Intent intent = new Intent(activity, FbShareActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (callbackManager != null) {
            // Without this forwarding the ShareDialog result would never reach shareCallback, and
            // only the onResume path could close the screen.
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setBackgroundColor(Color.WHITE);


        TextView textView = new TextView(this);
        textView.setText("  f  ");
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundColor(Color.parseColor("#0084ff"));
        textView.setTextSize(64);
        textView.getPaint().setFakeBoldText(true);

        FrameLayout.LayoutParams layoutparams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutparams.gravity = Gravity.CENTER;
        frameLayout.addView(textView, layoutparams);
        setContentView(frameLayout);

        // Used both by the dialog, through registerCallback, and directly by ShareApi, so every
        // share route reports through the same three outcomes.
        final FacebookCallback<Sharer.Result> shareCallback = new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                EfunLogUtil.logD(TAG, "onSuccess");
                if (result != null) {
                    String postId = result.getPostId();
                    EfunLogUtil.logD(TAG, "postId:" + postId);
                }

                if (mCallBack != null) {
                    mCallBack.onSuccess();
                }
                finish();
            }

            @Override
            public void onCancel() {
                EfunLogUtil.logD(TAG, "onCancel");
                if (mCallBack != null) {
                    mCallBack.onCancel();
                }
                finish();
            }

            @Override
            public void onError(FacebookException e) {
                EfunLogUtil.logD(TAG, "onError");
                if (e != null) {
                    EfunLogUtil.logD(TAG, "onError:" + e.getMessage());
                    e.printStackTrace();
                }

                if (mCallBack != null) {
                    mCallBack.onError(e.getMessage());
                }
                finish();
            }
        };

        ShareDialog shareDialog = new ShareDialog(this);
        //注册回调
        if (callbackManager == null) {
            callbackManager = CallbackManager.Factory.create();
        }
        // Registration happens before any show() call so that the dialog's result is routed to
        // shareCallback.
        shareDialog.registerCallback(callbackManager, shareCallback);

        // Photo content can fall back to posting without the dialog; link content has only the
        // dialog; any other ShareContent subtype is rejected with the same error text.
        if (mShareContent instanceof SharePhotoContent) {


            if (ShareDialog.canShow(SharePhotoContent.class)) {
                shareDialog.show(mShareContent);
            } else if (hasPublishPermission()) {
                // Posts directly with the current access token and reports through shareCallback,
                // so this screen stays open until that callback finishes it.
                ShareApi.share(mShareContent, shareCallback);
            } else {
                if (mCallBack != null) {
                    mCallBack.onError("shareDialog can not show");
                }
                finish();
            }

        } else if (mShareContent instanceof ShareLinkContent) {

            if (ShareDialog.canShow(ShareLinkContent.class)) {
                shareDialog.show(mShareContent);
            } else {
                EfunLogUtil.logE("shareDialog.show return false!");
                if (mCallBack != null) {
                    mCallBack.onError("shareDialog can not show");
                }
                // finish() is called inside onCreate here, so a failed route closes the screen
                // before it is shown.
                finish();
            }
        } else {
            if (mCallBack != null) {
                mCallBack.onError("shareDialog can not show");
            }
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        EfunLogUtil.logI(TAG, "onPause: fb");
    }


    @Override
    protected void onResume() {
        super.onResume();
        EfunLogUtil.logI(TAG, "onResume: fb");
        // The first onResume only arms the flag. A later resume, such as returning from the
        // share dialog or the browser, is reported as success and closes the screen when no
        // FacebookCallback result has already reported and finished it.
        if (isfinish && !isFinishing()) {
            if (mCallBack != null) {
                mCallBack.onSuccess();
            }
            finish();
        }
        isfinish = true;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EfunLogUtil.logI(TAG, "onDestroy: fb");
    }

    /**
     * Returns false when no user is logged in; otherwise it is true only if the token's granted
     * permissions include "publish_actions".
     */
    private boolean hasPublishPermission() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken == null) {
            return false;
        }
        return accessToken.getPermissions().contains("publish_actions");
    }

}
