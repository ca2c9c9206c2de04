package com.talnora.google.callback;

/**
 * Callback with one argument-less method, called when an operation completes.
 */
public interface ReviewCallback {
    void onComplete();
}
