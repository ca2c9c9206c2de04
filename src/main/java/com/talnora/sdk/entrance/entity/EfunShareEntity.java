/*
 * Carries one share request for the chosen platform: link and text content, a picture given by
 * network address, local path or bitmaps, platform-specific extras and the result callback. Every
 * value is fixed by the single constructor and only read back through getters, since there are no
 * setters. The isLocalPicture flag says whether the local picture is the one to share, and the
 * constructor stores nulls as given.
 */
package com.talnora.sdk.entrance.entity;

import android.graphics.Bitmap;

import com.talnora.sdk.callback.EfunShareCallback;
import com.talnora.sdk.entrance.constant.EfunShareType;

/**
 * 分享实体类
 * @see EfunShareType
 * @see EfunShareCallback
 */
public class EfunShareEntity extends EfunEntity {

    private static final long serialVersionUID = 1L;

    /**
     * 微信分享的目标
     */
    public enum WechatShareType {
        /** 好友 */
        WxFriend,
        /** 朋友圈 */
        WxFriendCircle,
        /** 收藏 */
        WxFavorite
    }

    /** 分享平台 */
    private EfunShareType shareType;
    /** 分享的链接 */
    private String shareLinkUrl;
    /** 描述 */
    private String shareDescription;
    /** 标题 */
    private String shareCaption;
    /** 网络图片地址 */
    private String sharePictureUrl;
    /** 本地图片路径 */
    private String shareLocalPictureUrl;
    /** 本地图片 */
    private transient Bitmap[] localPictureBitmaps;
    /** 是否分享本地图片 */
    private boolean isLocalPicture;
    /** 分享内容(文字) */
    private String shareContent;
    /** 模板ID(Kakao) */
    private String templateId;
    /** 微信分享目标 */
    private WechatShareType wechatShareType;
    /** 分享结果回调 */
    private transient EfunShareCallback efunShareCallback;

    /**
     * Twelve positional arguments, several of them Strings, so two swapped Strings still compile;
     * keep the parameter order shown.
     */
    public EfunShareEntity(EfunShareType shareType, String shareLinkUrl, String shareDescription, String shareCaption,
                           String sharePictureUrl, String shareLocalPictureUrl, Bitmap[] localPictureBitmaps,
                           boolean isLocalPicture, String shareContent, String templateId,
                           WechatShareType wechatShareType, EfunShareCallback efunShareCallback) {
        // Null language, so the SDK's current language applies.
        super(null);
        this.shareType = shareType;
        this.shareLinkUrl = shareLinkUrl;
        this.shareDescription = shareDescription;
        this.shareCaption = shareCaption;
        this.sharePictureUrl = sharePictureUrl;
        this.shareLocalPictureUrl = shareLocalPictureUrl;
        // The array itself is stored, not a copy, so later changes by the caller are visible here.
        this.localPictureBitmaps = localPictureBitmaps;
        this.isLocalPicture = isLocalPicture;
        this.shareContent = shareContent;
        this.templateId = templateId;
        this.wechatShareType = wechatShareType;
        this.efunShareCallback = efunShareCallback;
    }

    public EfunShareType getShareType() {
        return shareType;
    }

    public String getShareLinkUrl() {
        return shareLinkUrl;
    }

    public String getShareDescription() {
        return shareDescription;
    }

    public String getShareCaption() {
        return shareCaption;
    }

    public String getSharePictureUrl() {
        return sharePictureUrl;
    }

    public String getShareLocalPictureUrl() {
        return shareLocalPictureUrl;
    }

    /**
     * Returns the stored array; after Java deserialization it is null because the field is
     * transient.
     */
    public Bitmap[] getLocalPictureBitmaps() {
        return localPictureBitmaps;
    }

    public boolean isLocalPicture() {
        return isLocalPicture;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getTemplateId() {
        return templateId;
    }

    public WechatShareType getWechatShareType() {
        return wechatShareType;
    }

    /**
     * Null after deserialization, and left out of the Gson JSON that toString builds.
     */
    public EfunShareCallback getEfunShareCallback() {
        return efunShareCallback;
    }
}
