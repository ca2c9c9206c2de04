package com.talnora.core.tools;

import java.lang.reflect.Method;

/**
 * The Adjust device id (adid) for the request parameter adjAdId. The core library does not
 * depend on the Adjust SDK: when it is not in the app, or has no id yet, the id is "".
 */
public class AdjustAdUtil {

    public static String getAdjustId() {
        try {
            // Uses reflection so that this compiles and runs without the Adjust SDK.
            Class<?> adjust = Class.forName("com.adjust.sdk.Adjust");
            Method getAdid = adjust.getMethod("getAdid");
            Object adid = getAdid.invoke(null);
            return adid == null ? "" : adid.toString();
        } catch (Throwable e) {
            return "";
        }
    }
}
