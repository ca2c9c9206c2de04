/*
 * Receives the outcome of EfunHmsEntrance.login: the current player, or the failure message.
 */
package com.talnora.huawei.callback;

import com.huawei.hms.jos.games.player.Player;

/**
 * 华为登录回调
 */
public interface OnHmsLoginCallback {

    void onSuccess(Player player);

    void onFailure(String errorMsg);
}
