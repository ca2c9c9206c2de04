/*
 * Holds helpers shared by the pay flow: a resource flag that decides whether the order dialog
 * comes first, and tracking calls made when checkout starts and after a purchase. Facebook,
 * Firebase, AppsFlyer and Madhouse events go through track, which builds one
 * EfunTrackingEventEntity for a single channel and passes it to EfunEventMgr. Adjust events go to
 * EfunAdjustProxy instead, and only when EfunConfigUtil.isAdjust reports Adjust as on.
 */
package com.talnora.interfaces.feature.pay;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.talnora.ads.adjust.EfunAdjustProxy;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.interfaces.feature.track.util.EfunEventMgr;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.sdk.entrance.entity.EfunTrackingEventEntity;

/**
 * 储值流程的公共工具：是否先弹下单对话框，以及发起结账与储值成功时各统计渠道的上报。
 * 上报出错只记日志，从不打断储值。
 */
public class EfunPayUtil {

    private static final String TAG = "EfunPayUtil";

    /**
     * These event names are shared by all channels, so each tracker receives the same name for the
     * same step.
     */
    public static final String EVENT_INITIATED_CHECKOUT = "initiatedCheckout";
    public static final String EVENT_PURCHASE = "purchase";

    /**
     * 是否在储值前展示下订单（礼包）对话框，由设置 efunShowPayDialog 决定。
     */
    public static boolean isShowPayDialog(Activity activity) {
        // The comparison ignores case, so "TRUE" or "true" enables the dialog and any other value
        // gives false. Calling equalsIgnoreCase on the literal means a null lookup returns false
        // instead of throwing.
        return "true".equalsIgnoreCase(EfunResourceUtil.findStringByName(activity, "efunShowPayDialog"));
    }

    public static void efunFbLogInitiatedCheckoutEvent(Activity activity, String productId, String payMoney) {
        track(activity, EVENT_INITIATED_CHECKOUT, EfunTrackingEventEntity.TRACK_CHANNEL_FACEBOOK, productId, payMoney, null);
    }

    /**
     * Sends the same event as the Facebook checkout helper; only the channel differs.
     */
    public static void firebaseInitialedCheckout(Activity activity, String productId, String payMoney) {
        track(activity, EVENT_INITIATED_CHECKOUT, EfunTrackingEventEntity.TRACK_CHANNEL_FIREBASE, productId, payMoney, null);
    }

    public static void adjustInitialedCheckoutEvent(Activity activity) {
        try {
            if (EfunConfigUtil.isAdjust(activity)) {
                EfunAdjustProxy.getInstance().adjustEventTracking(activity, EVENT_INITIATED_CHECKOUT);
            }
        } catch (Throwable e) {
            EfunLogUtil.logE(TAG, "adjustInitialedCheckoutEvent: " + e);
        }
    }

    public static void facebookPurchaseTrack(Activity activity, String productId, String currency, String price) {
        // The price argument goes into the bundle's price field and the currency into its currency
        // field, in the order that track expects.
        track(activity, EVENT_PURCHASE, EfunTrackingEventEntity.TRACK_CHANNEL_FACEBOOK, productId, price, currency);
    }

    public static void appsflyerPurchaseTrack(Activity activity, String productId, String currency) {
        // No price is passed, so the bundle carries at most productId and currency.
        track(activity, EVENT_PURCHASE, EfunTrackingEventEntity.TRACK_CHANNEL_APPSFLYER, productId, null, currency);
    }

    public static void madhousePurchaseTrack(Activity activity, String productId, String currency) {
        track(activity, EVENT_PURCHASE, EfunTrackingEventEntity.TRACK_CHANNEL_MADHOUSE, productId, null, currency);
    }

    /**
     * Adjust 收益上报；金额为空时 Adjust 代理不上报。
     */
    public static void adjustPurchaseTrack(Activity activity, String currency, String price) {
        try {
            if (EfunConfigUtil.isAdjust(activity)) {
                EfunAdjustProxy.getInstance().adjustRevenueTracking(activity, EVENT_PURCHASE, price, currency);
            }
        } catch (Throwable e) {
            EfunLogUtil.logE(TAG, "adjustPurchaseTrack: " + e);
        }
    }

    /**
     * Empty or null fields are left out of the bundle. For example, appsflyerPurchaseTrack with
     * product "p1" and currency "USD" sends only productId and currency. Catching Throwable rather
     * than Exception keeps Errors from reaching the pay flow as well.
     */
    private static void track(Activity activity, String event, int channel, String productId, String price, String currency) {
        try {
            Bundle bundle = new Bundle();
            if (!TextUtils.isEmpty(productId)) {
                bundle.putString("productId", productId);
            }
            if (!TextUtils.isEmpty(price)) {
                bundle.putString("price", price);
            }
            if (!TextUtils.isEmpty(currency)) {
                bundle.putString("currency", currency);
            }
            EfunTrackingEventEntity entity = new EfunTrackingEventEntity.TrackingEventBuilder(event)
                    .setExtraData(bundle)
                    .setTrackingChannel(channel)
                    .build();
            EfunEventMgr.trackEvent(activity, entity);
        } catch (Throwable e) {
            EfunLogUtil.logE(TAG, event + " tracking failed: " + e);
        }
    }
}
