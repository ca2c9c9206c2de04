/*
 * Wraps the Huawei game service. init starts it, and login starts it on demand before asking the
 * players client for the current player. The player's id or the failure is logged and then passed
 * to the game's OnHmsLoginCallback.
 */
package com.talnora.huawei;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.PlayersClient;
import com.huawei.hms.jos.games.player.Player;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.huawei.callback.OnHmsLoginCallback;

/**
 * 华为 HMS 入口：游戏服务初始化与玩家登录
 */
public class EfunHmsEntrance {

    private static final String TAG = "EfunHmsEntrance";

    /**
     * 初始化华为游戏服务（支付初始化时调用，登录前未初始化则先初始化）
     */
    public static void init(Activity activity) {
        Games.init(activity);
    }

    public static void login(Activity activity, final OnHmsLoginCallback callback) {
        // Avoids calling getPlayersClient on an uninitialised service when login comes before any
        // other init.
        if (!Games.isInitialized()) {
            init(activity);
        }
        Games.getPlayersClient(activity).getCurrentPlayer(new PlayersClient.Callback() {
            @Override
            public void onSuccess(Player player) {
                EfunLogUtil.logD(TAG, "hms login success: " + player.getPlayerId());
                // callback must not be null; it is called with no check in both branches.
                callback.onSuccess(player);
            }

            @Override
            public void onFailure(int statusCode, String message) {
                EfunLogUtil.logE(TAG, "hms login fail: " + statusCode + " " + message);
                // Only the message reaches the callback; the status code is kept in the log alone.
                callback.onFailure(message);
            }
        });
    }

    /**
     * The HMS sign-in screen answers here; the players client asks for no screen, so results are
     * only logged.
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        EfunLogUtil.logD(TAG, "onActivityResult: " + requestCode + " " + resultCode);
    }
}
