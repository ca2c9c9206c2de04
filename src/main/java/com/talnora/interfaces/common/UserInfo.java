/*
 * Plain serializable bean of ten strings, five for the login and five for the role. Its setters
 * store whatever they get, null included, with no checks.
 */
package com.talnora.interfaces.common;

import java.io.Serializable;

/**
 * 当前登录用户与角色信息，由 EfunDataCenter 持有。
 * Login fields come from efunSecurityPassBackSDK, role fields from efunRoleLogin; unset values are null.
 */
public class UserInfo implements Serializable {

    /**
     * Fixed so deserialisation does not depend on a computed class hash; changing it stops older
     * serialized copies from being read.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Login fields, written together by EfunDataCenter.setLoginInfo.
     */
    private String userId;
    private String password;
    private String timestamp;
    private String sign;
    /**
     * Written on its own by EfunDataCenter.setAccessToken, so it can stay set while the other
     * login fields change, and the other way round.
     */
    private String accessToken;

    /**
     * Role fields, written together by EfunDataCenter.cacheRoleInfo and all set to null by
     * clearRoleInfo.
     */
    private String serverCode;
    private String serverName;
    private String roleId;
    private String roleName;
    /**
     * Level is kept as the string it was given; nothing here parses it.
     */
    private String roleLevel;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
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

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getServerCode() {
        return serverCode;
    }

    public void setServerCode(String serverCode) {
        this.serverCode = serverCode;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }
}
