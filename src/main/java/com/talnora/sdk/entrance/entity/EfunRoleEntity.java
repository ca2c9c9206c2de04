/*
 * Carries the server and role details for role login; the optional re-login listener is attached
 * afterwards through its setter.
 */
package com.talnora.sdk.entrance.entity;

import com.talnora.platform.login.comm.callback.EfunLogoutListener;

/**
 * 角色登录实体类
 */
public class EfunRoleEntity extends EfunBaseEntity {

    private static final long serialVersionUID = 1L;

    /**
     * 角色信息缺失、用户选择重新登录时回调(可选)
     */
    private transient EfunLogoutListener efunLogoutCallBack;

    /**
     * All six values go to the base constructor; the listener starts null.
     */
    public EfunRoleEntity(String userId, String serverCode, String serverName, String roleId, String roleName, String roleLevel) {
        super(userId, serverCode, serverName, roleId, roleName, roleLevel);
    }

    public EfunLogoutListener getEfunLogoutCallBack() {
        return efunLogoutCallBack;
    }

    /**
     * Transient, so serialization drops it.
     */
    public void setEfunLogoutCallBack(EfunLogoutListener efunLogoutCallBack) {
        this.efunLogoutCallBack = efunLogoutCallBack;
    }
}
