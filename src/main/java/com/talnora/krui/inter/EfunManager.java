/*
 * KR UI entry point: a singleton that keeps the latest Activity and routes login, logout, phone
 * binding, the user centre and the community to the login module, WebClient and PlatformManager.
 * init must be called first: it creates the singleton, starts the login module once, and replaces
 * the stored Activity on every call, which efunBaseLogin then uses. Each page reports its closing
 * through the callback it was given, with that page's status code.
 */
package com.talnora.krui.inter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.efuntw.platform.entrance.PlatformManager;
import com.talnora.core.db.EfunDatabase;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.interfaces.common.EfunDataCenter;
import com.talnora.interfaces.common.UserInfo;
import com.talnora.krui.callback.KrUiCallback;
import com.talnora.os.login.entrance.EfunLoginPlatform;
import com.talnora.os.sdk.google.WebClient;
import com.talnora.os.sdk.phone.EfunCheckBindPhone;
import com.talnora.os.uicallback.EfunUICallBack;
import com.talnora.sdk.callback.EfunSocialCallback;
import com.talnora.sdk.callback.EfunWebviewCallback;
import com.talnora.service.callback.OnLoginCallback;

import epd.config.constant.ModuleConstants;

/**
 * 韩国 UI 模块入口。登录页、注销与登录信息交给现有的登录模块（EfunLoginPlatform），
 * 用户中心与社区是平台的个人页与社区页，绑定手机是 WebClient 打开的 bindPhone.html；
 * 各页关闭时以 KrUiCallback 的状态码告知接入层（1 关闭，7 注销，8 绑定手机页关闭）。
 */
public class EfunManager {

    private static final String TAG = "EfunManager";
    private static EfunManager instance;

    /**
     * Set by each init call; only efunBaseLogin uses it, and the other methods take their own
     * Activity.
     */
    private Activity activity;

    private EfunManager() {
    }

    /**
     * 取得模块并记下当前 Activity；第一次调用时初始化登录模块（登录开关）。
     */
    public static EfunManager init(Activity activity) {
        if (instance == null) {
            instance = new EfunManager();
            // Only the first init starts the login module; later calls with other activities do
            // not start it again.
            EfunLoginPlatform.getInstance().init(activity);
        }
        // Runs on every call, so the module always acts on the latest Activity.
        instance.activity = activity;
        return instance;
    }

    /**
     * 打开登录页。autoLogin 为否时，上次登录不自动进入（登录页从首页开始）。
     */
    public void efunBaseLogin(OnLoginCallback loginCallback, boolean autoLogin, KrUiCallback krUiCallback) {
        // When autoLogin is false, login_status 2 is stored in Efun.db before the page opens;
        // krUiCallback is not used here.
        if (!autoLogin) {
            EfunDatabase.saveSimpleInteger(activity, "Efun.db", "login_status", 2);
        }
        EfunLoginPlatform.getInstance().login(activity, loginCallback);
    }

    public void efunLoginOut(final Activity context, final KrUiCallback krUiCallback) {
        EfunLoginPlatform.getInstance().logout(context, new EfunUICallBack.EfunUiLogoutCallBack() {
            @Override
            public void callback() {
                // Status 7 is sent only once the login module's logout callback runs.
                krUiCallback.onCallback(context, 7, null);
            }
        });
    }

    /**
     * 在 WebClient 中打开绑定手机页（efunPlatformWebPreferredUrl 下的 bindPhone.html，带当前登录与角色），
     * 页面关闭时回 8。没有登录信息或地址时不打开。
     */
    public void efunStartBindPhoneNumberActivityWebView(final Activity context, String serverCode, String roleId,
                                                        boolean showTitle, final KrUiCallback krUiCallback) {
        UserInfo userInfo = EfunDataCenter.getInstance().getUserInfo();
        String url = EfunResourceUtil.findStringByName(context, "efunPlatformWebPreferredUrl");
        // Both the user id and the base url must be non-empty; otherwise the page does not open
        // and no callback fires.
        if (TextUtils.isEmpty(userInfo.getUserId()) || TextUtils.isEmpty(url)) {
            EfunLogUtil.logI(TAG, "绑定手机：登录信息或 efunPlatformWebPreferredUrl 为空");
            return;
        }
        // Values are appended as given; for example, uid 123 and serverCode s1 give
        // bindPhone.html?uid=123&sign=...&serverCode=s1..., which is passed with the base url to
        // EfunCheckBindPhone.checkUrl.
        String webUrl = EfunCheckBindPhone.checkUrl(url, "bindPhone.html?uid=" + userInfo.getUserId()
                + "&sign=" + userInfo.getSign()
                + "&timestamp=" + userInfo.getTimestamp()
                + "&serverCode=" + serverCode
                + "&roleId=" + roleId
                + "&language=" + EfunResConfiguration.getSDKLanguage(context)
                + "&gameCode=" + EfunResConfiguration.getGameCode(context));
        // Set before startActivity, so the callback is already in place when the page finishes.
        WebClient.setCallback(new EfunWebviewCallback() {
            @Override
            public void onFinish() {
                krUiCallback.onCallback(context, 8, null);
            }
        });
        Intent intent = new Intent(context, WebClient.class);
        // The built url travels in the intent extra that WebClient defines.
        intent.putExtra(WebClient.EXTRA_KEY_URL, webUrl);
        context.startActivity(intent);
    }

    /**
     * 用户中心：平台的个人页，关闭时回 1。
     */
    public void efunUserCenter(final Activity context, final KrUiCallback krUiCallback, String roleId, String roleName,
                               String serverCode, String vipLevel) {
        // The role, server and VIP arguments are not passed on; the platform gets only the module
        // id.
        PlatformManager.openPage(context, ModuleConstants.Module.MODULE_PERSON, new Runnable() {
            @Override
            public void run() {
                krUiCallback.onCallback(context, 1, null);
            }
        });
    }

    /**
     * 社区：平台的社区页，关闭时回 1。
     */
    public void efunOpenSocial(final Activity context, String roleId, String roleName, String serverCode,
                               String vipLevel, final KrUiCallback krUiCallback) {
        // Opens the same community page as the other overload; here the closing is reported as
        // status 1.
        PlatformManager.openPage(context, ModuleConstants.Module.MODULE_COMMUNITY, new Runnable() {
            @Override
            public void run() {
                krUiCallback.onCallback(context, 1, null);
            }
        });
    }

    /**
     * 社区：平台的社区页，关闭时 onSuccess（空 Bundle）。
     */
    public void efunOpenSocial(Activity context, String roleId, String roleName, String serverCode,
                               String vipLevel, final EfunSocialCallback socialCallback) {
        // Same page as the other overload, but the closing is reported through EfunSocialCallback.
        PlatformManager.openPage(context, ModuleConstants.Module.MODULE_COMMUNITY, new Runnable() {
            @Override
            public void run() {
                // A null callback is skipped here, unlike the KrUiCallback overloads.
                if (socialCallback != null) {
                    socialCallback.onSuccess(new Bundle());
                }
            }
        });
    }

    /**
     * 记下游戏回传的登录（用户 id、令牌与上次登录方式），登录模块与各请求从中读取。
     */
    public void setLoginInfo(Activity context, String userId, String timestamp, String sign, String accessToken,
                             String expired) {
        // Only userId and accessToken go on; timestamp, sign and expired are ignored, and the
        // login type is the one already stored in the configuration.
        EfunLoginPlatform.getInstance().setLoginInfo(context, userId, accessToken,
                EfunResConfiguration.getLoginType(context), "", "");
    }
}
