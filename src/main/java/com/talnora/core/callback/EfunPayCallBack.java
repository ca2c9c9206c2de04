package com.talnora.core.callback;

import android.os.Bundle;

/**
 * Result of a payment; the bundle carries the details the pay module has (it may be null).
 */
public interface EfunPayCallBack extends EfunCallBack {

    /**
     * Both methods must accept a null bundle.
     */
    void onPaySuccess(Bundle bundle);

    void onPayFailure(Bundle bundle);
}
