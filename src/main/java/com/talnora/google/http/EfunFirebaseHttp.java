/*
 * Sends the push module's reports to the push server. Each public method takes a shared request
 * from request, adds its own parameters and executes it. request fills in the common parameters, a
 * timestamp and an MD5 signature, and maps the server's JSON reply onto the caller's
 * EfunFirebaseCallback. Server addresses come from DistributeUrl, a subclass of
 * EfunFirebaseTemplate with empty lifecycle methods, used here only to reach getRequestUrl.
 */
package com.talnora.google.http;

import android.content.Context;

import com.talnora.core.callback.EfunHttpRequestCallback;
import com.talnora.core.http.EfunHttpRequest;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.google.EfunFirebaseMessagingService;
import com.talnora.google.base.EfunFirebaseBean;
import com.talnora.google.base.EfunFirebaseTemplate;
import com.talnora.google.base.EfunHttpOperationEnum;
import com.talnora.google.callback.EfunFirebaseCallback;

import org.json.JSONObject;

import java.util.List;

/**
 * Requests to the push (distribute) server: POST "firebase/" + the operation's path, preferred
 * url first, then the spare. The server answers JSON {"code":"1000","message":...} on success.
 */
public class EfunFirebaseHttp {

    private static final String TAG = "EfunFirebaseHttp";

    /** 上报公会推送状态：guildId 为空表示退出公会 */
    public static void reportGuildState(Context context, FirebaseHttpEntity entity) {
        EfunHttpRequest.Builder builder = request(context, entity);
        // A null builder means the callback has already been told of the failure, so nothing is
        // sent.
        if (builder == null) {
            return;
        }
        // A null guild id is sent as the empty string, and the boolean state as "1" or "0".
        builder.param("guildId", entity.getGuildId() == null ? "" : entity.getGuildId())
                .param("guildState", entity.getGuildState() ? "1" : "0")
                .build().execute();
    }

    /** 激活推送分组 */
    public static void reportActiveGroup(Context context, FirebaseHttpEntity entity) {
        EfunHttpRequest.Builder builder = request(context, entity);
        if (builder == null) {
            return;
        }
        builder.param("groupId", entity.getGroupId() == null ? "" : entity.getGroupId())
                .build().execute();
    }

    /**
     * The request with the parameters every operation sends; null (the callback told) when no
     * push server address is configured.
     */
    private static EfunHttpRequest.Builder request(Context context, FirebaseHttpEntity entity) {
        final EfunFirebaseCallback callback = entity.getCallback();
        // The first url is treated as the preferred server and the second, when present, as the
        // spare. No path is passed because the operation path is given to url below.
        List<String> urls = new DistributeUrl().get(context, "");
        if (urls.isEmpty()) {
            EfunLogUtil.logE(TAG, "push server address not configured");
            if (callback != null) {
                callback.onFailed("push server address not configured");
            }
            return null;
        }
        String gameCode = EfunResConfiguration.getGameCode(context);
        // Null ids become empty strings, so the signature and the parameters use the same text.
        String userId = entity.getUserId() == null ? "" : entity.getUserId();
        String serverCode = entity.getServerCode() == null ? "" : entity.getServerCode();
        String timestamp = String.valueOf(System.currentTimeMillis());
        // The hash input is app key, timestamp, game code, server code and user id joined in that
        // order. For example, key "K", time "T", game "g", server "s1" and user "u1" give
        // "KTgs1u1".
        String signature = EfunStringUtil.toMd5(EfunResConfiguration.getAppKey(context) + timestamp + gameCode + serverCode + userId, false);
        // A token not yet known is sent as an empty string instead of holding back the request.
        String token = EfunFirebaseMessagingService.getToken_2(context);
        return new EfunHttpRequest.Builder().context(context)
                .url(urls.get(0), urls.size() > 1 ? urls.get(1) : "", entity.getOperationType().getPath())
                .postJson(false)
                .param("gameCode", gameCode)
                .param("userId", userId)
                .param("roleId", entity.getRoleId() == null ? "" : entity.getRoleId())
                .param("serverCode", serverCode)
                .param("token", token == null ? "" : token)
                .param("language", EfunResConfiguration.getSDKLanguage(context))
                .param("timestamp", timestamp)
                .param("signature", signature)
                .callback(String.class, new EfunHttpRequestCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        EfunLogUtil.logI(TAG, "push server answered: " + result);
                        // Without a callback, the reply is only logged.
                        if (callback == null) {
                            return;
                        }
                        try {
                            JSONObject json = new JSONObject(result);
                            // Only code "1000" counts as success. Any other code goes to onFailed
                            // with the server's message, which is empty when the reply has none.
                            if ("1000".equals(json.optString("code"))) {
                                callback.onSuccess(json.optString("message"));
                            } else {
                                callback.onFailed(json.optString("message"));
                            }
                        } catch (Exception e) {
                            // A reply that is not JSON goes to onFailed as its raw text.
                            callback.onFailed(result);
                        }
                    }

                    @Override
                    public void onFailed(String message) {
                        EfunLogUtil.logE(TAG, "push server request failed: " + message);
                        if (callback != null) {
                            callback.onFailed(message);
                        }
                    }

                    @Override
                    public void onCancelled() {
                        if (callback != null) {
                            // Cancellation is reported as a failure with the message "cancelled",
                            // so callers only handle two outcomes.
                            callback.onFailed("cancelled");
                        }
                    }
                });
    }

    /** The distribute urls, worked out the same way the push templates do. */
    private static final class DistributeUrl extends EfunFirebaseTemplate {
        /**
         * Reuses the template's address lookup; this instance is never used for subscriptions,
         * which is why its lifecycle methods are empty.
         */
        List<String> get(Context context, String path) {
            return getRequestUrl(context, path);
        }

        @Override
        public void loginIn(Context context, EfunFirebaseBean bean) {
        }

        @Override
        public void changeLanguage(Context context, EfunFirebaseBean bean) {
        }

        @Override
        public void loginOut(Context context, EfunFirebaseBean bean) {
        }
    }
}
