package com.talnora.service.login.entity;

import java.io.Serializable;

/**
 * thirdPlate/thirdHasBindEfun 的 data：{"bind":true,"userName":"..."}
 */
public class CheckBindBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 第三方账号(设备)是否已绑定 efun 账号 */
    private boolean bind;
    /** 已绑定的 efun 账号 */
    private String userName;

    /**
     * A response without a bind field reads as false, the primitive default.
     */
    public boolean isBind() {
        return bind;
    }

    public String getUserName() {
        return userName;
    }
}
