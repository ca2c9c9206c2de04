/*
 * Holds one shared home for a logout callback. getInstance creates the shared instance on its
 * first call and returns that same object afterwards. The getter returns whatever the setter last
 * stored, which is null until a listener is set.
 */
package com.talnora.os.uicallback;

import com.talnora.core.callback.EfunCallBack;

public class EfunUICallBack {
    public static EfunUICallBack efunUICallBack;
    private EfunUiLogoutCallBack efunUiLogoutCallBack;

    /**
     * The check is not synchronized, so the single instance is only guaranteed when every first
     * call comes from one thread.
     */
    public static EfunUICallBack getInstance() {
        if (efunUICallBack == null) {
            efunUICallBack = new EfunUICallBack();
            return efunUICallBack;
        }
        return efunUICallBack;
    }

    public EfunUiLogoutCallBack getEfunUiLogoutCallBack() {
        return efunUiLogoutCallBack;
    }

    public void setEfunUiLogoutCallBack(EfunUiLogoutCallBack efunUiLogoutCallBack) {
        this.efunUiLogoutCallBack = efunUiLogoutCallBack;
    }

    public interface EfunUiLogoutCallBack extends EfunCallBack {
        void callback();
    }

    public interface EfunUiCancelCallback extends EfunCallBack {
        void callback();
    }

}
