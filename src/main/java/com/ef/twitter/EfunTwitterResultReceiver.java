/*
 * Receives the Twitter tweet composer's result broadcasts, turns each action into a status code
 * and passes it to one statically held TweetShareCallback. A caller registers with setCallback
 * before sharing, and callback() clears the reference under the class lock after it calls the
 * listener, so each registration hears at most one result. Intents with any other action are
 * ignored.
 */
package com.ef.twitter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class EfunTwitterResultReceiver extends BroadcastReceiver {

	public static final int SHARE_RESULT_SUCCESS = 1;
	public static final int SHARE_RESULT_FAILED = 2;
	public static final int SHARE_RESULT_CANCELED = 3;
	/**
	 * Shared by every receiver instance. setCallback writes it without the lock, and callback()
	 * reads and clears it inside the lock.
	 */
	private static TweetShareCallback sCallback;

	@Override
	public void onReceive(Context context, Intent intent) {

		if (intent == null) {
			callback(SHARE_RESULT_FAILED, -1);
		} else if ("com.twitter.sdk.android.tweetcomposer.UPLOAD_SUCCESS".equals(intent.getAction())) {
			long tweetId = -1;
			if (intent.getExtras() != null) {
				// If the extras lack this key, Bundle.getLong returns 0, so the listener gets 0
				// rather than -1.
				tweetId = intent.getExtras().getLong("EXTRA_TWEET_ID");
			}

			callback(SHARE_RESULT_SUCCESS, tweetId);

		} else if ("com.twitter.sdk.android.tweetcomposer.UPLOAD_FAILURE".equals(intent.getAction())) {

			Intent retryIntent = intent.getExtras().getParcelable("EXTRA_RETRY_INTENT");
			callback(SHARE_RESULT_FAILED, -1);

		} else if ("com.twitter.sdk.android.tweetcomposer.TWEET_COMPOSE_CANCEL".equals(intent.getAction())) {
			callback(SHARE_RESULT_CANCELED, -1);
		}
	}

	public static void setCallback(TweetShareCallback callback) {
		sCallback = callback;
	}

	public static TweetShareCallback getCallback() {
		return sCallback;
	}

	/**
	 * A status other than SUCCESS or CANCELED, including FAILED, goes to onShareFailed. tweetID is
	 * passed on only for success. With no listener set, the result is dropped.
	 */
	public static void callback(int status, long tweetID) {
		synchronized (EfunTwitterResultReceiver.class) {
			if (sCallback != null) {
				switch (status) {
				case SHARE_RESULT_SUCCESS:
					sCallback.onShareSuccess(tweetID);
					break;
				case SHARE_RESULT_CANCELED:
					sCallback.onUserCanceled();
					break;
				default:
					sCallback.onShareFailed();
					break;
				}

				// The callback is delivered only once
				sCallback = null;
			}
		}
	}
}
