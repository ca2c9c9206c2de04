package com.talnora.google.base;

/**
 * Values the push templates keep in their SharedPreferences.
 */
public enum EfunSharespaceValueEnum {
    /**
     * "Not stored". It is the empty string, so values that are read back and joined (user + role +
     * server) are still "not stored" when none of them is.
     */
    TYPE_DEFAULT(""),
    /** 已订阅 */
    TYPE_SUB("sub"),
    /** 已取消订阅 */
    TYPE_UNSUB("unsub");

    /**
     * The stored string. Stored values are compared against it, not against the constant name.
     */
    private final String currentType;

    EfunSharespaceValueEnum(String currentType) {
        this.currentType = currentType;
    }

    public String getCurrentType() {
        return currentType;
    }
}
