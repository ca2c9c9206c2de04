/*
 * Plain mutable holder for one share: an image, text and a link title and url. Every field starts
 * null and each setter only replaces it, so readers must allow any of them to be missing.
 */
package com.talnora.vk.sdk.bean;

import android.graphics.Bitmap;

/**
 * vk分享参数：由 VkManager 填写，VkShareActivity 读取
 */
public class VkShareParam {

    /**
     * The setter stores the Bitmap reference itself; this class neither copies nor recycles it.
     */
    private Bitmap bitmap;
    private String shareContent;
    private String linkTitle;
    private String linkUrl;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getLinkTitle() {
        return linkTitle;
    }

    public void setLinkTitle(String linkTitle) {
        this.linkTitle = linkTitle;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
