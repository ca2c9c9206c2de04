/*
 * Process-wide store for login state: the Twitter, Facebook and Google sign-in proxies, the
 * OnLoginCallback, the MacBindInfo, a user agreement integer, a split-screen flag and the isCs
 * flag. One lazily created instance is shared through getInstance. Every field starts as null, 0
 * or false and changes only through its setter, so a reader gets whatever was last stored. For
 * example, EfunLoginPlatform.login stores the callback here before opening PageContainer, and
 * EfunLoginPlatform.init sets isCs.
 */
package com.talnora.os.control;

import com.ef.twitter.EfTwitterProxy;
import com.talnora.google.GoogleSignIn;
import com.talnora.os.bean.MacBindInfo;
import com.talnora.service.callback.OnLoginCallback;
import com.facebook.efun.EfunFacebookProxy;

/**
 * 代理管理类
 */
public class ProxyManager {

    private static ProxyManager proxyManager;
    private EfTwitterProxy efTwitterProxy;
    private EfunFacebookProxy efunFacebookProxy;
    private GoogleSignIn googleSignIn;
    private OnLoginCallback mLoginCallback;
    private MacBindInfo macBindInfo;
    private int userAgreement;
    private boolean isInMultiWindowMode;//是否分屏模式
    /**
     * Set to true by EfunLoginPlatform.init when the isCs string resource equals Y.
     */
    private boolean isCs;

    /**
     * Private, so getInstance is the only way to get an instance.
     */
    private ProxyManager() {

    }

    /**
     * Creates the instance on the first call and returns that same one afterwards; there is no
     * reset, so stored values last as long as the process.
     */
    public static ProxyManager getInstance() {
        if (proxyManager == null) {
            proxyManager = new ProxyManager();
        }
        return proxyManager;
    }

    public EfTwitterProxy getEfTwitterProxy() {
        return efTwitterProxy;
    }

    public void setEfTwitterProxy(EfTwitterProxy efTwitterProxy) {
        this.efTwitterProxy = efTwitterProxy;
    }

    public EfunFacebookProxy getEfunFacebookProxy() {
        return efunFacebookProxy;
    }

    public void setEfunFacebookProxy(EfunFacebookProxy efunFacebookProxy) {
        this.efunFacebookProxy = efunFacebookProxy;
    }

    public GoogleSignIn getGoogleSignIn() {
        return googleSignIn;
    }

    public void setGoogleSignIn(GoogleSignIn googleSignIn) {
        this.googleSignIn = googleSignIn;
    }

    public OnLoginCallback getLoginCallback() {
        return mLoginCallback;
    }

    public void setLoginCallback(OnLoginCallback loginCallback) {
        this.mLoginCallback = loginCallback;
    }

    public MacBindInfo getMacBindInfo() {
        return macBindInfo;
    }

    public void setMacBindInfo(MacBindInfo macBindInfo) {
        this.macBindInfo = macBindInfo;
    }

    public int getUserAgreement() {
        return userAgreement;
    }

    public void setUserAgreement(int userAgreement) {
        this.userAgreement = userAgreement;
    }

    public boolean isInMultiWindowMode() {
        return isInMultiWindowMode;
    }

    public void setInMultiWindowMode(boolean inMultiWindowMode) {
        isInMultiWindowMode = inMultiWindowMode;
    }

    public boolean isCs() {
        return isCs;
    }

    public void setCs(boolean cs) {
        isCs = cs;
    }
}
