/*
 * Stand-in for HMS Game Service's player (com.huawei.hms:game), which no registry serves.
 * Only what com.talnora.huawei.EfunHmsEntrance and RequestManager use.
 */
package com.huawei.hms.jos.games.player;

public class Player {

    private final String playerId;

    public Player(String playerId) {
        this.playerId = playerId;
    }

    public String getPlayerId() {
        return playerId;
    }
}
