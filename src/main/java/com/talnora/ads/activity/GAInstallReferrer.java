/*
 * Fetches the Google Play install referrer, but only when no referrer is stored yet. If one is
 * stored, the callback finishes at once. Otherwise an InstallReferrerClient connects, and its
 * listener sorts the setup result into three paths: read the referrer, retry the connection once,
 * or end it. Reading happens on the main looper through the handler. It decodes the referrer and
 * pulls out the region and third-platform values, adds the timestamps and the instant flag,
 * re-encodes everything, stores it, initializes GA and sends a GA event. Ending posts a message
 * whose handling calls the callback's finish, and every path shares the singleton's client,
 * callback, activity and retry flag.
 */
package com.talnora.ads.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.talnora.ads.analytics.GoogleAnalytics;
import com.talnora.ads.call.EfunAdsPlatform;
import com.talnora.ads.util.S2sSpUtil;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 获取install referrer 功能类
 */

public class GAInstallReferrer {

    /**
     * Client for the current connection; replaced by a fresh one on every startConnect call that
     * finds no stored referrer.
     */
    private InstallReferrerClient referrerClient;
    private InstallReferrerCallback callback;
    private Activity activity = null;

    /**
     * A single shared instance, so the activity and callback of the latest startConnect call
     * replace those of earlier calls.
     */
    private static GAInstallReferrer installReferrer = new GAInstallReferrer();


    public static GAInstallReferrer getInstance() {
        return installReferrer;
    }


    /**
     * 开始获取install referrer内容
     *
     * @param act
     */
    public synchronized void startConnect(Activity act, InstallReferrerCallback callback_) {
        //先判断是否已经获取过
        String referer = S2sSpUtil.getReferrer(act, null);
        // Any non-null stored value, even an empty string, counts as done: finish runs
        // synchronously on the caller's thread and no connection is opened.
        if (referer != null) {
            callback_.finish();
            return;
        }
        this.callback = callback_;
        this.activity = act;
        referrerClient = InstallReferrerClient.newBuilder(act).build();
        referrerClient.startConnection(referrerstate);
    }

    private InstallReferrerStateListener referrerstate = new InstallReferrerStateListener() {
        @Override
        public void onInstallReferrerSetupFinished(int responseCode) {
            EfunLogUtil.logI("获取installReferrer状态值:" + responseCode);
            // FEATURE_NOT_SUPPORTED and unknown codes end at once; SERVICE_UNAVAILABLE,
            // SERVICE_DISCONNECTED and DEVELOPER_ERROR go through retry; only OK reads the
            // referrer, by posting message 0.
            switch (responseCode) {
                case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                    endConnect();
                    break;
                case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                    retry();
                    break;
                case InstallReferrerClient.InstallReferrerResponse.SERVICE_DISCONNECTED:
                    retry();
                    break;
                case InstallReferrerClient.InstallReferrerResponse.OK:
                    Message message = handler.obtainMessage();
                    message.what = 0;
                    handler.sendMessage(message);
                    break;
                case InstallReferrerClient.InstallReferrerResponse.DEVELOPER_ERROR:
                    retry();
                    break;
                default:
                    endConnect();
                    break;
            }
        }


        @Override
        public void onInstallReferrerServiceDisconnected() {
            // Try to restart the connection on the next request to
            // Google Play by calling the startConnection() method.
            retry();
        }
    };


    //重试标志
    private int disconnecttime = 0;

    /**
     * Allows exactly one reconnect: the first call moves disconnecttime from 0 to 1, nothing in
     * this class sets it back, so a second failure ends the connection.
     */
    private void retry() {
        if (referrerClient == null || disconnecttime != 0) {
            endConnect();
            return;
        }
        disconnecttime = 1;
        referrerClient.startConnection(referrerstate);

    }

    /**
     * Closes the client, then, if a callback was given, posts message 1 so that finish runs on the
     * main thread.
     */
    private void endConnect() {
        if (referrerClient != null) {
            referrerClient.endConnection();
        }
        if (callback != null) {
            Message message = handler.obtainMessage();
            message.what = 1;
            handler.sendMessage(message);
        }
    }

