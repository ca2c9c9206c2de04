/*
 * Single entry point for ad and analytics hooks. Most lifecycle hooks only write log lines.
 * efunS2SRunEvery runs the AdvertUtil helpers. Each of the three Facebook event methods builds a
 * Bundle of event parameters, then logs it at once if the Facebook SDK is initialized. Otherwise
 * it initializes the SDK with the application context and logs the same Bundle from the init
 * callback, so the event is sent only after initialization finishes.
 */
package com.talnora.os.ads;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.talnora.core.tools.EfunLogUtil;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;

/**
 * 广告统计入口
 *
 */
public class EfunAdsEntrance {
    /**
     * Defaults used for the content type and, when none is given, the currency of purchase and
     * checkout events.
     */
    public static final String DEFAULT_CONTENT_TYPE = "product";
    public static final String DEFAULT_CURRENCY = "USD";

    private static EfunAdsEntrance efunAdsEntrance;

    /**
     * The context argument is not used. The instance is created on the first call and shared
     * afterwards.
     */
    public static EfunAdsEntrance getInstance(Context context) {
        if (efunAdsEntrance == null) {
            efunAdsEntrance = new EfunAdsEntrance();
        }
        return efunAdsEntrance;
    }


    public void efunGAonReceive(Context context, Intent intent) {
        EfunLogUtil.logD("ads", "efunGAonReceive");
    }


    /**
     * @param context
     */
    public void efunS2SRunEvery(Context context) {
        EfunLogUtil.logD("ads", "efunS2SRunEvery");
        // Runs both SDK helpers in order; the Facebook one is skipped inside AdvertUtil when no
        // application id is configured.
        AdvertUtil.AdsAppflyer.appFlyer(context);
        AdvertUtil.AdsFacebook.facebook(context);
    }


    public void efunS2SonDestroy(Context context) {
        EfunLogUtil.logD("ads", "efunS2SonDestroy");
    }

    public void efunS22onStopServic(Context context, Intent intent) {
        Log.e("ads", "efunS22onStopServic");
        EfunLogUtil.logD("ads", "efunGAonReceive");
    }


    public void efunOnlyOnceForADS(Context context, Intent intent,int AutoType) {
        EfunLogUtil.logD("ads", "efunOnlyOnceForADS");
    }

    public void efunS2SResultRunOnlyOne(Context context) {
        EfunLogUtil.logD("ads", "efunS2SResultRunOnlyOne");
    }


    /**
     * Logs a purchase of the given product.
     * <p>
     * ONLY  for  facebook
     *
     * @param price    receivablesPrice
     * @param currency currency
     */
    public void efunFbLogPurchase(final Context context, final String productId,
                                  final String price, final String currency) {
        // Logged before validation, so rejected calls still leave this line in the log.
        EfunLogUtil.logD("productID:" + productId + " ===price:" + price + "===currency: " + currency);
        // A null context, empty productId or empty price drops the event. An empty currency is
        // allowed and becomes USD below.
        if (context == null || TextUtils.isEmpty(productId) || TextUtils.isEmpty(price)) {
            return;
        }
        final Bundle parameters = new Bundle();
        // The item count is always "1", sent as a string here, while the checkout event sends it
        // as an int.
        parameters.putString(AppEventsConstants.EVENT_PARAM_NUM_ITEMS, "1");
        parameters.putString(AppEventsConstants.EVENT_PARAM_CURRENCY,
                TextUtils.isEmpty(currency) ? DEFAULT_CURRENCY : currency);
        parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, DEFAULT_CONTENT_TYPE);
        parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, productId);
        //解决sdk未初始化 报错

        if (FacebookSdk.isInitialized()) {
            EfunLogUtil.logD("FacebookSdk.isInitialized()");
            // The price string is parsed with Double.valueOf, so "4.99" is logged as 4.99; a
            // non-numeric string throws NumberFormatException, either here or inside the init
            // callback.
            AppEventsLogger.newLogger(context).logEvent(AppEventsConstants.EVENT_NAME_PURCHASED,
                    Double.valueOf(price).doubleValue(), parameters);
        } else {
            EfunLogUtil.logD("new FacebookSdk.isInitialized()");
            // The Bundle and arguments are final so the callback can capture them; the event is
            // logged only when onInitialized fires.
            FacebookSdk.sdkInitialize(context.getApplicationContext(), new FacebookSdk.InitializeCallback() {
                @Override
                public void onInitialized() {
                    AppEventsLogger.newLogger(context).logEvent(AppEventsConstants.EVENT_NAME_PURCHASED,
                            Double.valueOf(price).doubleValue(), parameters);
                }
            });
        }

    }


    /**
     * No input checks are made here: the currency is fixed to USD and origin is stored as the
     * content id as given.
     */
    public void efunFbLogInitiatedCheckoutEvent(final Context cxt, String
            origin, final double totalPrice) {

        final Bundle params = new Bundle();
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, origin);//productId
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, DEFAULT_CONTENT_TYPE);
        params.putInt(AppEventsConstants.EVENT_PARAM_NUM_ITEMS, 1);
        // Payment info is flagged 1 only for a positive total; for example, 9.99 gives 1 and 0
        // gives 0.
        params.putInt(AppEventsConstants.EVENT_PARAM_PAYMENT_INFO_AVAILABLE, totalPrice > 0 ? 1 : 0);
        params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, DEFAULT_CURRENCY);
        //解决sdk未初始化 报错
        if (FacebookSdk.isInitialized()) {
            EfunLogUtil.logD("FacebookSdk.isInitialized()");
            // totalPrice is passed as the event's value sum, next to the parameter Bundle.
            AppEventsLogger.newLogger(cxt).logEvent(AppEventsConstants.EVENT_NAME_INITIATED_CHECKOUT, totalPrice, params);
        } else {
            EfunLogUtil.logD("new FacebookSdk.isInitialized()");
            FacebookSdk.sdkInitialize(cxt.getApplicationContext(), new FacebookSdk.InitializeCallback() {
                @Override
                public void onInitialized() {
                    AppEventsLogger.newLogger(cxt).logEvent(AppEventsConstants.EVENT_NAME_INITIATED_CHECKOUT, totalPrice, params);
                }
            });
        }
    }

    /**
     * 注册  action  :  @param orgin: 注册方法  {@link AppEventsConstants#EVENT_PARAM_REGISTRATION_METHOD}
     *
     * @param cxt
     * @param origin
     */
    public void efunFbLogRegistrationEvent(final Context cxt, String origin) {

        final Bundle params = new Bundle();
        // The registration method is stored as given, and the event is logged with parameters
        // only, with no value sum.
        params.putString(AppEventsConstants.EVENT_PARAM_REGISTRATION_METHOD, origin);
        //解决sdk未初始化 报错
        if (FacebookSdk.isInitialized()) {
            EfunLogUtil.logD("FacebookSdk.isInitialized()");
            AppEventsLogger.newLogger(cxt).logEvent(AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION, params);
        } else {
            EfunLogUtil.logD("new FacebookSdk.isInitialized()");
            // As in the other loggers, the event is deferred until SDK initialization completes.
            FacebookSdk.sdkInitialize(cxt.getApplicationContext(), new FacebookSdk.InitializeCallback() {
                @Override
                public void onInitialized() {
                    AppEventsLogger.newLogger(cxt).logEvent(AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION, params);
                }
            });
        }
    }
}
