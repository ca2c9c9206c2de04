/*
 * Carries the inputs for an account-binding request. A nested Builder collects the user id, role
 * id and server code, phone, verification code, binding type and result callback, and build()
 * passes itself to the constructor, which copies each value onto the entity. The user id goes to
 * the base-class constructor, while role id and server code go through inherited setters. The
 * nested enum lists the binding operations a request can name, and BIND_PHONE is used when the
 * builder is never given a type.
 */
package com.talnora.sdk.entrance.entity;

import com.talnora.sdk.callback.EfunBindCallback;

/**
 * 绑定帐号实体类
 * @see com.talnora.sdk.callback.EfunBindCallback
 * @see EfunBindingType
 */
public class EfunBindEntity extends EfunBaseEntity {

    /**
     * Public, so an entity can also be made from a Builder directly; every value is read from the
     * builder once here, so later builder calls do not reach an entity already built.
     */
    public EfunBindEntity(Builder builder) {
        super(builder.userId);
        this.bindingType = builder.bindType;
        this.setRoleId(builder.roleId);
        this.setServerCode(builder.serverCode);
        this.efunBindCallback = builder.callback;
        // phone and verifyCode have no setters, so they are fixed at construction, while
        // bindingType and the callback can still be replaced afterwards.
        this.phone = builder.phone;
        this.verifyCode = builder.verifyCode;
    }

    /**
     * 手机绑定时所需要的手机号
     */
    private String phone;
    /**
     * 手机绑定时所需要的验证码
     */
    private String verifyCode;
    /**
     * 绑定类别
     */
    private EfunBindingType bindingType;
    /**
     * 接受结果
     */
    private EfunBindCallback efunBindCallback;

    public String getPhone() {
        return phone;
    }


    public String getVerifyCode() {
        return verifyCode;
    }

    public EfunBindingType getBindingType() {
        return bindingType;
    }

    public void setBindingType(EfunBindingType bindingType) {
        this.bindingType = bindingType;
    }

    public EfunBindCallback getEfunBindCallback() {
        return efunBindCallback;
    }

    public void setEfunBindCallback(EfunBindCallback efunBindCallback) {
        this.efunBindCallback = efunBindCallback;
    }

    public static class Builder {
        private String userId;
        private String roleId;
        private String serverCode;
        private String phone;
        private String verifyCode;
        /**
         * Default when bindType() is never called; passing null to bindType() leaves the entity
         * with a null type.
         */
        private EfunBindingType bindType = EfunBindingType.BIND_PHONE;
        private EfunBindCallback callback;

        public Builder userId(String userId) {
            this.userId = userId;
            return this;
        }

        /**
         * Role id and server code are set together, so a second call overwrites both, nulls
         * included.
         */
        public Builder roleInfo(String roleId, String serverCode) {
            this.roleId = roleId;
            this.serverCode = serverCode;
            return this;
        }

        public Builder bindType(EfunBindingType type) {
            this.bindType = type;
            return this;
        }

        public Builder callback(EfunBindCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder phone(String phoneNumber) {
            this.phone = phoneNumber;
            return this;
        }

        public Builder verifyCode(String verifyCode) {
            this.verifyCode = verifyCode;
            return this;
        }

        /**
         * Validates nothing: any value not set stays null in the entity, except the binding type,
         * which keeps its default.
         */
        public EfunBindEntity build() {
            return new EfunBindEntity(this);
        }
    }

    /**
     * 用于绑定信息的类型
     */
    public enum EfunBindingType {
        /**
         * 用于查询手机绑定状态
         */
        CHECK_PHONE_BINDING_STATE,
        /**
         * 绑定手机
         */
        BIND_PHONE,
        /**
         * 查询EFUN绑定状态
         */
        CHECK_EFUN_BINDING_STATE,
        /**
         * 绑定EFUN
         */
        BIND_EFUN,
        /**
         * 第三方平台登录绑定EFUN
         *
         * @see #BIND_EFUN
         */
        BIND_THIRD_PLATFORM,
        /**
         * 查询第三方平台与efun绑定状态
         */
        CHECK_THIRD_PLATFORM_BIND_STATE,
        /**
         * EFUN SDK与CP都使用UI时 点击CP的电话绑定时效用此方法
         */
        BIND_PHONE_WITH_CP_UI,
        /**
         * CP使用自己UI电话+区号获取绑定的验证码
         */
        GET_VERIFY_CODE_BY_PHONE
    }
}
