/*
 * Default web-page product that opens one of four screens by page type: a WebClient activity for a
 * URL, the app comment view, or the ads wall in announcement or ad-wall mode. Each branch ties the
 * closing of its screen to the entity's EfunWebviewCallback.onFinish. Page types without a case,
 * such as POP_WINDOW and OFFICIAL_WEBSITE, fall to default and open nothing.
 */
package com.talnora.interfaces.feature.web.impl;

import android.app.Activity;
import android.content.Intent;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.adswall.EfunAdsWall;
import com.talnora.interfaces.feature.appcomment.EfunAppComment;
import com.talnora.interfaces.feature.web.IEfunWebPage;
import com.talnora.os.sdk.google.WebClient;
import com.talnora.sdk.callback.EfunWebviewCallback;
import com.talnora.sdk.callback.OnCommentViewListener;
import com.talnora.sdk.entrance.entity.EfunAdsWallEntity;
import com.talnora.sdk.entrance.entity.EfunAppCommentEntity;
import com.talnora.sdk.entrance.entity.EfunGetURLBySwitchEntity;
import com.talnora.sdk.entrance.entity.EfunWebPageEntity;
import com.talnora.web.ads.inter.EfunAdsWeb;

public class EfunWebPageDefault extends EfunBaseProduct implements IEfunWebPage {

    @Override
    public void openWebView(Activity activity, EfunWebPageEntity webPageEntity) {
        // Declared final so the anonymous close listeners below can capture it. Each listener
        // checks it for null before calling onFinish.
        final EfunWebviewCallback webviewCallback = webPageEntity.getCallback();
        EfunWebPageEntity.EfunWebPageType typeEnum = webPageEntity.getWebPageType();

        switch (typeEnum) {
            case DEFAULT:
                // The callback reaches WebClient through a static setter rather than the Intent,
                // so it has to be set before startActivity.
                WebClient.setCallback(webviewCallback);
                String webUrl = webPageEntity.getWebUrl();
                EfunLogUtil.logD("webUrl:" + webUrl);
                WebClient.setCallback(webviewCallback);
                Intent intent = new Intent(activity, WebClient.class);
                // The URL is passed under the extra key activityUrl.
                intent.putExtra("activityUrl", webPageEntity.getWebUrl());
                activity.startActivity(intent);
                break;

            case WEB_COMMENT:
                /**评论相关信息*/
                String roleId = webPageEntity.getRoleId();
                String roleName = webPageEntity.getRoleName();
                String serverCode = webPageEntity.getServerCode();
                String roleLevel = webPageEntity.getRoleLevel();
                String key = webPageEntity.getCustomizedKey();
                String value = webPageEntity.getCustomizedValue();

                // Role fields are passed on here without checks. EfunWebPage only reports missing
                // ones in test mode and does not stop the call.
                EfunAppCommentEntity efunAppCommentEntity = new EfunAppCommentEntity(roleId, roleName, serverCode, roleLevel);
                // Only one customized key and value pair is passed on.
                efunAppCommentEntity.setCustomizeds(key, value);

                /**打开评论界面*/
                efunAppCommentEntity.setOnCommentViewListener(new OnCommentViewListener() {
                    @Override
                    public void onClose() {
                        if (webviewCallback != null) {
                            webviewCallback.onFinish();
                        }
                    }
                });
                new EfunAppComment().showCommentView(activity, efunAppCommentEntity);
                break;

            case ANNOUNCE:
                // Only the first two entries of the ratio array are read, and they are passed in
                // that order.
                float[] screenRatio = webPageEntity.getScreenRatio();
                // The true flag is the only difference from the ADWALL case below, which builds
                // the same entity with false.
                EfunAdsWallEntity adsWallAnnounce = EfunAdsWallEntity.getAdsWallDefault
                        (true, screenRatio[0], screenRatio[1], new EfunAdsWeb.CloseCallBack() {
                            @Override
                            public void webViewClosed() {
                                if (webviewCallback != null) {
                                    webviewCallback.onFinish();
                                }
                            }
                        });
                new EfunAdsWall().openAdsWall(activity, adsWallAnnounce);
                break;

            case ADWALL:
                float[] screenRatio_wall = webPageEntity.getScreenRatio();
                EfunAdsWallEntity adsWall = EfunAdsWallEntity.getAdsWallDefault( false, screenRatio_wall[0], screenRatio_wall[1], new EfunAdsWeb.CloseCallBack() {
                    @Override
                    public void webViewClosed() {
                        if (webviewCallback != null) {
                            webviewCallback.onFinish();
                        }
                    }
                });
                new EfunAdsWall().openAdsWall(activity, adsWall);
                break;

            default:
                break;
        }
    }

    @Override
    public void getUrlWidthSwitch(Activity activity, EfunGetURLBySwitchEntity efunGetURLBySwitchEntity) {

    }
}
