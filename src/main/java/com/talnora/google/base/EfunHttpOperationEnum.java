package com.talnora.google.base;

/**
 * The requests the push (distribute) server takes, each with its path under "firebase/".
 */
public enum EfunHttpOperationEnum {
    /** 上报公会推送状态 */
    GUILD_STATE("guild_reportState.shtml"),
    /** 激活推送分组 */
    ACTIVE_GROUP("group_activeGroup.shtml");

    private final String path;

    EfunHttpOperationEnum(String path) {
        this.path = path;
    }

    /**
     * Relative to "firebase/". It is passed to the request as the last part of the url.
     */
    public String getPath() {
        return path;
    }
}
