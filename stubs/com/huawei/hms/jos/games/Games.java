/*
 * Stand-in for HMS Game Service's entry point, which no registry serves. init only records that
 * the game service was started; the players client it hands out answers "not signed in".
 */
package com.huawei.hms.jos.games;

import android.app.Activity;

public final class Games {

    private static boolean initialized;

    private Games() {
    }

    public static void init(Activity activity) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static PlayersClient getPlayersClient(Activity activity) {
        return new PlayersClient();
    }
}
