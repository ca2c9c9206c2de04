package com.talnora.interfaces.feature.cafe;

import android.app.Activity;
import android.text.TextUtils;

import com.naver.glink.android.sdk.Glink;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.interfaces.common.EfunBaseDelegate;
import com.talnora.sdk.entrance.entity.EfunCafeEntity;

/**
 * 社区(Naver Cafe)：the game's cafe (string efunNaverCafeId) is opened through Naver's Glink SDK.
 */
public class EfunCafe extends EfunBaseDelegate {

    private static final String TAG = "EfunCafe";
    private boolean mInitialized;

    /** Without a cafe id the game has no cafe and cafeHome does nothing. */
    @Override
    public void init(Activity activity) {
        // The resource must hold the numeric cafe id.
        String cafeId = EfunResourceUtil.findStringByName(activity, "efunNaverCafeId");
        if (TextUtils.isEmpty(cafeId)) {
            EfunLogUtil.logI(TAG, "no Naver cafe configured");
            return;
        }
        try {
            // Trimmed so surrounding whitespace in the resource does not fail the parse. A
            // non-number leaves mInitialized false.
            Glink.init(activity, Integer.parseInt(cafeId.trim()));
            mInitialized = true;
        } catch (NumberFormatException e) {
            EfunLogUtil.logE(TAG, "efunNaverCafeId is not a number: " + cafeId);
        }
    }

    public void cafeHome(Activity activity, EfunCafeEntity entity) {
        // Both cafeHome and onPause act only after a successful init.
        if (!mInitialized) {
            EfunLogUtil.logE(TAG, "cafe not initialised");
            return;
        }
        // The game user id is set only when a role id is present. Otherwise the cafe opens without
        // one.
        if (entity != null && !TextUtils.isEmpty(entity.getRoleId())) {
            Glink.setGameUserId(activity, entity.getRoleId());
        }
        Glink.startHome(activity);
    }

    /** The cafe is a view over the game's activity: it closes when the activity pauses. */
    @Override
    public void onPause(Activity activity) {
        if (mInitialized) {
            Glink.stop(activity);
        }
    }
}
