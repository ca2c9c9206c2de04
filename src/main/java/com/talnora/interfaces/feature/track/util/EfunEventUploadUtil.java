/*
 * Builds and runs one signed role-event request through EfunEvent, with the platform, the device
 * id and the role fields as parameters.
 */
package com.talnora.interfaces.feature.track.util;

import android.app.Activity;

import com.talnora.ads.event.EfunEvent;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLocalUtil;

/**
 * Role events for the ads server: POST "ads_roleEvent.shtml" on the preferred url, then the
 * spare.
 */
class EfunEventUploadUtil {

    /**
     * Log tag handed to the request.
     */
    private static final String TAG = "EfunEventUploadUtil";
    static final String PATH_ROLE_EVENT = "ads_roleEvent.shtml";

    /**
     * @param category "role" (role login, logout, level) or "newRole" (created, guide finished)
     */
    static void efunUploadAds(Activity activity, String category, String event, String userId, String serverCode,
                              String roleId, String roleName, String roleLevel) {
        // The user id goes into the signed request, so a null id becomes an empty string instead
        // of being passed on as null.
        String uid = userId == null ? "" : userId;
        // Each optional role field is sent as "" when it is null, so every parameter is always
        // present; parallelReuqest(true) is set on every upload.
        EfunEvent.signedPost(activity, EfunResConfiguration.getAdsPreferredUrl(activity), EfunResConfiguration.getAdsSpareUrl(activity),
                PATH_ROLE_EVENT, uid, TAG, "role event")
                .parallelReuqest(true)
                .param("platform", EfunResConfiguration.getAppPlatform(activity))
                .param("eid", EfunLocalUtil.getEfunUUid(activity))
                .param("category", category)
                .param("event", event)
                .param("serverCode", serverCode == null ? "" : serverCode)
                .param("roleId", roleId == null ? "" : roleId)
                .param("roleName", roleName == null ? "" : roleName)
                .param("roleLevel", roleLevel == null ? "" : roleLevel)
                .build().execute();
    }
}
