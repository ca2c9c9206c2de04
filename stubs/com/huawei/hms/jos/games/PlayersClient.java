/*
 * Stand-in for HMS Game Service's players client, which no registry serves. HMS sign-in is a
 * service this project can't have: the current player is never signed in, so every request
 * answers failure.
 */
package com.huawei.hms.jos.games;

import com.huawei.hms.jos.games.player.Player;

public class PlayersClient {

    /** HMS's answer when no account is signed in. */
    public static final int SIGN_IN_REQUIRED = 7400;

    public interface Callback {
        void onSuccess(Player player);

        void onFailure(int statusCode, String message);
    }

    PlayersClient() {
    }

    public void getCurrentPlayer(Callback callback) {
        callback.onFailure(SIGN_IN_REQUIRED, "HMS account is not signed in (HMS sign-in service unavailable)");
    }
}
