/*
 * Carries the login result that the game server returns after verifying a login: timestamp,
 * expiry, signature, access token and the event kind, all kept as the given strings.
 */
package com.talnora.sdk.entrance.entity;

/**
 * 安全底包：游戏服务端校验登录后，回传给 SDK 的登录信息
 */
public class EfunLoginAuthEntity extends EfunBaseEntity {

    private static final long serialVersionUID = 1L;

    private String timestamp;
    private String expired;
    private String sign;
    private String accessToken;
    /** login / register */
    private String event;

    /**
     * The user ID goes to the base entity; the other five values live only in this class, with no
     * format checks.
     */
    public EfunLoginAuthEntity(String userId, String timestamp, String expired, String sign, String accessToken, String event) {
        super(userId);
        this.timestamp = timestamp;
        this.expired = expired;
        this.sign = sign;
        this.accessToken = accessToken;
        this.event = event;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getExpired() {
        return expired;
    }

    public String getSign() {
        return sign;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getEvent() {
        return event;
    }
}
