/*
 * Shows the VK share dialog as soon as the activity is created, using the image, text and link
 * that VkManager left in its static vkShareParam field rather than intent extras. The dialog is
 * attached through the support fragment manager. Each of the three dialog outcomes reports to
 * VkManager's static share callback if one is set, finishes the activity and clears vkShareParam,
 * so one stored parameter serves one dialog.
 */
package com.talnora.vk.sdk.activity;

import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.vk.sdk.bean.VkShareParam;
import com.talnora.vk.sdk.entrance.VkManager;
import com.vk.sdk.api.VKError;
import com.vk.sdk.api.model.VKApiPhoto;
import com.vk.sdk.api.model.VKPhotoArray;
import com.vk.sdk.api.photo.VKImageParameters;
import com.vk.sdk.api.photo.VKUploadImage;
import com.vk.sdk.dialogs.VKShareDialog;
import com.vk.sdk.dialogs.VKShareDialogBuilder;

/**
 * 分享页面
 */
public class VkShareActivity extends FragmentActivity {

    public static final String EXTRA_KEY_SHARE = "VkShareParam";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    private void initData() {
        // VkManager.gotoShare or its picture-loading task sets this static field just before
        // starting the activity, so it is read here rather than from the intent.
        VkShareParam vkShareParam = VkManager.vkShareParam;
        if (vkShareParam != null) {
            share(vkShareParam.getBitmap(), vkShareParam.getShareContent(),
                    vkShareParam.getLinkTitle(), vkShareParam.getLinkUrl());
        } else {
            // When the parameter is missing, for example after an earlier dialog cleared it, this
            // only logs and no dialog is shown.
            EfunLogUtil.logI("vkShareParam 为 null ，无法进行分享");
        }

    }

    /**
     * 分享到vk
     *
     * @param bitmap       分享的图片
     * @param shareContent 分享的文字
     * @param linkTitle    链接的标题
     * @param linkUrl      链接的地址
     */

    private void share(final Bitmap bitmap, String shareContent, String linkTitle, String linkUrl) {
        VKPhotoArray photos = new VKPhotoArray();
        photos.add(new VKApiPhoto("photo-47200925_314622346"));
        VKShareDialogBuilder builder = new VKShareDialogBuilder();
        // The bitmap is attached as a PNG upload image; both launch paths in VkManager start this
        // activity only with a non-null bitmap.
        builder.setText(shareContent)
                .setAttachmentImages(new VKUploadImage[]{
                        new VKUploadImage(bitmap, VKImageParameters.pngImage())
                })
                .setAttachmentLink(linkTitle, linkUrl)
                .setShareDialogListener(new VKShareDialog.VKShareDialogListener() {
                    @Override
                    public void onVkShareComplete(int postId) {
                        // Success, cancel and error all follow the same order: notify the caller,
                        // finish, then clear the shared parameter so a later launch cannot reuse
                        // stale content.
                        EfunLogUtil.logI("vk share success!");
                        if (VkManager.mVkShareCallback != null) {
                            VkManager.mVkShareCallback.shareSuccess();
                        }
                        VkShareActivity.this.finish();
                        recycleBitmap(bitmap);
                        VkManager.vkShareParam = null;
                    }

                    @Override
                    public void onVkShareCancel() {
                        EfunLogUtil.logI("vk share was canceled!");
                        if (VkManager.mVkShareCallback != null) {
                            VkManager.mVkShareCallback.shareCancel();
                        }
                        VkShareActivity.this.finish();
                        recycleBitmap(bitmap);
                        VkManager.vkShareParam = null;
                    }

                    @Override
                    public void onVkShareError(VKError error) {
                        if (VkManager.mVkShareCallback != null) {
                            VkManager.mVkShareCallback.shareError();
                        }
                        // The error path notifies the caller before logging the error's message
                        // and reason.
                        EfunLogUtil.logE("vk share fail! errorMessage = " + error.errorMessage
                                + " ,errorReason = " + error.errorReason);
                        VkShareActivity.this.finish();
                        recycleBitmap(bitmap);
                        VkManager.vkShareParam = null;
                    }
                }).show(getSupportFragmentManager(), "VK_SHARE_DIALOG");
    }

    private static void recycleBitmap(@Nullable Bitmap bitmap) {
    }
}
