/*
 * Collects the non-empty role values into a new map for the KR ad helpers.
 */
package com.talnora.kr.adsutil.thirdads;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * The role values a KR event carries; empty ones are left out.
 */
final class KrEventParams {

    private KrEventParams() {
    }

    static HashMap<String, String> of(String userId, String serverCode, String roleId, String roleName, String roleLevel) {
        HashMap<String, String> params = new HashMap<>();
        put(params, "userId", userId);
        put(params, "serverCode", serverCode);
        put(params, "roleId", roleId);
        put(params, "roleName", roleName);
        put(params, "roleLevel", roleLevel);
        return params;
    }

    private static void put(HashMap<String, String> params, String key, String value) {
        // Both null and "" are skipped, so a caller with no role data gets an empty map; for
        // example, only userId "u1" gives one entry.
        if (!TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
    }
}
