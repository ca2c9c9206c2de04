package com.talnora.os.jp.entrance.login;

import android.app.Activity;
import android.text.TextUtils;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.task.EfunCommandAsyncTask;
import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.googlepay.purchase.DomainHelper;
import com.talnora.os.jp.callback.EfunPurchaseLimitCallback;
import com.talnora.pay.third.execute.BaseNetWorkCmd;

import org.json.JSONObject;

/**
 * 日本平台入口。这里只有储值前的限额检查（未成年人每月储值上限由储值服务器判断）；
 * 登录、绑定等其余成员属于日本市场的登录模块。
 */
public class EfunLoginPlatform {

    static class LimitParams {
        String gameCode;
        String productId;
        String packageName;
    }

    /**
     * 问储值服务器（jp_checkPurchaseLimit.shtml）这次储值是否在限额内；只有明确允许才储值，
     * 网络不通或拒绝都取消。
     */
    public static void checkPurchaseLimit(Activity activity, String productId, final EfunPurchaseLimitCallback callback) {
        LimitParams params = new LimitParams();
        params.gameCode = EfunResConfiguration.getGameCode(activity);
        params.productId = productId;
        params.packageName = activity.getPackageName();
        String path = "jp_checkPurchaseLimit.shtml";
        BaseNetWorkCmd<LimitParams> cmd = new BaseNetWorkCmd<LimitParams>(activity.getApplicationContext(), params,
                DomainHelper.getPreferredDomain(activity) + path, DomainHelper.getSpareDomain(activity) + path);
        cmd.setCallback(new EfunCommandCallBack() {
            @Override
            public void cmdCallBack(EfunCommand command) {
                String response = command == null ? null : command.getResponse();
                boolean allowed = false;
                if (!TextUtils.isEmpty(response)) {
                    try {
                        allowed = "1000".equals(new JSONObject(response).optString("code"));
                    } catch (Exception e) {
                        allowed = false;
                    }
                }
                if (allowed) {
                    callback.startPay();
                } else {
                    callback.cancelPay();
                }
            }
        });
        new EfunCommandAsyncTask(activity, cmd).asyncExcute();
    }

    /**
     * EfunLogin.init 对 JP 市场调用。日本登录模块的初始化属于市场议题（issue 10）；储值限额检查无需初始化。
     */
    public static void init(Activity activity) {
    }
}
