package com.talnora.kr.adsutil.thirdads;

import android.content.Context;
import android.os.Bundle;

import com.talnora.google.EfunGoogleProxy;
import com.talnora.interfaces.util.EfunConfigUtil;

import java.util.Map;

/**
 * KR events to Firebase Analytics, under the event name; the given role values and the extra
 * parameters (may be null) go with it.
 */
public class FirebaseUtil {

    public static void trackingWithEvent(Context context, String eventName, String eventCode, String userId,
                                         String serverCode, String roleId, String roleName, String roleLevel, Bundle extra) {
        // The efunIsFirebase switch gates this method. When it is off, nothing is logged and extra
        // is ignored.
        if (!EfunConfigUtil.isFirebase(context)) {
            return;
        }
        // extra is copied so the caller's Bundle is not written to. Where a key is shared, the
        // role value overwrites the extra one.
        Bundle params = extra == null ? new Bundle() : new Bundle(extra);
        for (Map.Entry<String, String> entry : KrEventParams.of(userId, serverCode, roleId, roleName, roleLevel).entrySet()) {
            params.putString(entry.getKey(), entry.getValue());
        }
        EfunGoogleProxy.EfunFirebaseAnalytics.logEvent(context, eventName, params);
    }
}
