/*
 * Names the platform a share targets, one constant per supported network.
 */
package com.talnora.sdk.entrance.constant;

/**
 * 分享平台类型
 */
public enum EfunShareType {
    EFUN_SHARE_FACEBOOK,
    EFUN_SHARE_TWITTER,
    EFUN_SHARE_LINE,
    EFUN_SHARE_WECHAT,
    EFUN_SHARE_VK,
    EFUN_SHARE_INSTAGRAM,
    EFUN_SHARE_WHATSAPP,
    EFUN_SHARE_MESSENGER,
    EFUN_SHARE_KAKAO,
    /** Google+（EfunShareGPlus） */
    EFUN_SHARE_GPLUS
}
