/*
 * Its init only writes an info log with the activity's package name under the tag efun.
 */
package com.talnora.oppo;

import android.app.Activity;

import com.talnora.core.tools.EfunLogUtil;

/**
 * OPPO 渠道包的入口。本 SDK 只在启动时初始化它。
 */
public class EfunOppoProxy {

    public static void init(Activity activity) {
        EfunLogUtil.logI("efun", "OPPO init: " + activity.getPackageName());
    }
}
