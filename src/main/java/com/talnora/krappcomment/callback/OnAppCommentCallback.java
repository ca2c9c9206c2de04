package com.talnora.krappcomment.callback;

/**
 * Called when the rating prompt closes.
 */
public interface OnAppCommentCallback {
    /**
     * @param commented true when the user went to the store to rate the app
     */
    void onClose(boolean commented);
}
