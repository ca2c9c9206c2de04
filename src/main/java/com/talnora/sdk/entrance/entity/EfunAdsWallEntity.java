package com.talnora.sdk.entrance.entity;

import com.talnora.web.ads.inter.EfunAdsWeb;

/**
 * 开放广告墙的属性
 */

public class EfunAdsWallEntity extends EfunBaseEntity {
    private static final long serialVersionUID = 1L;

    /**是否在登录前展示*/
    private boolean callBeforeLogin = true;
    /**记录屏幕占比*/
    private float width = 1.0f;
    private float height = 1.0f;
    /**广告墙关闭监听*/
    private EfunAdsWeb.CloseCallBack closeCallBack;

    /**
     * The width and height ratios are stored as given. Nothing here checks that they fall within
     * 0..1.
     */
    protected EfunAdsWallEntity(boolean callBeforeLogin, float width, float height, String lauguage, EfunAdsWeb.CloseCallBack closeCallBack) {
        super(null);
        this.callBeforeLogin = callBeforeLogin;
        this.closeCallBack = closeCallBack;
        this.width = width;
        this.height = height;
        // The language goes through the base setter rather than a field, so the base class decides
        // how it is stored.
        setLanguage(lauguage);
    }

    /**
     * @deprecated use {@link #setScreenRatio(float width, float height)}  instead.
     */
    @Deprecated
    public float getBeforeLoginRatio() {
        return width;
    }

    /**
     * @deprecated use {@link #setScreenRatio(float width, float height)}  instead.
     * @param beforeLoginRatio  the width/screenWidth
     */
    @Deprecated
    public void setBeforeLoginRatio(float beforeLoginRatio) {
        this.width = beforeLoginRatio;
    }
    /**
     * @deprecated use {@link #setScreenRatio(float width, float height)}  instead.
     */
    @Deprecated
    public float getAfterLoginRatio() {
        return height;
    }

    /**
     * @deprecated use {@link #setScreenRatio(float width, float height)}  instead.
     * @param afterLoginRatio  the height/screenHeight
     */
    @Deprecated
    public void setAfterLoginRatio(float afterLoginRatio) {
        this.height = afterLoginRatio;
    }

    /**
     * @param width the width/screenWidth
     * @param height the height/screenHeight
     */
    public void setScreenRatio(float width, float height) {
        this.width = width;
        this.height = height;
    }

    /**
     * @return float[0] as the width/screenWidth, float[1] as the height/screenHeight
     */
    public float[] getScreenRatio() {
        return new float[]{width,height};
    }

    /**
     * 获取广告墙的默认属性
     * @param callBeforeLogin 是否在登录前展示 （true 在登录页面弹出，false 在主页面弹出）
     * @param widthRatio    对应宽度与屏幕宽度之比 1 = 100%, 默认1
     * @param heightRatio   对应高度与屏幕高度之比 1 = 100%, 默认1
     * @param closeCallBack 对关闭广告墙方式的监听 不需要可传null
     * @return  广告墙属性
     */
    public static EfunAdsWallEntity getAdsWallDefault(boolean callBeforeLogin, float widthRatio, float heightRatio, EfunAdsWeb.CloseCallBack closeCallBack) {
        return new EfunAdsWallEntity(callBeforeLogin, widthRatio, heightRatio, "", closeCallBack);
    }

    public EfunAdsWeb.CloseCallBack getCloseCallBack() {
        return closeCallBack;
    }

    /**
     * 设置广告墙被关闭的回调
     * @param closeCallBack  广告墙被关闭的回调
     */
    public void setCloseCallBack(EfunAdsWeb.CloseCallBack closeCallBack) {
        this.closeCallBack = closeCallBack;
    }

    public boolean isCallBeforeLogin() {
        return callBeforeLogin;
    }

    /**
     * 设置是否在登录前打开广告墙
     * @param callBeforeLogin 是否在登录前打开广告墙
     */
    public void setCallBeforeLogin(boolean callBeforeLogin) {
        this.callBeforeLogin = callBeforeLogin;
    }
}
