/*
 * Wraps Twitter sign-in and tweet sharing around state that lives between calls. initial stores
 * the consumer key and secret in static fields, and each loginWithTwitter builds a new auth client
 * from them, so initial has to come first. twitterShare registers the caller's callback with
 * EfunTwitterResultReceiver and starts the Twitter app for a result. onActivityResult turns the
 * tweet request code into a success or cancel result and hands every other code to the most recent
 * auth client.
 */
package com.ef.twitter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.talnora.core.tools.ApkUtil;
import com.talnora.core.tools.EfunLogUtil;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import java.io.File;

/**
 * Twitter 代理：登录走 Twitter 的登录客户端，分享把推文交给 Twitter 应用（ACTION_SEND），
 * 分享结果经 EfunTwitterResultReceiver 交给调用者的 TweetShareCallback。
 */
public class EfTwitterProxy {

    private static final String TAG = "EfTwitterProxy";

    /**
     * The share intent is bound to this package, and its installation is checked before anything
     * is sent.
     */
    private static final String TWITTER_PACKAGE = "com.twitter.android";

    /** Request code of the tweet composer; the same value as EfunShare.SHARE_TWITTER. */
    public static final int REQUEST_CODE_TWEET = 3681;

    private static String sConsumerKey;
    private static String sConsumerSecret;

    /**
     * Replaced on every login and null until the first one; onActivityResult passes non-tweet
     * results to it.
     */
    private TwitterAuthClient authClient;

    public interface TwitterCallback {
        void success(User user);

        void failure(String errorMsg);
    }

    /**
     * Keeps the game's consumer key and secret for the sign-in client.
     */
    public void initial(Context context, String consumerKey, String consumerSecret) {
        sConsumerKey = consumerKey;
        sConsumerSecret = consumerSecret;
    }

    public void loginWithTwitter(Activity activity, final TwitterCallback callback) {
        authClient = new TwitterAuthClient(sConsumerKey, sConsumerSecret);
        authClient.authorize(activity, new TwitterAuthClient.AuthCallback() {
            @Override
            public void success(long userId, String screenName) {
                EfunLogUtil.logD(TAG, "twitter login success: " + screenName);
                // Only the numeric user id reaches the caller; the screen name is just logged.
                callback.success(new User(userId));
            }

            @Override
            public void failure(String errorMessage) {
                EfunLogUtil.logE(TAG, "twitter login failure: " + errorMessage);
                callback.failure(errorMessage);
            }
        });
    }

    /**
     * Hands the tweet (text, link, optional picture) to the Twitter app. The result reaches the
     * callback once, through EfunTwitterResultReceiver: failure when the app is absent.
     */
    public void twitterShare(Activity activity, String text, Uri imageUri, String linkUrl, TweetShareCallback callback) {
        // Registered before any check, so the failure paths below also reach this callback.
        EfunTwitterResultReceiver.setCallback(callback);
        if (!ApkUtil.isInstallApp(activity, TWITTER_PACKAGE)) {
            EfunLogUtil.logE(TAG, "twitter app is not installed");
            EfunTwitterResultReceiver.callback(EfunTwitterResultReceiver.SHARE_RESULT_FAILED, -1);
            return;
        }
        // For example, text "Hi" with link "L" gives "Hi L", and null text with link "L" gives "
        // L", which trimming below turns into "L".
        String tweet = (text == null ? "" : text) + (TextUtils.isEmpty(linkUrl) ? "" : " " + linkUrl);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(TWITTER_PACKAGE);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, tweet.trim());
        if (imageUri != null) {
            Uri streamUri = imageUri;
            // Another app cannot read a file: URI; the file is handed over through the FileProvider.
            if ("file".equals(imageUri.getScheme())) {
                // The authority has to match a provider declared as the package name plus
                // ".fileprovider"; getUriForFile throws when the file lies outside that provider's
                // paths.
                streamUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider",
                        new File(imageUri.getPath()));
            }
            intent.putExtra(Intent.EXTRA_STREAM, streamUri);
            intent.setType("image/*");
            // Lets the Twitter app read the content URI placed in EXTRA_STREAM.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        try {
            activity.startActivityForResult(intent, REQUEST_CODE_TWEET);
        } catch (ActivityNotFoundException e) {
            // Covers an installed app that has no activity for this intent; the caller still gets
            // a failure.
            EfunTwitterResultReceiver.callback(EfunTwitterResultReceiver.SHARE_RESULT_FAILED, -1);
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_TWEET) {
            // Any result code other than RESULT_OK counts as canceled.
            EfunTwitterResultReceiver.callback(resultCode == Activity.RESULT_OK
                    ? EfunTwitterResultReceiver.SHARE_RESULT_SUCCESS
                    : EfunTwitterResultReceiver.SHARE_RESULT_CANCELED, -1);
        } else if (authClient != null) {
            authClient.onActivityResult(requestCode, resultCode, data);
        }
    }
}
