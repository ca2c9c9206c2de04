/*
 * Mutable result that goes to the game after a successful login. It carries the session token,
 * status and event, a code and message, and the login type and third-party id that produced the
 * login. Every field has a plain getter and setter, and each starts as null until it is set.
 */
package com.talnora.service.login.entity;

import java.io.Serializable;

/**
 * 登录结果，经 OnLoginCallback.onSuccess 交给游戏
 */
public class LoginResultEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String sessionToken;
    private String status;
    private String event;
    private String code;
    private String message;
    /** efun / phonelogin / mac / fb / google / twitter / vk / hms */
    private String loginType;
    /**
     * Starts null like the other fields. Nothing in this class ties it to loginType, so whoever
     * fills the object must keep the two consistent.
     */
    private String thirdPlateId;

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getThirdPlateId() {
        return thirdPlateId;
    }

    public void setThirdPlateId(String thirdPlateId) {
        this.thirdPlateId = thirdPlateId;
    }
}
