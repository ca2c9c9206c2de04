/*
 * Maps a comment type to the IEfunAppComment class name; every non-null type gets the default
 * class.
 */
package com.talnora.interfaces.feature.appcomment;

/**
 * 获取应用评论配置：类型对应的 IEfunAppComment 实现类名
 */
public class AppCommentConfig {

    private static final String CLASS_PACKAGE_NAME = "com.talnora.interfaces.feature.appcomment.impl.";

    private static final String CLASS_NAME_APP_COMMENT_DEFAULT = CLASS_PACKAGE_NAME + "EfunAppCommentDefault";

    public static String getAppCommentClassName(EfunAppCommentFactory.AppCommentType appCommentType) {
        if (appCommentType == null) {
            // Null throws rather than returning a name the factory could not load.
            throw new RuntimeException("地区配置有误！！");
        }
        switch (appCommentType) {
            case DEFAULT:
            default:
                return CLASS_NAME_APP_COMMENT_DEFAULT;
        }
    }
}
