package com.talnora.ads.bean;

import java.io.Serializable;

/**
 * One event for the SDK's event (ads) server: who sent it (user, login sign, role level, server)
 * and its data, which goes to the server as JSON.
 *
 * @param <T> the event's data
 */
public class EfunEventEntity<T> implements Serializable {

    /**
     * Fixed so stored copies stay readable when fields are added. Java serialization also needs T
     * itself to be Serializable.
     */
    private static final long serialVersionUID = 1L;

    private String userId;
    private String sign;
    private String event;
    private String roleLevel;
    private String serverCode;
    /**
     * EfunEvent sends data as Gson JSON; null fields here are sent as empty strings.
     */
    private T data;

    public EfunEventEntity(String userId, String sign, String event, String serverCode) {
        this(userId, sign, event, null, serverCode, null);
    }

    public EfunEventEntity(String userId, String sign, String event, String serverCode, T data) {
        this(userId, sign, event, null, serverCode, data);
    }

    public EfunEventEntity(String userId, String sign, String event, String roleLevel, String serverCode, T data) {
        this.userId = userId;
        this.sign = sign;
        this.event = event;
        this.roleLevel = roleLevel;
        this.serverCode = serverCode;
        this.data = data;
    }

    public String getUserId() {
        return userId;
    }

    public String getSign() {
        return sign;
    }

    public String getEvent() {
        return event;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getServerCode() {
        return serverCode;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
