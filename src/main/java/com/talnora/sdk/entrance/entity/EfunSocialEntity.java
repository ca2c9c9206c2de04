/*
 * Carries the server and role details, VIP level and callback for opening the community page.
 */
package com.talnora.sdk.entrance.entity;

import com.talnora.sdk.callback.EfunSocialCallback;

/**
 * 社区实体类
 */
public class EfunSocialEntity extends EfunBaseEntity {

    private static final long serialVersionUID = 1L;

    /** VIP 等级 */
    private String vipLevel;
    private transient EfunSocialCallback socialCallback;

    public EfunSocialEntity(String userId, String serverCode, String roleId, String roleName, String vipLevel,
                            EfunSocialCallback socialCallback) {
        // Only user, server, role ID and role name are set; role level and server name are left
        // unset here.
        super(userId);
        setServerCode(serverCode);
        setRoleId(roleId);
        setRoleName(roleName);
        this.vipLevel = vipLevel;
        this.socialCallback = socialCallback;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public EfunSocialCallback getSocialCallback() {
        return socialCallback;
    }
}
