/*
 * Carries the arguments for the push-service calls, which callers create only through the nested
 * builders because the constructor is private. Each builder collects its own subset of values, and
 * build() copies them onto a fresh entity. Fields a builder lacks keep their defaults: null for
 * strings and callback, false for state. The login builders register the user or role, and the
 * global builder sets only the on/off state. The guild and group builders add an ID and a reply
 * callback, and the local builder wraps a local push entity. A builder can be reused, and each
 * build() returns a new entity.
 */
package com.talnora.sdk.entrance.entity;

import com.talnora.google.callback.EfunFirebaseCallback;
import com.talnora.google.localpush.EfunLocalPushEntity;

/**
 * 推送实体类，通过 {@link BuildLogin}(用户登录) 或 {@link BuildLoginRole}(角色登录) 构建
 */
public class EfunPushEntity extends EfunBaseEntity {

    private static final long serialVersionUID = 1L;

    /** 应用商店/平台标识 */
    private String store;

    /** 公会ID（公会推送）；为空表示退出公会 */
    private String guildId;
    /** 推送分组ID（激活分组） */
    private String groupId;
    /** true 接收推送（全局/公会推送开关） */
    private boolean state;
    /** 本地推送（设置/取消本地推送） */
    private EfunLocalPushEntity localPush;
    /** 推送服务器的回应（公会推送、激活分组） */
    private transient EfunFirebaseCallback callback;

    /**
     * Private, so every instance comes from one of the builders below; the user ID may be null.
     */
    private EfunPushEntity(String userId) {
        super(userId);
    }

    public String getStore() {
        return store;
    }

    public String getGuildId() {
        return guildId;
    }

    public String getGroupId() {
        return groupId;
    }

    /**
     * Named getState rather than isState; returns false both when reception is off and when the
     * builder never set it.
     */
    public boolean getState() {
        return state;
    }

    public EfunLocalPushEntity getLocalPush() {
        return localPush;
    }

    public EfunFirebaseCallback getCallback() {
        return callback;
    }

    /**
     * 用户登录时向推送服务登记
     */
    public static class BuildLogin {
        private String store;
        private String userId;

        public BuildLogin setStore(String store) {
            this.store = store;
            return this;
        }

        public BuildLogin setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        /**
         * Sets only the store and user ID; role, server and guild fields stay null and state stays
         * false.
         */
        public EfunPushEntity build() {
            EfunPushEntity entity = new EfunPushEntity(userId);
            entity.store = store;
            return entity;
        }
    }

    /**
     * 角色登录时向推送服务登记
     */
    public static class BuildLoginRole {
        private String userId;
        private String roleId;
        private String serverCode;

        public BuildLoginRole setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public BuildLoginRole setRoleId(String roleId) {
            this.roleId = roleId;
            return this;
        }

        public BuildLoginRole setServerCode(String serverCode) {
            this.serverCode = serverCode;
            return this;
        }

        /**
         * Role and server go through the inherited setters because they are base-entity fields and
         * are not declared in this class.
         */
        public EfunPushEntity build() {
            EfunPushEntity entity = new EfunPushEntity(userId);
            entity.setRoleId(roleId);
            entity.setServerCode(serverCode);
            return entity;
        }
    }

    /**
     * 全局推送开关
     */
    public static class BuildGlobal {
        private boolean state;

        public BuildGlobal setState(boolean state) {
            this.state = state;
            return this;
        }

        public EfunPushEntity build() {
            // The global switch needs no user, so the base entity gets a null user ID.
            EfunPushEntity entity = new EfunPushEntity(null);
            entity.state = state;
            return entity;
        }
    }

    /**
     * 公会推送：查询/设置角色所在公会的推送开关；公会ID为空表示退出公会
     */
    public static class BuildGuild {
        private String userId;
        private String roleId;
        private String serverCode;
        private String guildId;
        private boolean state;
        /**
         * Held until build(); the entity's copy is transient and so is lost on serialization.
         */
        private EfunFirebaseCallback callback;

        public BuildGuild setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public BuildGuild setRoleId(String roleId) {
            this.roleId = roleId;
            return this;
        }

        public BuildGuild setServerCode(String serverCode) {
            this.serverCode = serverCode;
            return this;
        }

        public BuildGuild setGuildId(String guildId) {
            this.guildId = guildId;
            return this;
        }

        public BuildGuild setState(boolean state) {
            this.state = state;
            return this;
        }

        public BuildGuild setCallback(EfunFirebaseCallback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * Copies all six values, so a false state here can mean either switching guild push off or
         * never calling setState; the two cannot be told apart.
         */
        public EfunPushEntity build() {
            EfunPushEntity entity = new EfunPushEntity(userId);
            entity.setRoleId(roleId);
            entity.setServerCode(serverCode);
            entity.guildId = guildId;
            entity.state = state;
            entity.callback = callback;
            return entity;
        }
    }

    /**
     * 激活推送分组
     */
    public static class BuildActiveGroup {
        private String userId;
        private String roleId;
        private String serverCode;
        private String groupId;
        private EfunFirebaseCallback callback;

        public BuildActiveGroup setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public BuildActiveGroup setRoleId(String roleId) {
            this.roleId = roleId;
            return this;
        }

        public BuildActiveGroup setServerCode(String serverCode) {
            this.serverCode = serverCode;
            return this;
        }

        public BuildActiveGroup setGroupId(String groupId) {
            this.groupId = groupId;
            return this;
        }

        public BuildActiveGroup setCallback(EfunFirebaseCallback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * State is not copied, so entities from this builder always report false.
         */
        public EfunPushEntity build() {
            EfunPushEntity entity = new EfunPushEntity(userId);
            entity.setRoleId(roleId);
            entity.setServerCode(serverCode);
            entity.groupId = groupId;
            entity.callback = callback;
            return entity;
        }
    }

    /**
     * 本地推送：设置时为要推送的内容，取消时按其 key（循环推送为每条的 key）取消
     */
    public static class BuildLocal {
        /**
         * Final and set only by the constructor, so every entity this builder produces shares the
         * same local push object.
         */
        private final EfunLocalPushEntity localPush;

        public BuildLocal(EfunLocalPushEntity localPush) {
            this.localPush = localPush;
        }

        public EfunPushEntity build() {
            // Neither user nor role is set; only the local push reaches the entity.
            EfunPushEntity entity = new EfunPushEntity(null);
            entity.localPush = localPush;
            return entity;
        }
    }
}
