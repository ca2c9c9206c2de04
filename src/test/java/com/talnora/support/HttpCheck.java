package com.talnora.support;

import android.content.Context;

import com.talnora.core.callback.EfunHttpRequestCallback;
import com.talnora.core.http.EfunHttpRequest;

/**
 * Sends one form request (path api/check, loginName=tester) through the SDK's EfunHttpRequest and
 * waits for the callback, for tests that need a plain request to pass through the SDK.
 */
public final class HttpCheck {

    private HttpCheck() {
    }

    /** @return the answer's text, or "failed" / "cancelled" as the callback was told */
    public static String send(Context context, String baseUrl) throws Exception {
        // A one-element array lets the anonymous callback store the result this method returns.
        final String[] answer = new String[1];
        new EfunHttpRequest.Builder().context(context).url(baseUrl, null, "api/check")
                .param("loginName", "tester").callback(String.class, new EfunHttpRequestCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        answer[0] = result;
                    }

                    @Override
                    public void onFailed(String message) {
                        answer[0] = "failed";
                    }

                    @Override
                    public void onCancelled() {
                        answer[0] = "cancelled";
                    }
                }).build().execute();
        // The callback is run through the main looper, so the loop idles until any of the three
        // outcomes is stored. It fails after MainLooper's 20 s limit.
        MainLooper.idleUntil(() -> answer[0] != null);
        return answer[0];
    }
}
