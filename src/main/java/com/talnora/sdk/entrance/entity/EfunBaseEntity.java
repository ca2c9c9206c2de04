/*
 * Holds the user id and the server and role details that SDK request entities share, all as
 * mutable strings. The constructors chain from six arguments to five to one, and every path ends
 * in the one-argument form. EfunAdEntity and EfunAppCommentEntity call the one-argument form and
 * fill in the rest with setters.
 */
package com.talnora.sdk.entrance.entity;

/**
 * 带用户与角色信息的实体基类
 */
public class EfunBaseEntity extends EfunEntity {

    private static final long serialVersionUID = 1L;

    /** 用户ID */
    private String userId;
    /** 服务器编码 */
    private String serverCode;
    /** 服务器名称 */
    private String serverName;
    /** 角色ID */
    private String roleId;
    /** 角色名称 */
    private String roleName;
    /** 角色等级 */
    private String roleLevel;

    public EfunBaseEntity(String userId) {
        // Every constructor reaches this line, so EfunEntity always receives null.
        super(null);
        this.userId = userId;
    }

    public EfunBaseEntity(String userId, String serverCode, String serverName, String roleId, String roleName) {
        // The five-argument form leaves roleLevel null.
        this(userId);
        this.serverCode = serverCode;
        this.serverName = serverName;
        this.roleId = roleId;
        this.roleName = roleName;
    }

    public EfunBaseEntity(String userId, String serverCode, String serverName, String roleId, String roleName, String roleLevel) {
        this(userId, serverCode, serverName, roleId, roleName);
        this.roleLevel = roleLevel;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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
