package com.talnora.google.config;

/**
 * The type a Remote Config value is read as.
 */
public enum EfunConfigTypeEnum {
    /**
     * One constant per value type that Remote Config values can be read as.
     */
    TYPE_BOOLEAN, TYPE_BYTEARRAY, TYPE_DOUBLE, TYPE_LONG, TYPE_STRING
}
