package com.talnora.interfaces.feature.track.util;

import android.app.Activity;

import com.talnora.core.callback.EfunHttpRequestCallback;
import com.talnora.core.http.EfunHttpRequest;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunStringUtil;

/**
 * Role events for the ads server: POST "ads_roleEvent.shtml" on the preferred url, then the
 * spare.
 */
class EfunEventUploadUtil {

    private static final String TAG = "EfunEventUploadUtil";
    static final String PATH_ROLE_EVENT = "ads_roleEvent.shtml";

    /**
     * @param category "role" (role login, logout, level) or "newRole" (created, guide finished)
     */
    static void efunUploadAds(Activity activity, String category, String event, String userId, String serverCode,
                              String roleId, String roleName, String roleLevel) {
        String gameCode = EfunResConfiguration.getGameCode(activity);
        String uid = userId == null ? "" : userId;
        String timestamp = String.valueOf(System.currentTimeMillis());
        new EfunHttpRequest.Builder().context(activity)
                .url(EfunResConfiguration.getAdsPreferredUrl(activity), EfunResConfiguration.getAdsSpareUrl(activity), PATH_ROLE_EVENT)
                .postJson(false)
                .parallelReuqest(true)
                .param("gameCode", gameCode)
                .param("platform", EfunResConfiguration.getAppPlatform(activity))
                .param("eid", EfunLocalUtil.getEfunUUid(activity))
                .param("category", category)
                .param("event", event)
                .param("userId", uid)
                .param("serverCode", serverCode == null ? "" : serverCode)
                .param("roleId", roleId == null ? "" : roleId)
                .param("roleName", roleName == null ? "" : roleName)
                .param("roleLevel", roleLevel == null ? "" : roleLevel)
                .param("timestamp", timestamp)
                .param("signature", EfunStringUtil.toMd5(EfunResConfiguration.getAppKey(activity) + timestamp + gameCode + uid, false))
                .callback(String.class, new EfunHttpRequestCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        EfunLogUtil.logD(TAG, "role event sent: " + result);
                    }

                    @Override
                    public void onFailed(String message) {
                        EfunLogUtil.logE(TAG, "role event not sent: " + message);
                    }

                    @Override
                    public void onCancelled() {
                    }
                })
                .build().execute();
    }
}
