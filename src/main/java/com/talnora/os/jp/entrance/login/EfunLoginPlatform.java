/*
 * These are static entry points for the JP market. A purchase limit check goes to the pay server,
 * and login calls are delegated to the shared login module's singleton. The account requests go
 * through LoginService: third-party bind, bind check, account deletion and inherit code. They send
 * whatever user id and access token EfunResConfiguration holds at call time, and they read
 * third-party ids from Efun.db under the keys in THIRD_IDS. Each reply is wrapped in Reply, which
 * folds cancel and failure into a null response so every handler has a single path. A reply counts
 * as success only when its code equals SUCCESS.
 */
package com.talnora.os.jp.entrance.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;

import com.talnora.core.callback.EfunHttpRequestCallback;
import com.talnora.core.db.EfunDatabase;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.googlepay.purchase.PayServer;
import com.talnora.os.jp.callback.EfunBindCallback;
import com.talnora.os.jp.callback.EfunCheckHasBoundCallback;
import com.talnora.os.jp.callback.EfunPurchaseLimitCallback;
import com.talnora.os.jp.callback.EfunUnBindCallBack;
import com.talnora.service.callback.OnLoginCallback;
import com.talnora.service.login.LoginService;
import com.talnora.service.login.entity.AliasBean;
import com.talnora.service.login.entity.CheckBindBean;
import com.talnora.service.login.entity.EfunBaseEntity;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 日本平台入口：储值前的限额检查（未成年人每月储值上限由储值服务器判断），以及日本市场的账号功能。
 * 登录页与登录信息交给现有的登录模块（com.talnora.os.login），社交账号绑定、删除账号和引继码
 * 是对账号服务器的请求（LoginService），用的是当前登录的用户 id 与令牌。
 */
public class EfunLoginPlatform {

