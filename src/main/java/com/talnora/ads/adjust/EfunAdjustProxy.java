/*
 * Wraps the Adjust SDK. initAdjust reads the app token, the optional signature values and the
 * default tracker from string resources, then picks the sandbox or production environment. It
 * starts Adjust, registers a push-token callback and adds the device id as a session partner
 * parameter. The event methods turn an event code into a token: they lowercase the code and look
 * it up in a per-game JSON asset, then build an AdjustEvent, either plain, with callback
 * parameters, or with revenue. The next-day login event stores a first time and later fires a
 * single time, keeping a flag so that it is never sent again. Resume, pause and deep links are
 * forwarded to Adjust.
 */
package com.talnora.ads.adjust;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.AdjustEventFailure;
import com.adjust.sdk.AdjustEventSuccess;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnEventTrackingFailedListener;
import com.adjust.sdk.OnEventTrackingSucceededListener;
import com.talnora.ads.adjust.util.EfunAssetsMgr;
import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunTestConfig;
import com.talnora.google.tokenmanager.EfunFireTokenCallback;
import com.talnora.google.tokenmanager.EfunFirebaseFlushManager;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class EfunAdjustProxy {

    /**
     * Key handed to EfunAssetsMgr to pick the Adjust entries from the JSON asset.
     */
    private static String ADS_KEY = "adjust";
    private static String TAG = "efun";

    /**
     * Created lazily on the first getInstance call.
     */
    private static EfunAdjustProxy efunAdjustProxy;
    private static String EVENT_NAME_NEXT_DAY_LOGIN = "next_day_login";

    private EfunAdjustProxy() {

    }

    public static EfunAdjustProxy getInstance() {
        if (null == efunAdjustProxy) {
            efunAdjustProxy = new EfunAdjustProxy();
        }
        return efunAdjustProxy;
    }

    /**
     * 实现Adjust
     */
    public void initAdjust(Context mContext) {
        // The debug flag comes from EfunTestConfig; true selects the sandbox environment.
        initAdjust(mContext, isDebug());
    }

    /**
     * 实现Adjust
     */
    public void initAdjust(Context mContext, boolean isDebug) {
        //唯一应用标识，从Adjust官方平台申请获得
        String appToken = EfunResourceUtil.findStringByName(mContext, "efunAdjustAppToken");

        String environment = AdjustConfig.ENVIRONMENT_PRODUCTION;
        if (isDebug) {
            environment = AdjustConfig.ENVIRONMENT_SANDBOX;
        }
        /**
         * 判空
         */
        if (!TextUtils.isEmpty(appToken)) {
            // Reached only with a non-empty app token. Without one, Adjust is not started, no push
            // token is registered and no partner parameter is added.
            EfunLogUtil.logD("appToken:" + appToken + "==environment:" + environment);
            AdjustConfig config = new AdjustConfig(mContext, appToken, environment);
            config.setOnEventTrackingSucceededListener(new OnEventTrackingSucceededListener() {
                @Override
                public void onFinishedEventTrackingSucceeded(AdjustEventSuccess eventSuccessResponseData) {
                    Log.d("Adjust", eventSuccessResponseData.toString());
                }
            });
            config.setOnEventTrackingFailedListener(new OnEventTrackingFailedListener() {
                @Override
                public void onFinishedEventTrackingFailed(AdjustEventFailure eventFailureResponseData) {
                    Log.d("Adjust", eventFailureResponseData.toString());
                }
            });
            // Verbose logging is set in both environments.
            config.setLogLevel(LogLevel.VERBOSE);
            /**
             * 配置adjust防伪功能
             */
            String efunAdjustSignSecretId = EfunResourceUtil.findStringByName(mContext, "efunAdjustSignSecretId");
            String efunAdjustSignInfo1 = EfunResourceUtil.findStringByName(mContext, "efunAdjustSignInfo1");
            String efunAdjustSignInfo2 = EfunResourceUtil.findStringByName(mContext, "efunAdjustSignInfo2");
            String efunAdjustSignInfo3 = EfunResourceUtil.findStringByName(mContext, "efunAdjustSignInfo3");
            String efunAdjustSignInfo4 = EfunResourceUtil.findStringByName(mContext, "efunAdjustSignInfo4");

            // The secret is applied only when all five values are present. Each value is parsed as
            // a long, so a value such as "12a" throws, gets logged, and initialization goes on
            // without a secret.
            boolean atLeastOneIsEmpty = TextUtils.isEmpty(efunAdjustSignSecretId) || TextUtils.isEmpty(efunAdjustSignInfo1) || TextUtils.isEmpty(efunAdjustSignInfo2) ||
                    TextUtils.isEmpty(efunAdjustSignInfo3) || TextUtils.isEmpty(efunAdjustSignInfo4);
            if (!atLeastOneIsEmpty) {
                try {
                    EfunLogUtil.logD("initAdjust 已配置Adjust签名验证防作弊功能参数");
                    config.setAppSecret(Long.parseLong(efunAdjustSignSecretId), Long.parseLong(efunAdjustSignInfo1),
                            Long.parseLong(efunAdjustSignInfo2), Long.parseLong(efunAdjustSignInfo3), Long.parseLong(efunAdjustSignInfo4));
                } catch (Exception e) {
                    Log.e(TAG, "initAdjust 所配置的Adjust签名验证防作弊功能参数数据类型错误");
                    e.printStackTrace();
                }
            } else {
                Log.e(TAG, "initAdjust 未配置Adjust签名验证防作弊功能参数");
            }

            String efunAdjustTrackerToken = EfunResourceUtil.findStringByName(mContext, "efunAdjustTrackerToken");
            if (!TextUtils.isEmpty(efunAdjustTrackerToken)) {
                config.setDefaultTracker(efunAdjustTrackerToken);
            }
            // Every config setter above runs before this call, which receives the finished config.
            Adjust.onCreate(config);

            //配置初始化push token
            initPushToken(mContext);

            /**
             * efun 唯一标识id
             */
            Adjust.addSessionPartnerParameter("eid", EfunLocalUtil.getEfunUUid(mContext));
        }

    }

    /**
     * Adjust Event事件统计
     *
     * @param eventToken
     */
    private void adjustEventTracking(String eventToken) {
        // An empty token is only logged here; the event is still created and tracked with it.
        if (TextUtils.isEmpty(eventToken)) {
            EfunLogUtil.logE("Missing Event Token");
        }
        EfunLogUtil.logD("eventToken:" + eventToken);
        AdjustEvent event = new AdjustEvent(eventToken);
        Adjust.trackEvent(event);
    }

    /**
     * adjust 事件统计
     *
     * @param mContext
     * @param eventCode JSON里的事件Code（如：after_login）
     */
    public void adjustEventTracking(Context mContext, String eventCode) {
        // The code is lowercased with Locale.ENGLISH, so "After_Login" finds "after_login" on any
        // device locale. The JSON is parsed again on each call, and eventCode must be non-null.
        Map<String, String> eventMap = parseJsonToMap(mContext);
        String eventToken = eventMap.get(eventCode.toLowerCase(Locale.ENGLISH));
        adjustEventTracking(eventToken);
    }

    /**
     * 带有参数 adjust 事件统计
     *
     * @param mContext
     * @param eventCode JSON里的事件Code（如：efun_contact）
     */
    public void adjustEventTrackingWithParams(Context mContext, String eventCode, HashMap<String, String> linkedMap) {
        Map<String, String> eventMap = parseJsonToMap(mContext);
        String eventToken = eventMap.get(eventCode.toLowerCase(Locale.ENGLISH));
        if (TextUtils.isEmpty(eventToken)) {
            EfunLogUtil.logE("Missing Event Token");
        }
        EfunLogUtil.logD("eventToken:" + eventToken);
        AdjustEvent event = new AdjustEvent(eventToken);
        // Each map entry becomes a callback parameter of the single event; linkedMap must be
        // non-null.
        for (Map.Entry<String, String> entry : linkedMap.entrySet()) {
            event.addCallbackParameter(entry.getKey(), entry.getValue());
            EfunLogUtil.logD("key = " + entry.getKey() + ",value = " + entry.getValue());
        }
        Adjust.trackEvent(event);
    }

    /**
     * Adjust  收益统计event
     *
     * @param eventToken
     * @param amount
     * @param currencyCode
     */
    private void adjustRevenueTracking(String eventToken, String amount, String currencyCode) {
        if (TextUtils.isEmpty(eventToken)) {
            EfunLogUtil.logE("Missing Event Token");
        }
        // An empty amount stops here, so no revenue event is sent.
        if (TextUtils.isEmpty(amount)) {
            EfunLogUtil.logD("Price Is Empty");
            return;
        }
        EfunLogUtil.logD("eventToken:" + eventToken);
        //币种默认USD
        String currencyUnit = "USD";
        if (!TextUtils.isEmpty(currencyCode)) {
            currencyUnit = currencyCode;
        }

        double price = 0.0d;
        try {
            // For example, "4.99" with no currency code is tracked as 4.99 USD. "4,99" throws
            // NumberFormatException, which is logged, and no event is sent.
            price = Double.parseDouble(amount);
            AdjustEvent event = new AdjustEvent(eventToken);
            event.setRevenue(price, currencyUnit);
            Adjust.trackEvent(event);
        } catch (NumberFormatException e) {
            EfunLogUtil.logD("Price字符串传入错误，不是一个浮点数");
        }
    }

    /**
     * Adjust  收益统计event
     *
     * @param context
     * @param eventCode    JSON里的事件Code，用于查找收益统计的eventToken
     * @param amount       收益额度 (为空则不上报)
     * @param currencyCode 币种 (不传参，则默认是USD)
     */
    public void adjustRevenueTracking(Context context, String eventCode, String amount, String currencyCode) {
        Map<String, String> eventMap = parseJsonToMap(context);
        String eventToken = eventMap.get(eventCode.toLowerCase(Locale.ENGLISH));
        adjustRevenueTracking(eventToken, amount, currencyCode);
    }


    /**
     * 统计1次日登录时间(活跃度) eventToken
     *
     * @param context
     * @param eventToken
     */
    public void addNextDayLoginEvent(Context context, String eventToken) {
        if (TextUtils.isEmpty(eventToken)) {
            EfunLogUtil.logE("Missing Event Token");
        }
        // Once the flag is set, nothing more happens. The first call with no stored time (0) only
        // saves the current time. Later calls send the event and set the flag only when
        // isTimeSatisfy accepts the stored time.
        boolean bool = EAdustUtil.getNextDayLoginState(context);
        if (!bool) {
            long time = EAdustUtil.getNextDayLoginTime(context);
            if (time == 0) {
                EAdustUtil.setNextDayLoginTime(context, System.currentTimeMillis());
                EfunLogUtil.logD("addNextDayLoginEvent:first save time success");
            } else {
                EfunLogUtil.logD("addNextDayLoginEvent:time=" + time);
                if (EAdustUtil.isTimeSatisfy(context, time)) {
                    adjustEventTracking(eventToken);
                    EAdustUtil.setNextDayLoginState(context, true);
                    EfunLogUtil.logD("addNextDayLoginEvent:add success");
                } else {
                    EfunLogUtil.logD("addNextDayLoginEvent:time not satisfy");
                }
            }
        } else {
            EfunLogUtil.logD("addNextDayLoginEvent:has been added");
        }
    }

    /**
     * 统计1次日登录时间(活跃度) eventCode
     *
     * @param context
     */
    public void addNextDayLoginEvent(Context context) {
        Map<String, String> eventMap = parseJsonToMap(context);
        // Looks up the token under the fixed code "next_day_login".
        String eventToken = eventMap.get(EVENT_NAME_NEXT_DAY_LOGIN.toLowerCase(Locale.ENGLISH));
        addNextDayLoginEvent(context, eventToken);
    }

    /**
     * 是否为efun测试环境
     *
     * @return
     */
    private boolean isDebug() {
        boolean isTest = EfunTestConfig.isEfunTest();
        EfunLogUtil.logD("efunTest:" + isTest);
        return isTest;
    }

    /**
     * Forwards the host activity's resume to Adjust.
     */
    public void onResume() {
        Adjust.onResume();
        EfunLogUtil.logD("Adjust OnResume");
    }

    /**
     * Forwards the host activity's pause to Adjust.
     */
    public void onPause() {
        Adjust.onPause();
        EfunLogUtil.logD("Adjust OnPause");
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        Intent intent = activity.getIntent();
        Uri deepLink = intent.getData();
        // Only a launching intent that carries a data URI is passed to Adjust as a deep link.
        if (deepLink != null) {
            EfunLogUtil.logD("Adjust deepLink = " + deepLink.toString());
            Adjust.appWillOpenUrl(deepLink, activity.getApplicationContext());
        }
    }

    /**
     * 解析json获取Map数据
     */
    private Map<String, String> parseJsonToMap(Context context) {
        String gameCode = EfunResourceUtil.findStringByName(context, "efunGameCode");
        // For example, a game code of "abc" gives the asset name "efunad_android_abc.json".
        String fileName = "efunad_android_" + gameCode + ".json";
        return EfunAssetsMgr.parseJsonToMap(context, ADS_KEY, fileName);
    }
    /**
     * 初始化 push token
     * @param context
     */
    private void initPushToken(final Context context) {
        try {
            // Registered under the name "AdjustPushToken". Both callbacks pass any non-empty token
            // to Adjust. An exception during registration is logged and swallowed, so initAdjust
            // still goes on to add the partner parameter.
            EfunFirebaseFlushManager.getInstance().addFirebaseTokenCallback(context, "AdjustPushToken", new EfunFireTokenCallback() {
                @Override
                public void flushToken(Context context, String token) {
                    if (!TextUtils.isEmpty(token)) {
                        Adjust.setPushToken(token, context);
                        EfunLogUtil.logD("设备Id为： " + token);
                    }
                }

                @Override
                public void tokenResult(Context context, String token) {
                    if (!TextUtils.isEmpty(token)) {
                        Adjust.setPushToken(token, context);
                        EfunLogUtil.logD("设备Id为： " + token);
                    }
                }
            });
        } catch (Exception e) {
            EfunLogUtil.logD("获取PushToken失败");
        }
    }

}
