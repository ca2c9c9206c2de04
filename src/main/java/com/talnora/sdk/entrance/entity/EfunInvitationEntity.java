/*
 * Carries an invitation request. The constructor fixes the invitation type, user, server and role
 * IDs. The callback, dialog text, friend IDs and page type are filled afterwards through setters
 * and may stay null.
 */
package com.talnora.sdk.entrance.entity;

import com.talnora.sdk.callback.EfunInviteCallBack;

import java.util.ArrayList;

/**
 * 邀请好友实体类
 */
public class EfunInvitationEntity extends EfunBaseEntity {

    private static final long serialVersionUID = 1L;

    /** 邀请平台/方式 */
    private String invitationType;

    /**
     * Role name, role level and server name are not set by this constructor; callers that need
     * them must use the inherited setters.
     */
    public EfunInvitationEntity(String invitationType, String userId, String serverCode, String roleId) {
        super(userId);
        setServerCode(serverCode);
        setRoleId(roleId);
        this.invitationType = invitationType;
    }

    public String getInvitationType() {
        return invitationType;
    }

    // The members below are read by com.talnora.interfaces.feature.invite.EfunInvite.

    /** 邀请/好友/授权结果回调 */
    private transient EfunInviteCallBack efunInviteCallBack;
    /** 邀请对话框标题 */
    private String inviteTitle;
    /** 邀请信息 */
    private String inviteMessage;
    /** 邀请的好友 id（inviteFriends 作为建议，inviteTargetFriends 直接发送） */
    private ArrayList<String> friendIds;
    /** 好友列表翻页：EfunInviteCallBack.TYPE_PAGE_NEXT / TYPE_PAGE_PREVIOUS，为空则取第一页 */
    private String pageType;

    /**
     * Null until setEfunInviteCallBack is called; the field is transient, so serialization drops
     * it.
     */
    public EfunInviteCallBack getEfunInviteCallBack() {
        return efunInviteCallBack;
    }

    public void setEfunInviteCallBack(EfunInviteCallBack efunInviteCallBack) {
        this.efunInviteCallBack = efunInviteCallBack;
    }

    public String getInviteTitle() {
        return inviteTitle;
    }

    public void setInviteTitle(String inviteTitle) {
        this.inviteTitle = inviteTitle;
    }

    public String getInviteMessage() {
        return inviteMessage;
    }

    public void setInviteMessage(String inviteMessage) {
        this.inviteMessage = inviteMessage;
    }

    /**
     * Returns the caller's list itself, not a copy, so later changes to that list show through
     * here.
     */
    public ArrayList<String> getFriendIds() {
        return friendIds;
    }

    public void setFriendIds(ArrayList<String> friendIds) {
        this.friendIds = friendIds;
    }

    public String getPageType() {
        return pageType;
    }

    /**
     * Any string is stored as given; this setter makes no check against the paging constants.
     */
    public void setPageType(String pageType) {
        this.pageType = pageType;
    }
}
