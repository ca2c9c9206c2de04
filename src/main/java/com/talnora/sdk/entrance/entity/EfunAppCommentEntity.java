/*
 * Carries role details and one optional custom key/value pair for an app-comment request, plus a
 * listener for when the comment view closes.
 */
package com.talnora.sdk.entrance.entity;

import com.talnora.sdk.callback.OnCommentViewListener;

/**
 * 应用评论实体类
 */
public class EfunAppCommentEntity extends EfunBaseEntity {

    private static final long serialVersionUID = 1L;

    /** 自定义参数键 */
    private String customizedKey;
    /** 自定义参数值 */
    private String customizedValue;
    /** 评论界面关闭监听 */
    private transient OnCommentViewListener onCommentViewListener;

    public EfunAppCommentEntity(String roleId, String roleName, String serverCode, String roleLevel) {
        // The user id is null. Only role id, role name, server code and role level are set, so
        // server name stays null.
        super(null);
        setRoleId(roleId);
        setRoleName(roleName);
        setServerCode(serverCode);
        setRoleLevel(roleLevel);
    }

    /**
     * 设置一对自定义参数
     */
    public void setCustomizeds(String key, String value) {
        // Only one pair is kept; a second call overwrites the first.
        this.customizedKey = key;
        this.customizedValue = value;
    }

    public String getCustomizedKey() {
        return customizedKey;
    }

    public String getCustomizedValue() {
        return customizedValue;
    }

    public OnCommentViewListener getOnCommentViewListener() {
        return onCommentViewListener;
    }

    public void setOnCommentViewListener(OnCommentViewListener onCommentViewListener) {
        this.onCommentViewListener = onCommentViewListener;
    }
}
