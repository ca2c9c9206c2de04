/*
 * Builds event records and sends them to the ads server. Each logEvent overload wraps its
 * arguments in an EfunEventEntity and passes it to uploadEvent. uploadEvent checks the entity,
 * replaces null fields with empty strings, adds the platform, the device id and the Gson-encoded
 * data, and sends the request that signedPost prepares. signedPost, also public, returns a builder
 * already holding the URL pair, form encoding, signature fields and a callback that only logs the
 * outcome.
 */
package com.talnora.ads.event;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.talnora.ads.bean.EfunEventEntity;
import com.talnora.core.callback.EfunHttpRequestCallback;
import com.talnora.core.http.EfunHttpRequest;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunStringUtil;

/**
 * The SDK's own event log: each event is POSTed to the event (ads) server,
 * "event_logEvent.shtml" on the preferred url, then the spare.
 */
public class EfunEvent {

    private static final String TAG = "EfunEvent";
    static final String PATH_LOG_EVENT = "event_logEvent.shtml";

    public static void logEvent(Context context, String userId, String event) {
        // This constructor leaves sign, roleLevel and data null, and uploadEvent sends them as
        // empty strings.
        uploadEvent(context, new EfunEventEntity<String>(userId, null, event, null));
    }

    public static void logEvent(Context context, String userId, String event, String roleLevel, String serverCode) {
        uploadEvent(context, new EfunEventEntity<String>(userId, null, event, roleLevel, serverCode, null));
    }

    public static void logEvent(Context context, EfunEventEntity<?> entity) {
        uploadEvent(context, entity);
    }

    /**
     * Events without a name, or sent before the SDK has a context, are dropped.
     */
    public static <T> void uploadEvent(Context context, EfunEventEntity<T> entity) {
        if (context == null || entity == null || TextUtils.isEmpty(entity.getEvent())) {
            EfunLogUtil.logE(TAG, "event dropped: no context or no event name");
            return;
        }
        // A null user id becomes "" both in the userId field and inside the signature, so the
        // signature then covers only appKey + timestamp + gameCode.
        String userId = entity.getUserId() == null ? "" : entity.getUserId();
        // Each entity field is turned into "" before param, so every key reaches the server even
        // when the entity left it unset.
        signedPost(context, EfunResConfiguration.getAdsPreferredUrl(context), EfunResConfiguration.getAdsSpareUrl(context),
                PATH_LOG_EVENT, userId, TAG, "event")
                .parallelReuqest(true)
                .param("platform", EfunResConfiguration.getAppPlatform(context))
                .param("eid", EfunLocalUtil.getEfunUUid(context))
                .param("event", entity.getEvent())
                .param("sign", entity.getSign() == null ? "" : entity.getSign())
                .param("roleLevel", entity.getRoleLevel() == null ? "" : entity.getRoleLevel())
                .param("serverCode", entity.getServerCode() == null ? "" : entity.getServerCode())
                .param("data", entity.getData() == null ? "" : new Gson().toJson(entity.getData()))
                .build().execute();
    }

    /**
     * A form POST to path on the preferred url, then the spare, carrying gameCode, userId and the
     * signature md5(appKey + timestamp + gameCode + userId); the reply is only logged as
     * "{what} sent" or "{what} not sent".
     */
    public static EfunHttpRequest.Builder signedPost(Context context, String preferredUrl, String spareUrl, String path,
                                                     String userId, final String tag, final String what) {
        String gameCode = EfunResConfiguration.getGameCode(context);
        // The same timestamp is sent and signed; for example appKey K, timestamp 1700, gameCode G
        // and user 42 give the md5 of "K1700G42".
        String timestamp = String.valueOf(System.currentTimeMillis());
        // The builder is returned unbuilt, so callers can add their own params but must call
        // build().execute() to send.
        return new EfunHttpRequest.Builder().context(context)
                .url(preferredUrl, spareUrl, path)
                .postJson(false)
                .param("gameCode", gameCode)
                .param("userId", userId)
                .param("timestamp", timestamp)
                .param("signature", EfunStringUtil.toMd5(EfunResConfiguration.getAppKey(context) + timestamp + gameCode + userId, false))
                .callback(String.class, new EfunHttpRequestCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // The raw reply is only logged; callers of signedPost get no result back.
                        EfunLogUtil.logD(tag, what + " sent: " + result);
                    }

                    @Override
                    public void onFailed(String message) {
                        EfunLogUtil.logE(tag, what + " not sent: " + message);
                    }

                    // A cancellation is ignored and not even logged.
                    @Override
                    public void onCancelled() {
                    }
                });
    }
}
