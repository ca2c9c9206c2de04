package com.talnora.tc.callback;

/**
 * Outcome of a location (permission and position) request.
 */
public interface EfunLocationRequestCallback {
    void onSuccess();

    /**
     * No argument tells the caller why the request failed.
     */
    void onFailed();
}
