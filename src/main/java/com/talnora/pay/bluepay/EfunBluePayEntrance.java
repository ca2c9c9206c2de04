/*
 * getInstance is synchronized and lazily creates one shared instance. init only writes an info log
 * with the activity's package name under the tag efun.
 */
package com.talnora.pay.bluepay;

import android.app.Activity;

import com.talnora.core.tools.EfunLogUtil;

/**
 * BluePay（东南亚运营商计费）入口。本 SDK 只在启动时初始化它，储值不经过这里。
 */
public class EfunBluePayEntrance {

    private static EfunBluePayEntrance instance;

    private EfunBluePayEntrance() {
    }

    public static synchronized EfunBluePayEntrance getInstance() {
        if (instance == null) {
            instance = new EfunBluePayEntrance();
        }
        return instance;
    }

    public void init(Activity activity) {
        EfunLogUtil.logI("efun", "BluePay init: " + activity.getPackageName());
    }
}
