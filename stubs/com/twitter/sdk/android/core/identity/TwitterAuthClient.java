/*
 * Stand-in for the Twitter Kit sign-in client, which no registry serves. Only what
 * com.ef.twitter.EfTwitterProxy calls. Sign-in is a service this project can't have: every
 * authorize answers that sign-in is unavailable.
 */
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;

public class TwitterAuthClient {

    public interface AuthCallback {
        void success(long userId, String screenName);

        void failure(String errorMessage);
    }

    private final String consumerKey;

    public TwitterAuthClient(String consumerKey, String consumerSecret) {
        this.consumerKey = consumerKey;
    }

    /**
     * Unlike Twitter Kit, which opens sign-in, this stub always fails at once.
     */
    public void authorize(Activity activity, AuthCallback callback) {
        if (consumerKey == null || consumerKey.length() == 0) {
            callback.failure("Twitter consumer key is not set");
            return;
        }
        callback.failure("Twitter sign-in is not available");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
