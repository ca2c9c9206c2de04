/*
 * Process-wide singleton holding one UserInfo. setLoginInfo and setAccessToken fill the login
 * side, and cacheRoleInfo and clearRoleInfo fill the role side. All writers are synchronized on
 * the instance.
 */
package com.talnora.interfaces.common;

/**
 * 进程内的用户数据中心：保存安全底包回传的登录信息与当前角色信息，供各模块读取。
 */
public class EfunDataCenter {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * every thread.
     */
    private static volatile EfunDataCenter instance;

    private final UserInfo userInfo = new UserInfo();

    private EfunDataCenter() {
    }

    public static EfunDataCenter getInstance() {
        if (instance == null) {
            synchronized (EfunDataCenter.class) {
                if (instance == null) {
                    instance = new EfunDataCenter();
                }
            }
        }
        return instance;
    }

    /**
     * @return the current user info; never null, its fields are null until set
     */
    public UserInfo getUserInfo() {
        // Returns the shared object itself, without locking, so callers see later writes as they
        // happen.
        return userInfo;
    }

    public synchronized void setLoginInfo(String userId, String password, String timestamp, String sign) {
        userInfo.setUserId(userId);
        userInfo.setPassword(password);
        userInfo.setTimestamp(timestamp);
        userInfo.setSign(sign);
    }

    public synchronized void setAccessToken(String accessToken) {
        userInfo.setAccessToken(accessToken);
    }

    /**
     * 角色登录时缓存角色信息
     */
    public synchronized void cacheRoleInfo(String serverCode, String serverName, String roleId, String roleName, String roleLevel) {
        userInfo.setServerCode(serverCode);
        userInfo.setServerName(serverName);
        userInfo.setRoleId(roleId);
        userInfo.setRoleName(roleName);
        userInfo.setRoleLevel(roleLevel);
    }

    /**
     * 角色登出时移除角色信息；登录信息保留
     */
    public synchronized void clearRoleInfo() {
        // Nulls all five role fields through cacheRoleInfo; the monitor is reentrant, so the
        // nested synchronized call does not block.
        cacheRoleInfo(null, null, null, null, null);
    }
}
