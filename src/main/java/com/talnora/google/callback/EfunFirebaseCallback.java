package com.talnora.google.callback;

/**
 * Answer of the push server to a request the push module sent (guild state, active group).
 */
public interface EfunFirebaseCallback {
    /**
     * message is the server's "message" field.
     */
    void onSuccess(String message);

    /**
     * message is the server's "message", the raw reply when that is not JSON, or a local reason.
     */
    void onFailed(String message);
}
