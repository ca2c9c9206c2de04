package com.talnora.google.base;

import android.content.Context;
import android.text.TextUtils;

import com.talnora.core.tools.EfunResourceUtil;

/**
 * Addresses of the push (distribute) server that the game configures, used when the dynamic
 * distribute urls are not both set.
 */
public enum EfunHttpInterfaceEnum {
    ADDRESS("efunDistributePreferredUrl");

    private final String resName;

    EfunHttpInterfaceEnum(String resName) {
        this.resName = resName;
    }

    /**
     * @return the configured address ending with "/"; "/" alone when none is configured
     */
    public String getAddress(Context context) {
        // Looks up the string resource named by this constant.
        String url = EfunResourceUtil.findStringByName(context, resName);
        if (TextUtils.isEmpty(url)) {
            return "/";
        }
        // A configured "host/push" is returned as "host/push/", so paths can be appended directly.
        return url.endsWith("/") ? url : url + "/";
    }
}
