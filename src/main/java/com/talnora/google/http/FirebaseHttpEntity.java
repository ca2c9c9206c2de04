/*
 * Holds the fields of one push-server request as fixed values: a caller fills a Builder, which
 * must start with a Context and a user id, then build() copies every builder field into a new
 * FirebaseHttpEntity whose getters only read them back. Nothing here checks the values, so any
 * string field the caller never sets stays null and guildState stays false. The operation type and
 * callback travel with the data to whatever code sends the request.
 */
package com.talnora.google.http;

import android.content.Context;

import com.talnora.google.base.EfunHttpOperationEnum;
import com.talnora.google.callback.EfunFirebaseCallback;

/**
 * One request to the push (distribute) server.
 */
public class FirebaseHttpEntity {
    private final Context context;
    private final String userId;
    private final String roleId;
    private final String serverCode;
    private final String guildId;
    private final boolean guildState;
    private final String groupId;
    private final EfunHttpOperationEnum operationType;
    private final EfunFirebaseCallback callback;

    /**
     * Private, so instances come only from Builder.build(). The field copy means that later setter
     * calls on the same builder do not change an entity that is already built.
     */
    private FirebaseHttpEntity(Builder builder) {
        this.context = builder.context;
        this.userId = builder.userId;
        this.roleId = builder.roleId;
        this.serverCode = builder.serverCode;
        this.guildId = builder.guildId;
        this.guildState = builder.guildState;
        this.groupId = builder.groupId;
        this.operationType = builder.operationType;
        this.callback = builder.callback;
    }

    public Context getContext() {
        return context;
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
     * Returns false when setGuildState was never called on the builder.
     */
    public boolean getGuildState() {
        return guildState;
    }

    public String getGroupId() {
        return groupId;
    }

    public EfunHttpOperationEnum getOperationType() {
        return operationType;
    }

    public EfunFirebaseCallback getCallback() {
        return callback;
    }

    /**
     * Each setter returns the builder for chaining. Calling build() twice gives two separate
     * entities holding the builder's values at each moment.
     */
    public static class Builder {
        private final Context context;
        private String userId;
        private String roleId;
        private String serverCode;
        private String guildId;
        private boolean guildState;
        private String groupId;
        private EfunHttpOperationEnum operationType;
        private EfunFirebaseCallback callback;

        /**
         * The context is final and set only here. The userId given here can still be replaced by
         * setUserId before build().
         */
        public Builder(Context context, String userId) {
            this.context = context;
            this.userId = userId;
        }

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

        public Builder setGroupId(String groupId) {
            this.groupId = groupId;
            return this;
        }

        public Builder setOperationType(EfunHttpOperationEnum operationType) {
            this.operationType = operationType;
            return this;
        }

        public Builder setCallback(EfunFirebaseCallback callback) {
            this.callback = callback;
            return this;
        }

        public FirebaseHttpEntity build() {
            return new FirebaseHttpEntity(this);
        }
    }
}
