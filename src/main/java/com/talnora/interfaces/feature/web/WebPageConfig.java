/*
 * Maps a web type to the IEfunWebPage class name; KR and DEFAULT both resolve to the same default
 * class.
 */
package com.talnora.interfaces.feature.web;

/**
 * 获取地区Web页面配置：类型对应的 IEfunWebPage 实现类名
 */
public class WebPageConfig {

    private static final String CLASS_PACKAGE_NAME = "com.talnora.interfaces.feature.web.impl.";

    private static final String CLASS_NAME_WEB_DEFAULT = CLASS_PACKAGE_NAME + "EfunWebPageDefault";
    /**
     * Aliases the default, so KR also gets EfunWebPageDefault.
     */
    private static final String CLASS_NAME_WEB_KR = CLASS_NAME_WEB_DEFAULT;

    public static String getWebClassName(EfunWebPageFactory.WebType webType) {
        if (webType == null) {
            // A null type, meaning no region is configured, stops with an exception instead of
            // falling back to the default.
            throw new RuntimeException("地区配置有误！！");
        }
        switch (webType) {
            case KR:
                return CLASS_NAME_WEB_KR;
            case DEFAULT:
            default:
                return CLASS_NAME_WEB_DEFAULT;
        }
    }
}
