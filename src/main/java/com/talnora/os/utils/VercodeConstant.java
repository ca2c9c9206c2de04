/*
 * Holds the SDK version string as one compile-time constant.
 */
package com.talnora.os.utils;

/**
 * sdk版本信息
 */

public class VercodeConstant {
    public static final String VERSION = "4.6.3";
}
