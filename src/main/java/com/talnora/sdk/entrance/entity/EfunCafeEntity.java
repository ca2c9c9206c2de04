/*
 * Holds the arguments for opening a Naver Cafe page: the cafe type picks the target, and the menu
 * and article IDs narrow it. Each getter returns its stored value unchanged.
 */
package com.talnora.sdk.entrance.entity;

import com.talnora.sdk.entrance.constant.EfunCafeType;

/**
 * 打开(Naver)Cafe 实体类
 */
public class EfunCafeEntity extends EfunBaseEntity {

    private static final long serialVersionUID = 1L;

    private EfunCafeType cafeType;
    /** 要打开的版块ID，HOME 时为空 */
    private String menuId;
    /** 要打开的文章ID，HOME 时为空 */
    private String articleId;

    public EfunCafeEntity(EfunCafeType cafeType, String roleId, String menuId, String articleId) {
        // No user ID is passed to the base entity; the role ID is the only base field set here.
        super(null);
        setRoleId(roleId);
        this.cafeType = cafeType;
        this.menuId = menuId;
        this.articleId = articleId;
    }

    public EfunCafeType getCafeType() {
        return cafeType;
    }

    public String getMenuId() {
        return menuId;
    }

    public String getArticleId() {
        return articleId;
    }
}
