/*
 * Each instance pairs one request bean with a method. execute builds the OkHttp request, logs it
 * and enqueues it on one shared client. It then turns each outcome into one callback call on the
 * main looper. A bad url (IllegalArgumentException), a transport failure, a non-2xx status, a
 * missing body or a failed body read all become onError. Only a readable 2xx body reaches
 * onSuccess.
 */
package epd.utils.HttpUtil;

import android.os.Handler;
import android.os.Looper;

import epd.utils.HttpUtil.bean.EpdRequestBean;
import epd.utils.HttpUtil.callback.EpdRequestCallback;
import epd.utils.log.PlatformLogUtil;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the platform's requests (form GET with a query string, or form POST) off the main thread and
 * hands the reply body to the callback on the main thread, since the callers touch views and
 * activities there.
 */
public class EpdRequestClient {

    /**
     * GET puts the parameters in the query string. buildRequest checks only for GET, so any other
     * value sends them as a form body.
     */
    public enum EnumRequest {
        GET, POST
    }

    /**
     * One client is shared by every call so that OkHttp can reuse its connections and threads.
     * Connecting may take up to 15 s, and each read may wait up to 30 s.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    private final EpdRequestBean bean;
    private final EnumRequest method;
    /**
     * This only changes the log line in execute. The request always carries its parameters.
     */
    private final boolean logParams;

    private EpdRequestClient(EpdRequestBean bean, EnumRequest method, boolean logParams) {
        this.bean = bean;
        this.method = method;
        this.logParams = logParams;
    }

    /**
     * This overload always logs the parameters.
     */
    public static EpdRequestClient newCall(EpdRequestBean bean, EnumRequest method) {
        return new EpdRequestClient(bean, method, true);
    }

    /**
     * @param logParams false keeps the parameters out of the log (the image upload sends a whole
     *                  picture as one parameter)
     */
    public static EpdRequestClient newCall(EpdRequestBean bean, EnumRequest method, boolean logParams) {
        return new EpdRequestClient(bean, method, logParams);
    }

    /**
     * Returns at once, and the result arrives later on the main thread. The callback is read
     * before the request is built so that a url failure can still be reported to it.
     */
    public void execute() {
        final EpdRequestCallback callback = bean.getCallback();
        Request request;
        try {
            request = buildRequest();
        } catch (IllegalArgumentException e) {
            // a url that is missing or malformed (e.g. "null..." when no base url is configured)
            PlatformLogUtil.logI("platform request url invalid: " + bean.getUrl());
            deliverError(callback);
            return;
        }
        // Logged only after the request builds, so a rejected url never produces this line.
        PlatformLogUtil.logI(method + " " + bean.getUrl() + (logParams ? " params: " + bean.getParams() : ""));
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                PlatformLogUtil.logI("platform request failed: " + bean.getUrl() + " " + e);
                deliverError(callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // close in finally releases the response on every path: a rejected status, a
                // successful read or a failed read.
                try {
                    if (!response.isSuccessful() || response.body() == null) {
                        PlatformLogUtil.logI("platform request http " + response.code() + ": " + bean.getUrl());
                        deliverError(callback);
                        return;
                    }
                    // string() reads the whole body on OkHttp's worker thread, so only the
                    // finished text is posted to the main thread.
                    final String body = response.body().string();
                    post(new Runnable() {
                        @Override
                        public void run() {
                            // A request built without a callback still runs, and its result is
                            // dropped.
                            if (callback != null) {
                                callback.onSuccess(body);
                            }
                        }
                    });
                } catch (IOException e) {
                    deliverError(callback);
                } finally {
                    response.close();
                }
            }
        });
    }

    private Request buildRequest() {
        Map<String, String> params = bean.getParams();
        if (method == EnumRequest.GET) {
            HttpUrl.Builder url = HttpUrl.get(bean.getUrl()).newBuilder();
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    url.addQueryParameter(e.getKey(), e.getValue() == null ? "" : e.getValue());
                }
            }
            return new Request.Builder().url(url.build()).get().build();
        }
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        }
        return new Request.Builder().url(HttpUrl.get(bean.getUrl())).post(form.build()).build();
    }

    /**
     * Static so the anonymous OkHttp callback can use it without keeping any state of its own.
     */
    private static void deliverError(final EpdRequestCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError();
                }
            }
        });
    }

    /**
     * A new main-looper Handler is made each time. Posting from any thread queues the runnable
     * behind work already waiting on the main thread.
     */
    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
