package com.talnora.sdk.entrance.constant;

/**
 * Naver Cafe 打开的页面
 */
public enum EfunCafeType {
    /** Cafe 首页 */
    EFUN_CAFE_HOME
}
