/*
 * Carries the settings for opening the platform floating button: role details, a remark, the
 * screen side it sits on and its vertical position.
 */
package com.talnora.sdk.entrance.entity;

/**
 * 开启平台(悬浮球)实体类
 */
public class EfunPlatformEntity extends EfunBaseEntity {

    private static final long serialVersionUID = 1L;

    /** 自定义信息 */
    private String remark;
    /** 悬浮球是否显示在屏幕右侧，默认左侧 */
    private boolean showOnRightSide = false;
    /** 悬浮球纵向位置(占屏幕高度的比例)，null 时由平台决定 */
    private Float iconLocationScale;

    /**
     * Side and position are not constructor arguments; they keep their defaults until the setters
     * are called.
     */
    public EfunPlatformEntity(String userId, String serverCode, String roleId, String roleName, String roleLevel, String remark) {
        super(userId);
        setServerCode(serverCode);
        setRoleId(roleId);
        setRoleName(roleName);
        setRoleLevel(roleLevel);
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean isShowOnRightSide() {
        return showOnRightSide;
    }

    public void setShowOnRightSide(boolean showOnRightSide) {
        this.showOnRightSide = showOnRightSide;
    }

    public Float getIconLocationScale() {
        return iconLocationScale;
    }

    /**
     * Stores the value unchecked; null, the default, leaves the position to the platform, and no
     * range is enforced here.
     */
    public void setIconLocationScale(Float iconLocationScale) {
        this.iconLocationScale = iconLocationScale;
    }
}
