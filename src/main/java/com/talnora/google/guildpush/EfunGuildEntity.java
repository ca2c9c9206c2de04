/*
 * Immutable record of a role's guild and guild-push choice, made through the nested Builder. Each
 * builder setter stores one value and returns the builder. build copies all six values into final
 * fields. Values never set stay null, or false for guildState.
 */
package com.talnora.google.guildpush;

import com.talnora.google.base.EfunFirebaseBean;
import com.talnora.google.callback.EfunFirebaseCallback;

/**
 * A role's guild and whether it takes the guild's pushes.
 */
public class EfunGuildEntity extends EfunFirebaseBean {
    private final String userId;
    private final String roleId;
    private final String serverCode;
    private final String guildId;
    private final boolean guildState;
    private final EfunFirebaseCallback callback;

    /**
     * Private, so instances come only from Builder.build. The builder's values are copied at that
     * moment, so later builder changes do not alter an entity already built.
     */
    private EfunGuildEntity(Builder builder) {
        this.userId = builder.userId;
        this.roleId = builder.roleId;
        this.serverCode = builder.serverCode;
        this.guildId = builder.guildId;
        this.guildState = builder.guildState;
        this.callback = builder.callback;
    }

    public String getUserId() {
        return userId;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getServerCode() {
        return serverCode;
    }

    public String getGuildId() {
        return guildId;
    }

    /**
     * @return true to take the guild's pushes
     */
    public boolean getGuildState() {
        return guildState;
    }

    public EfunFirebaseCallback getCallback() {
        return callback;
    }

    /**
     * One builder can build several entities, and each takes the values set when build is called.
     */
    public static class Builder {
        private String userId;
        private String roleId;
        private String serverCode;
        private String guildId;
        /**
         * Defaults to false, so a builder that never calls setGuildState describes a role not
         * taking guild pushes.
         */
        private boolean guildState;
        private EfunFirebaseCallback callback;

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setRoleId(String roleId) {
            this.roleId = roleId;
            return this;
        }

        public Builder setServerCode(String serverCode) {
            this.serverCode = serverCode;
            return this;
        }

        public Builder setGuildId(String guildId) {
            this.guildId = guildId;
            return this;
        }

        public Builder setGuildState(boolean guildState) {
            this.guildState = guildState;
            return this;
        }

        public Builder setCallback(EfunFirebaseCallback callback) {
            this.callback = callback;
            return this;
        }

        public EfunGuildEntity build() {
            return new EfunGuildEntity(this);
        }
    }
}
