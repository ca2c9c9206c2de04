package com.ef.twitter;

/**
 * Exactly one of these methods is called per registered share attempt.
 */
public interface TweetShareCallback {
	/**
	 * User chooses Tweet and it's uploaded successfully.
	 * 
	 * @param tweetID id of the uploaded Tweet, or -1 if unknown
	 */
	public void onShareSuccess(long tweetID);

	/**
	 * User cannot chooses Tweet or it's not uploaded successfully.
	 */
	public void onShareFailed();

	/**
	 * User cancels Share Tweet operation.
	 */
	public void onUserCanceled();
}
