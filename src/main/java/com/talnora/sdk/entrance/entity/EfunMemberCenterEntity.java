/*
 * Carries what the member center page shows, namely server and role details, VIP level and role
 * photo, together with the callback for its result.
 */
package com.talnora.sdk.entrance.entity;

import android.graphics.Bitmap;

import com.talnora.sdk.callback.EfunMemberCenterCallback;

/**
 * 会员(个人)中心实体类
 */
public class EfunMemberCenterEntity extends EfunBaseEntity {

    private static final long serialVersionUID = 1L;

    /** VIP 等级 */
    private String vipLevel;
    /** 角色头像 */
    private transient Bitmap rolePhoto;
    /** 处理结果回调 */
    private transient EfunMemberCenterCallback memberCenterCallback;

    public EfunMemberCenterEntity(String userId, String serverCode, String serverName, String roleId, String roleName,
                                  String roleLevel, String vipLevel, Bitmap rolePhoto,
                                  EfunMemberCenterCallback memberCenterCallback) {
        // Base fields go through the six-argument base constructor, in the same order as this
        // constructor's first six parameters.
        super(userId, serverCode, serverName, roleId, roleName, roleLevel);
        this.vipLevel = vipLevel;
        // The bitmap and callback are transient, so Java serialization leaves both out and a
        // deserialized copy has them null.
        this.rolePhoto = rolePhoto;
        this.memberCenterCallback = memberCenterCallback;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public Bitmap getRolePhoto() {
        return rolePhoto;
    }

    public EfunMemberCenterCallback getMemberCenterCallback() {
        return memberCenterCallback;
    }
}