    /**
     * Handles two kinds of message: what 0 reads and stores the referrer, and any other value
     * notifies the callback.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {

                try {
                    // This early return, like the null-response one below, neither ends the
                    // connection nor posts message 1.
                    if (referrerClient == null || activity == null) {
                        return;
                    }
                    ReferrerDetails response = referrerClient.getInstallReferrer();
                    if (response == null) {
                        return;
                    }
                    String installReferrer = response.getInstallReferrer();
                    long referrerClickTime = response.getReferrerClickTimestampSeconds();
                    long appInstallTime = response.getInstallBeginTimestampSeconds();
                    boolean instantExperienceLaunched = response.getGooglePlayInstantParam();

                    EfunLogUtil.logI("安装广播>对象内存地址:" + response);
                    EfunLogUtil.logI("安装广播>referrer链接内容:" + installReferrer);
                    EfunLogUtil.logI("安装广播>链接点击时间戳:" + referrerClickTime);
                    EfunLogUtil.logI("安装广播>apk安装时间戳:" + appInstallTime);
                    EfunLogUtil.logI("安装广播>该应用是否来源于免安装应用:" + instantExperienceLaunched);
                    //进行参数解析
                    Map<String, String> referrerMap = new HashMap<>();

                    // The referrer is decoded once and then split into pairs. For example,
                    // "utm_source=g&efun_region=tw&x" maps to {utm_source:g, efun_region:tw,
                    // x:""}. For "a=b=c", only "b" is kept as the value of a.
                    String kvstr = URLDecoder.decode(installReferrer, "utf-8");
                    String[] parName = kvstr.split("&");
                    //decode后的数据重组
                    for (String name : parName) {
                        String[] nameval = name.split("=");
                        if (nameval.length < 2) {
                            referrerMap.put(nameval[0], "");
                            continue;
                        }
                        referrerMap.put(nameval[0], nameval[1]);
                    }
                    // Missing keys become empty strings, so the setters below never receive null.
                    String thirdplat = referrerMap.get("efun_thirdplat") == null ? "" : referrerMap.get("efun_thirdplat");
                    String region = referrerMap.get("efun_region") == null ? "" : referrerMap.get("efun_region");

                    StringBuffer sbuf = new StringBuffer();

                    //重新进行url编码
                    for (int i = 0; i < parName.length; i++) {

                        // The emptiness check keeps a leading '&' out. An empty referrer splits
                        // into [""], which leaves the buffer empty, so the timestamps start the
                        // string.
                        if (sbuf.toString().length() <= 0) {
                            sbuf.append(parName[i]);
                            continue;
                        }
                        sbuf.append("&").append(parName[i]);
                    }
                    if (sbuf.toString().length() > 0) {
                        sbuf.append("&");
                    }
                    // For example, pairs "utm_source=g" with click time 100 and install time 200
                    // give
                    // "utm_source=g&referrerClickTime=100&appInstallTime=200&instantExperienceLaunched=false",
                    // which is then URL-encoded as a whole.
                    sbuf.append("referrerClickTime=").append(referrerClickTime);
                    sbuf.append("&").append("appInstallTime=").append(appInstallTime);
                    sbuf.append("&").append("instantExperienceLaunched=").append(instantExperienceLaunched);

                    kvstr = URLEncoder.encode(sbuf.toString(), "utf-8");
                    //保存参数
                    S2sSpUtil.setReferrer(activity, kvstr);
                    S2sSpUtil.setRegion(activity, region);
                    S2sSpUtil.setEfunAdsThirdPlat(activity, thirdplat);
                    // Runs only after the referrer, region and platform values have been written.
                    EfunAdsPlatform.initEfunAdsGA(activity);
                    //向ga发送事件
                    if (!TextUtils.isEmpty(kvstr) && !TextUtils.isEmpty(EfunResConfiguration.getGoogleAnalyticsTrackingId(activity))) {
                        try {
                            GoogleAnalytics.tarckerEvent(activity, kvstr);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    endConnect();
                } catch (Exception e) {
                    e.printStackTrace();
                    retry();
                }

            } else {
                if (callback != null) {
                    callback.finish();
                }
            }

        }
    };


    /**
     * finish is called when a referrer is already stored, after a successful read, or when the
     * connection is given up.
     */
    public interface InstallReferrerCallback {

        void finish();
    }
}
