/*
 * Declares a single onResult(Bundle) callback for invitation and friend-list results, plus string
 * constants, each equal to its own name, for building and reading that Bundle.
 */
package com.talnora.sdk.callback;

import android.os.Bundle;

import com.talnora.core.callback.EfunCallBack;

public interface EfunInviteCallBack extends EfunCallBack {

    String TYPE_STATE = "TYPE_STATE";
    String TYPE_REQUESTID = "TYPE_REQUESTID";
    String TYPE_FRIEND_LIST = "TYPE_FRIEND_LIST";
    String TYPE_ACTUAL_ID_LIST= "TYPE_ACTUAL_ID_LIST";
    String TYPE_AUTHORIZE_INFO ="TYPE_AUTHORIZE_INFO";

    String STATE_SUCCESS = "STATE_SUCCESS";
    String STATE_FAILED = "STATE_FAILED";
    String STATE_CANCEL = "STATE_CANCEL";

    String TYPE_PAGE_PREVIOUS = "TYPE_PAGE_PREVIOUS";
    String TYPE_PAGE_NEXT = "TYPE_PAGE_NEXT";

    void onResult(Bundle bundle);
}
