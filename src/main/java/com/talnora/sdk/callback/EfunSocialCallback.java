/*
 * Declares success and failure callbacks that each receive a Bundle, plus string constants naming
 * its entries, such as the error message.
 */
package com.talnora.sdk.callback;

import android.os.Bundle;

import com.talnora.core.callback.EfunCallBack;

public interface EfunSocialCallback extends EfunCallBack {

    String THIRD_PLATFORM_ID = "thirdPlatformId";
    String THIRD_PLATFORM = "thirdPlatform";
    String THIRD_PLATFORM_LIST = "thirdPlatformList";

    String ERROR_MSG = "errorMsg";

    void onSuccess(Bundle bundle);
    void onFailed(Bundle bundle);
}
