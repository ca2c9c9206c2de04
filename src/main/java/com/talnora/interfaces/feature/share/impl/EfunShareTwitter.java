/*
 * Shares through an EfTwitterProxy that share creates on each call and keeps in a field, so
 * onActivityResult can pass results to it. The entity's description, optional picture and link go
 * to the proxy in one twitterShare call. The proxy's outcome is passed to the entity callback with
 * null: success to onShareSuccess, and both failure and user cancel to onShareFail. Availability
 * depends only on whether the Twitter app package is installed.
 */
package com.talnora.interfaces.feature.share.impl;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ef.twitter.EfTwitterProxy;
import com.ef.twitter.TweetShareCallback;
import com.talnora.core.tools.ApkUtil;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.share.IEfunShare;
import com.talnora.sdk.entrance.constant.EfunShareType;
import com.talnora.sdk.entrance.entity.EfunShareEntity;

import java.io.File;

public class EfunShareTwitter extends EfunBaseProduct implements IEfunShare {

    private EfTwitterProxy mTwitterProxy;

    @Override
    public void share(final Activity activity, final EfunShareEntity entity) {
        mTwitterProxy = new EfTwitterProxy();
        // photoPath stays null when no local path is set, and the proxy then receives a null Uri.
        String photoPath = null;
        if (!TextUtils.isEmpty(entity.getShareLocalPictureUrl())) {
            photoPath = entity.getShareLocalPictureUrl();
            try {
                final File file = new File(entity.getShareLocalPictureUrl());
                if (file.exists()) {
                    photoPath = Uri.fromFile(file).toString();
                }
            } catch (Exception e) {
                photoPath = entity.getShareLocalPictureUrl();
            }
        }
        mTwitterProxy.twitterShare(activity, entity.getShareDescription(), photoPath == null ? null : Uri.parse(photoPath), entity.getShareLinkUrl(),
                new TweetShareCallback() {
                    @Override
                    public void onShareSuccess(long userId) {
                        if (null != entity.getEfunShareCallback()) {
                            entity.getEfunShareCallback().onShareSuccess(null);
                        }
                    }

                    @Override
                    public void onShareFailed() {
                        if (null != entity.getEfunShareCallback()) {
                            entity.getEfunShareCallback().onShareFail(null);
                        }
                    }

                    @Override
                    public void onUserCanceled() {
                        if (null != entity.getEfunShareCallback()) {
                            entity.getEfunShareCallback().onShareFail(null);
                        }
                    }
                });
    }

    @Override
    public boolean shouldShareWithType(Activity a, EfunShareType shareType) {
        return ApkUtil.isInstallApp(a, "com.twitter.android");
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Results that arrive before the first share are dropped because the proxy is still null.
        if (null != mTwitterProxy) {
            mTwitterProxy.onActivityResult(activity, requestCode, resultCode, data);
        }
    }
}
