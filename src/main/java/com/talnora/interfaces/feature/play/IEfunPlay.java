package com.talnora.interfaces.feature.play;

import android.app.Activity;

import com.talnora.interfaces.common.ILifeCircle;
import com.talnora.sdk.entrance.entity.EfunReviewEntity;

/**
 * Google Play 功能托管
 */

public interface IEfunPlay extends ILifeCircle {

    /**
     * 调出谷歌应用市场内应用评论界面
     *
     * @param context  Activity实例对象
     * @param reviewEntity 含回调接口的参数对象
     */
    void review(Activity context, EfunReviewEntity reviewEntity);
}
