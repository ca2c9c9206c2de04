/*
 * Carries the listener that is told when logout finishes; it extends EfunEntity directly, so it
 * holds no user or role fields.
 */
package com.talnora.sdk.entrance.entity;

import com.talnora.platform.login.comm.callback.EfunLogoutListener;

/**
 * 登出实体类
 */
public class EfunLogoutEntity extends EfunEntity {

    private static final long serialVersionUID = 1L;

    /** 登出完成回调 */
    private transient EfunLogoutListener efunLogoutCallBack;

    public EfunLogoutEntity(EfunLogoutListener efunLogoutCallBack) {
        // Null language, so the SDK's current language applies.
        super(null);
        this.efunLogoutCallBack = efunLogoutCallBack;
    }

    public EfunLogoutListener getEfunLogoutCallBack() {
        return efunLogoutCallBack;
    }

    public void setEfunLogoutCallBack(EfunLogoutListener efunLogoutCallBack) {
        this.efunLogoutCallBack = efunLogoutCallBack;
    }
}
