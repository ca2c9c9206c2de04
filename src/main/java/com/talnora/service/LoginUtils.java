package com.talnora.service;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.talnora.ads.util.S2sSpUtil;

/**
 * 登录服务请求参数的辅助方法
 */
public class LoginUtils {

    /**
     * @return the device model sent as the "deviceType" request parameter
     */
    public static String getDeviceType() {
        return Build.MODEL;
    }

    /**
     * @return the install referrer saved by GAInstallReferrer, or def when none was saved
     */
    public static String takeReferrer(Context context, String def) {
        String referrer = S2sSpUtil.getReferrer(context, def);
        // An empty saved referrer counts as missing. Callers get def for both null and "", never
        // an empty string.
        return TextUtils.isEmpty(referrer) ? def : referrer;
    }
}
