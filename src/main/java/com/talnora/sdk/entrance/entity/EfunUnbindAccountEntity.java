/*
 * Holds the result callback for an account-unbind request, with no user identity: the base class
 * gets null and only the callback is kept, replaceable through its setter.
 */
package com.talnora.sdk.entrance.entity;

import androidx.annotation.NonNull;

import com.talnora.sdk.callback.EfunUnbindAccountCallback;

/**
 * 解绑账户的实体类
 */
public class EfunUnbindAccountEntity extends EfunBaseEntity {

    private EfunUnbindAccountCallback onUnbindAccountCallback;

    /**
     * 初始化一个不带绑定用户信息的用户,用户可以是任何登录过efun的用户不需要验证是否为某个用户的账号
     * @param onUnbindAccountCallback 解绑结果回调
     */
    public EfunUnbindAccountEntity(@NonNull EfunUnbindAccountCallback onUnbindAccountCallback) {
        // @NonNull is an annotation only; nothing here rejects a null callback.
        super(null);
        this.onUnbindAccountCallback = onUnbindAccountCallback;
    }

    public EfunUnbindAccountCallback getOnUnbindAccountCallback() {
        return onUnbindAccountCallback;
    }

    public void setOnUnbindAccountCallback(EfunUnbindAccountCallback onUnbindAccountCallback) {
        this.onUnbindAccountCallback = onUnbindAccountCallback;
    }
}
