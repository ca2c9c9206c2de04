package com.talnora.interfaces.feature.platform;

import android.app.Activity;

import com.talnora.interfaces.common.ILifeCircle;
import com.talnora.sdk.entrance.entity.EfunCustomerServiceEntity;
import com.talnora.sdk.entrance.entity.EfunFaqEntity;
import com.talnora.sdk.entrance.entity.EfunPlatformEntity;
import com.talnora.sdk.entrance.entity.EfunVideoServiceEntity;

/**
 * 内嵌平台（悬浮按钮及其模块）功能接口，按地区由 {@link EfunPlatformFactroy} 创建实现。
 */
public interface IEfunPlatform extends ILifeCircle {

    /** 显示悬浮按钮 */
    void showPlatform(Activity activity, EfunPlatformEntity entity);

    /** 暂时隐藏悬浮按钮 */
    void hidePlatform(Activity activity);

    /** 恢复显示悬浮按钮 */
    void resumePlatform(Activity activity);

    /** 销毁悬浮按钮并清空平台数据 */
    void destroyPlatform(Activity activity);

    /** 打开客服页面 */
    void customerService(Activity activity, EfunCustomerServiceEntity entity);

    /** 打开客服FAQ */
    void customerServiceFaq(Activity activity, EfunFaqEntity entity);

    /** 打开视频页面 */
    void videoService(Activity activity, EfunVideoServiceEntity entity);
}
