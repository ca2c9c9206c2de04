/*
 * Static facade over the login module and the platform. login and logout delegate to
 * EfunLoginPlatform and turn its callbacks into the listener types used here. setLoginInfo stores
 * the game's returned login data in one static field, which the sign and timestamp getters read.
 * logout clears that field, so both getters return "" until setLoginInfo runs again. All callers
 * share the field, so a later setLoginInfo replaces an earlier one.
 */
package com.talnora.tc.entrance;

import android.app.Activity;

import com.efuntw.platform.entrance.PlatformManager;
import com.efuntw.platform.entrance.impl.OnEfunPageCloseCallBack;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.os.login.entrance.EfunLoginPlatform;
import com.talnora.os.uicallback.EfunUICallBack;
import com.talnora.platform.login.comm.callback.EfunLogoutListener;
import com.talnora.service.callback.OnLoginCallback;
import com.talnora.service.login.entity.LoginResultEntity;
import com.talnora.tc.bean.LoginBean;

/**
 * 港台 UI 入口。登录页、注销与登录信息交给现有的登录模块（EfunLoginPlatform），账号管理是平台的个人页；
 * 游戏回传的登录（签名、时间戳）留在这里，供港台平台的会员请求使用。
 */
public class EfunTwuiEntrance {

    private static LoginBean.DataBean loginData;

    public static void login(Activity activity, final OnLoginListener listener) {
        EfunLoginPlatform.getInstance().init(activity);
        EfunLoginPlatform.getInstance().login(activity, new OnLoginCallback() {
            @Override
            public void onSuccess(LoginResultEntity result) {
                // listener is used without a null check, so a null listener fails only when a
                // result arrives.
                listener.onSuccess(result);
            }

            @Override
            public void onBackPressed() {
                listener.onCancel();
            }
        });
    }

    public static void logout(Activity activity, final EfunLogoutListener listener) {
        // The field is cleared before the logout call, so the sign and timestamp getters return ""
        // even if the logout callback never fires.
        loginData = null;
        EfunLoginPlatform.getInstance().logout(activity, new EfunUICallBack.EfunUiLogoutCallBack() {
            @Override
            public void callback() {
                listener.afterLogout();
            }
        });
    }

    /**
     * 账号管理：打开平台的个人页，关闭时通知 closeListener。个人页里没有注销，logoutListener 不会被调用。
     */
    public static void startAccountManager(Activity activity, EfunLogoutListener logoutListener,
                                           final EfunLogoutListener closeListener) {
        PlatformManager.getInstance().startPersionPage(activity, new OnEfunPageCloseCallBack() {
            @Override
            public void callBack() {
                closeListener.afterLogout();
            }
        });
    }

    public static void setLoginInfo(Activity activity, LoginBean loginBean) {
        loginData = loginBean.getData();
        // loginData is stored before the platform call. The login type comes from the saved
        // configuration, not from loginBean, and the last two arguments are empty strings.
        EfunLoginPlatform.getInstance().setLoginInfo(activity, loginData.getUserId(), loginData.getAccessToken(),
                EfunResConfiguration.getLoginType(activity), "", "");
    }

    /** 上次登录的方式（efun、phonelogin、fb、google……），没有时为 ""。 */
    public static String getLoginType(Activity activity) {
        return EfunResConfiguration.getLoginType(activity);
    }

    /** 游戏回传的登录签名；未回传时为 ""。 */
    public static String getLoginSign(Activity activity) {
        return loginData == null ? "" : loginData.getSign();
    }

    /** 游戏回传的登录时间戳；未回传时为 ""。 */
    public static String getLoginTimeStamp(Activity activity) {
        return loginData == null ? "" : loginData.getTimestamp();
    }
}
