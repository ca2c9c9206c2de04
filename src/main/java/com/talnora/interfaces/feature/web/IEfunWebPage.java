package com.talnora.interfaces.feature.web;

import android.app.Activity;

import com.talnora.interfaces.common.ILifeCircle;
import com.talnora.sdk.entrance.entity.EfunGetURLBySwitchEntity;
import com.talnora.sdk.entrance.entity.EfunWebPageEntity;

/**
 * Web页面功能接口，按地区由 {@link EfunWebPageFactory} 创建实现。
 */
public interface IEfunWebPage extends ILifeCircle {

    /** 按页面类型打开Web页面（自定义url、评论、公告、广告墙等） */
    void openWebView(Activity activity, EfunWebPageEntity webPageEntity);

    /** 通过开关获取url */
    void getUrlWidthSwitch(Activity activity, EfunGetURLBySwitchEntity efunGetURLBySwitchEntity);
}
