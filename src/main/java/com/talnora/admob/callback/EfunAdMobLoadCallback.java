package com.talnora.admob.callback;

/**
 * Outcome of loading a rewarded video ad.
 */
public interface EfunAdMobLoadCallback {
    /**
     * Exactly one of these follows each loadAdVideo call.
     */
    void onAdLoaded();

    /**
     * @param code    the ads library's error code (3: no fill)
     * @param message its message
     */
    void onAdFailedToLoad(int code, String message);
}
