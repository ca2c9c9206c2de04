package com.talnora.interfaces.feature.share;

import android.app.Activity;

import com.talnora.interfaces.common.ILifeCircle;
import com.talnora.sdk.entrance.constant.EfunShareType;
import com.talnora.sdk.entrance.entity.EfunShareEntity;

/**
 * 分享功能托管
 */

public interface IEfunShare extends ILifeCircle {

    /**
     * 分享
     *
     * @param context     Activity实例对象
     * @param shareEntity 分享参数（类型、内容、回调）
     */
    void share(Activity context, EfunShareEntity shareEntity);

    /**
     * 根据分享类型判断是否可以分享（通常是对应的应用是否已安装）
     */
    boolean shouldShareWithType(Activity context, EfunShareType shareType);
}
