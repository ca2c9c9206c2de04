package com.talnora.google.tokenmanager;

import android.content.Context;

/**
 * Told the device's Firebase push token.
 */
public interface EfunFireTokenCallback {
    /** The token known when the callback was added, or the one fetched for it. */
    void tokenResult(Context context, String token);

    /** Firebase issued a new token. */
    void flushToken(Context context, String token);
}
