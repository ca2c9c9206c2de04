/*
 * Holds the options and callbacks for a login request, built around a service-level
 * OnLoginCallback given to the constructor. An auto-login flag, an auto-login type string and a
 * deprecated listener can be set afterwards, and each is only stored and returned by its getter
 * here.
 */
package com.talnora.sdk.entrance.entity;

import com.talnora.platform.login.comm.callback.OnEfunLoginListener;
import com.talnora.service.callback.OnLoginCallback;

/**
 * 登录实体类
 * @see com.talnora.service.callback.OnLoginCallback
 */
public final class EfunLoginEntity extends EfunEntity {

    private static final long serialVersionUID = 1L;
    /**
     * 标识是不是需要弹出登录的页面
     */
    private boolean isAutoLogin = false;
    /**
     * 自动登陆类型(暂不使用)
     */
    private String autoLoginType;
    /**
     * 接受登录结果
     */
    private OnEfunLoginListener efunLoginCallback;

    /**
     * 抽取登陆结果 供SDK之间通信时使用，CP开发时无法使用
     */
    private OnLoginCallback eLoginCallback;
    /**
     * @param eLoginCallback the service callback
     *
     */
    public EfunLoginEntity(OnLoginCallback eLoginCallback) {
        // Passes null to the base constructor, so no base value is set at construction.
        super(null);
        this.eLoginCallback = eLoginCallback;
    }

    @Deprecated
    public OnEfunLoginListener getEfunLoginCallback() {
        return efunLoginCallback;
    }

    @Deprecated
    public void setEfunLoginCallback(OnEfunLoginListener efunLoginCallback) {
        this.efunLoginCallback = efunLoginCallback;
    }

    /**
     * Named getAutoLogin rather than isAutoLogin; it returns the flag stored by setAutoLogin,
     * false unless set.
     */
    public boolean getAutoLogin() {
        return isAutoLogin;
    }

    /**
     * 标识是不是需要弹出登录的页面(sdk 进行登录时不需要该参数，设置后无效)
     *
     * @param isAutoLogin true：重新登录(强制弹出登录页面)，false：登录
     */
    public void setAutoLogin(boolean isAutoLogin) {
        this.isAutoLogin = isAutoLogin;
    }

    /**
     * 自动登陆类型(暂不使用)
     */
    public String getAutoLoginType() {
        return autoLoginType;
    }

    /**
     * 自动登陆类型(暂不使用)
     * @param autoLoginType auto login type
     */
    public void setAutoLoginType(String autoLoginType) {
        this.autoLoginType = autoLoginType;
    }

    /**
     * Returns the callback given to the constructor unless seteLoginCallback replaced it; it is
     * null if null was passed.
     */
    public OnLoginCallback geteLoginCallback() {
        return eLoginCallback;
    }

    /**
     * the result callback for sdk
     * @param eLoginCallback the service callback
     */
    public void seteLoginCallback(OnLoginCallback eLoginCallback) {
        this.eLoginCallback = eLoginCallback;
    }
}
