package com.talnora.kr.adsutil.thirdads;

import android.content.Context;
import android.text.TextUtils;

import com.talnora.ads.adjust.EfunAdjustProxy;

import java.util.HashMap;

/**
 * KR events to Adjust: the event code is looked up in the game's Adjust event table; the role
 * values that are given go with it as callback parameters.
 */
public class AdjustHelper {

    public static void trackingWithEvent(Context context, String eventName, String eventCode, String userId,
                                         String serverCode, String roleId, String roleName, String roleLevel) {
        HashMap<String, String> params = KrEventParams.of(userId, serverCode, roleId, roleName, roleLevel);
        // When no code is given, the event name is used as the Adjust code.
        String code = TextUtils.isEmpty(eventCode) ? eventName : eventCode;
        // An empty map means every role value was null or "". In that case the call without
        // parameters is used.
        if (params.isEmpty()) {
            EfunAdjustProxy.getInstance().adjustEventTracking(context, code);
        } else {
            EfunAdjustProxy.getInstance().adjustEventTrackingWithParams(context, code, params);
        }
    }
}
