/*
 * A serializable holder for a login result: code, message, user id, timestamp and sign. Each is a
 * String that stays null until its setter runs, and nothing is checked or converted on get or set.
 */
package com.talnora.platform.login.comm.bean;

import java.io.Serializable;

/**
 * 登录结果参数(旧版回调与本地保存的登录信息)
 */
public class LoginParameters implements Serializable {

    /**
     * This is a fixed serialization id; changing it breaks reading login data serialized earlier.
     */
    private static final long serialVersionUID = 1L;

    private String code;
    private String message;
    private String userId;
    private String timestamp;
    private String sign;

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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
