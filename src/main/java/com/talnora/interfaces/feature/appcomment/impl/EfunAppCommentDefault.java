/*
 * Starts the app-comment flow and, when it closes, calls the entity's listener.
 */
package com.talnora.interfaces.feature.appcomment.impl;

import android.app.Activity;

import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.appcomment.IEfunAppComment;
import com.talnora.krappcomment.AppCommentEntrance;
import com.talnora.krappcomment.callback.OnAppCommentCallback;
import com.talnora.sdk.callback.OnCommentViewListener;
import com.talnora.sdk.entrance.entity.EfunAppCommentEntity;

/**
 * 默认应用评论：弹出 "appcomment" 开关配置的好评引导框（初始化时已读取），关闭后通知游戏。
 */
public class EfunAppCommentDefault extends EfunBaseProduct implements IEfunAppComment {

    @Override
    public void showCommentView(Activity activity, final EfunAppCommentEntity entity) {
        AppCommentEntrance.getInstance().startAppComment(activity, new OnAppCommentCallback() {
            @Override
            public void onClose(boolean commented) {
                // Whether the player commented is dropped; the game hears only onClose, and a null
                // entity or listener is skipped.
                OnCommentViewListener listener = entity == null ? null : entity.getOnCommentViewListener();
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
    }
}
