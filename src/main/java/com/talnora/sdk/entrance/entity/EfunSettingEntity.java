/*
 * Carries the role photo, server name, role name and level shown on the settings screen, plus its
 * callback.
 */
package com.talnora.sdk.entrance.entity;

import android.graphics.Bitmap;

import com.talnora.core.callback.EfunCallBack;

/**
 * 系统设置实体类；回调须为 {@link com.talnora.sdk.callback.EfunAccountSettingCallback} 的实例
 */
public class EfunSettingEntity extends EfunBaseEntity {

    private static final long serialVersionUID = 1L;

    /** 角色头像 */
    private transient Bitmap rolePhoto;
    /** 设置回调 */
    private transient EfunCallBack efunSettingCallBack;

    public EfunSettingEntity(Bitmap rolePhoto, String serverName, String roleName, String roleLevel, EfunCallBack efunSettingCallBack) {
        // No user ID is passed, and the role ID and server code are not set here.
        super(null);
        setServerName(serverName);
        setRoleName(roleName);
        setRoleLevel(roleLevel);
        this.rolePhoto = rolePhoto;
        this.efunSettingCallBack = efunSettingCallBack;
    }

    public Bitmap getRolePhoto() {
        return rolePhoto;
    }

    /**
     * Typed as the general callback, so the compiler does not enforce the settings-callback
     * subtype that this entity requires.
     */
    public EfunCallBack getEfunSettingCallBack() {
        return efunSettingCallBack;
    }
}