    /**
     * Fields sent with the purchase limit request: the game code from the configuration, the
     * product id and the app's package name.
     */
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
        // Only a reply that PayServer.isSuccess accepts leads to startPay, and every other reply
        // calls cancelPay. The game should therefore start the purchase only from startPay.
        PayServer.post(activity, "jp_checkPurchaseLimit.shtml", params, new PayServer.Reply() {
            @Override
            public void onReply(JSONObject json) {
                if (PayServer.isSuccess(json)) {
                    callback.startPay();
                } else {
                    callback.cancelPay();
                }
            }
        });
    }

    /**
     * This is the success response code, compared by all four account requests below. Any other
     * code, or no response at all, counts as failure.
     */
    private static final String SUCCESS = "e1000";

    /** 本设备登录过的第三方平台与其 id 在 Efun.db 中的键（登录模块写入，注销时清空）。 */
    private static final String[][] THIRD_IDS = {
            {"google", "google_id"}, {"fb", "fb_id"}, {"twitter", "twitter_id"}, {"vk", "vk_id"}};

    /**
     * EfunLogin.init 对 JP 市场调用：初始化登录模块（登录开关）。
     */
    public static void init(Activity activity) {
        // Delegates to the shared login module's singleton; this class keeps no state of its own
        // beyond constants.
        com.talnora.os.login.entrance.EfunLoginPlatform.getInstance().init(activity);
    }

    /**
     * 打开登录页，结果回给 callback。
     */
    public static void login(Activity activity, OnLoginCallback callback) {
        com.talnora.os.login.entrance.EfunLoginPlatform.getInstance().login(activity, callback);
    }

    /**
     * 记下游戏回传的登录（用户 id、令牌与上次登录方式），账号请求从中读取用户 id 与令牌。
     * 参数依 EfunLoginJP.setLoginInfo 所传的位置：用户 id、时间戳、令牌、签名、事件、过期时间。
     */
    public static void setUserInfo(Activity activity, String userId, String timestamp, String accessToken, String sign,
                                   String event, String expired) {
        // Passes on the user id and access token, together with the login type already stored in
        // EfunResConfiguration.
        com.talnora.os.login.entrance.EfunLoginPlatform.getInstance().setLoginInfo(activity, userId, accessToken,
                EfunResConfiguration.getLoginType(activity), "", "");
    }

    /**
     * 把本设备登录过的第三方账号绑定到当前账号；没有第三方 id 或服务器拒绝时 onFailed。
     */
    public static void socialAccountBind(final Activity activity, final EfunBindCallback callback) {
        // The id is read once, before the loop, so the success callback reports the same id that
        // was sent with the request.
        final String userId = EfunResConfiguration.getCurrentEfunUserId(activity);
        // The loop scans THIRD_IDS in the order google, fb, twitter, vk and binds only the first
        // platform that has a stored id. For example, with google empty and both fb and vk stored,
        // only fb is sent.
        for (String[] third : THIRD_IDS) {
            String thirdId = EfunDatabase.getSimpleString(activity, "Efun.db", third[1]);
            if (!TextUtils.isEmpty(thirdId)) {
                LoginService.bindThirdPlatform(activity, thirdId, third[0], userId,
                        EfunResConfiguration.getAccessToken(activity), "", new Reply<EfunBaseEntity>() {
                            @Override
                            void done(EfunBaseEntity response) {
                                if (response != null && SUCCESS.equals(response.getCode())) {
                                    callback.onSuccess(response.getMessage(), userId);
                                } else {
                                    callback.onFailed();
                                }
                            }
                        });
                // Returning right after starting the request means the onFailed below is reached
                // only when no id was found. In the other case the result arrives later through
                // the Reply.
                return;
            }
        }
        // There is no third-party id in Efun.db, so nothing can be bound.
        callback.onFailed();
    }

    /**
     * 查询本设备登录过的第三方账号中哪些已绑定账号，回已绑定的平台名列表（一个也没有时为 null，
     * EfunLoginJP 以 null 为未绑定）；任一查询失败即 onCheckFailed。
     */
    public static void checkHasBindThirdPlatform(Activity activity, final EfunCheckHasBoundCallback callback) {
        // Holds pairs of platform name and stored id, kept in THIRD_IDS order. Platforms with no
        // stored id are skipped and get no request.
        final ArrayList<String[]> thirds = new ArrayList<>();
        for (String[] third : THIRD_IDS) {
            String thirdId = EfunDatabase.getSimpleString(activity, "Efun.db", third[1]);
            if (!TextUtils.isEmpty(thirdId)) {
                thirds.add(new String[]{third[0], thirdId});
            }
        }
        // The chain starts at index 0 with an empty result list. With no stored ids it finishes at
        // once with a null list and sends no request.
        checkNext(activity, thirds, 0, new ArrayList<String>(), callback);
    }

    /**
     * Sends one checkBind at a time and starts the next one only from the previous reply, so
     * requests never overlap on the shared bound list. Example: google and vk are stored, and the
     * server says google is bound and vk is not. Index 0 adds google, index 1 adds nothing, and
     * index 2 equals the size 2, so the call returns [google].
     */
    private static void checkNext(final Activity activity, final ArrayList<String[]> thirds, final int index,
                                  final ArrayList<String> bound, final EfunCheckHasBoundCallback callback) {
        // At the end of the list, an empty result becomes null, which is the value callers take as
        // nothing bound.
        if (index == thirds.size()) {
            callback.onCheckFinished("", bound.isEmpty() ? null : bound);
            return;
        }
        final String[] third = thirds.get(index);
        LoginService.checkBind(activity, third[1], third[0], EfunResConfiguration.getCurrentEfunUserId(activity),
                EfunResConfiguration.getAccessToken(activity), "", new Reply<EfunBaseEntity<CheckBindBean>>() {
                    @Override
                    void done(EfunBaseEntity<CheckBindBean> response) {
                        // A failure at any index stops the chain. Platforms already found bound
                        // are dropped, and only the server message, or an empty one, is reported.
                        if (response == null || !SUCCESS.equals(response.getCode())) {
                            callback.onCheckFailed(response == null ? "" : response.getMessage());
                            return;
                        }
                        // A successful reply without data counts as not bound, not as a failure.
                        if (response.getData() != null && response.getData().isBind()) {
                            bound.add(third[0]);
                        }
                        checkNext(activity, thirds, index + 1, bound, callback);
                    }
                });
    }

    /**
     * 删除当前账号（服务器 user/deleteUser）；成功后本设备的登录状态改为已注销。
     */
    public static void unBindAccount(final Activity activity, final EfunUnBindCallBack callback) {
        LoginService.deleteUser(activity, EfunResConfiguration.getCurrentEfunUserId(activity),
                EfunResConfiguration.getAccessToken(activity), new Reply<EfunBaseEntity>() {
                    @Override
                    void done(EfunBaseEntity response) {
                        if (response != null && SUCCESS.equals(response.getCode())) {
                            // The status is stored before the callback so that code run from
                            // onUnbindSuccess already reads the new login_status.
                            EfunDatabase.saveSimpleInteger(activity, "Efun.db", "login_status", 2);
                            callback.onUnbindSuccess(response.getMessage());
                        } else {
                            callback.onUnBindFail(response == null ? "" : response.getMessage());
                        }
                    }
                });
    }

    /**
     * 为当前账号生成引继码（服务器 user/createAlias），在对话框中给玩家看；失败时对话框显示服务器消息。
     */
    public static void generateInheritCode(final Activity activity) {
        LoginService.createAlias(activity, EfunResConfiguration.getCurrentEfunUserId(activity),
                EfunResConfiguration.getAccessToken(activity), "", "", new Reply<EfunBaseEntity<AliasBean>>() {
                    @Override
                    void done(EfunBaseEntity<AliasBean> response) {
                        String text;
                        // The alias code is shown only when the code is SUCCESS and data is
                        // present. Otherwise the dialog shows the server message, or empty text
                        // when there was no reply.
                        if (response != null && SUCCESS.equals(response.getCode()) && response.getData() != null) {
                            text = response.getData().getAliasCode();
                        } else {
                            text = response == null ? "" : response.getMessage();
                        }
                        // The dialog is built on the given activity when the reply arrives; its OK
                        // button only closes it.
                        new AlertDialog.Builder(activity).setMessage(text)
                                .setPositiveButton(android.R.string.ok, null).show();
                    }
                });
    }

    /** 请求结果：取消与网络失败都当作没有回复（null）。 */
    private abstract static class Reply<T> implements EfunHttpRequestCallback<T> {
        /**
         * The single handler that each request implements. It receives the server entity, or null
         * when the request was cancelled or failed, so handlers must check for null first.
         */
        abstract void done(T response);

        @Override
        public void onCancelled() {
            done(null);
        }

        @Override
        public void onFailed(String msg) {
            // The failure message is dropped here; handlers fall back to an empty message when the
            // response is null.
            done(null);
        }

        @Override
        public void onSuccess(T response) {
            done(response);
        }
    }
}
