/*
 * Callback interface delivering a bound flag together with a user name.
 */
package com.talnora.os.callback;

/**
 * Mac是否绑定回调
 */
public interface MacHasBindCallback {

    void onSuccess(boolean hasBind, String userName);

}
