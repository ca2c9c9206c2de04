/*
 * Contract for showing the rating prompt described by an EfunAppCommentEntity.
 */
package com.talnora.interfaces.feature.appcomment;

import android.app.Activity;

import com.talnora.interfaces.common.ILifeCircle;
import com.talnora.sdk.entrance.entity.EfunAppCommentEntity;

/**
 * 应用评论（好评引导）功能接口，由 {@link EfunAppCommentFactory} 创建实现。
 */
public interface IEfunAppComment extends ILifeCircle {

    void showCommentView(Activity activity, EfunAppCommentEntity entity);
}
