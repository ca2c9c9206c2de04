package com.talnora.sdkdata.util;

import android.content.Context;
import android.widget.Toast;

/**
 * A long toast for the test-mode messages.
 */
public class HintToast {

    /**
     * Returns the toast without showing it; the caller must call show().
     */
    public static Toast makeToast(String message, Context context) {
        return Toast.makeText(context, message, Toast.LENGTH_LONG);
    }
}
