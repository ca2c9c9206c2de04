/*
 * Caches the Google advertising id in a volatile static field, filled by a background thread from
 * initialAdvertisingId or by getAdvertisingId on the caller's thread while the cache is empty.
 */
package com.talnora.core.tools;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * 代码描述：用于获取Google广告id
 */

public class GoogleAdUtil {

    /**
     * 广告id不是实时获取所以初始化的时候会产生空对象
     * 该变量为广告id
     */
    private static volatile String advertisingId = "";

    /**
     * 用于线程初始化广告id，防止阻塞主线程
     */
    public static void initialAdvertisingId(final Context context){
        new Thread(){
            @Override
            public void run() {
                try {
                    advertisingId = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
                } catch (Exception e) {
                    EfunLogUtil.logE("获取AdvertisingId失败",e);
                }
            }
        }.start();
    }

    /**
     * 防止空对象重新请求
     * @return  advertisingId
     */
    public static String getAdvertisingId(Context context){
        // An empty cache means no fetch has succeeded yet, so the lookup is retried.
        if(!TextUtils.isEmpty(advertisingId)){
            return advertisingId;
        }
        try {
            advertisingId = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
        } catch (Exception e) {
            // On failure the field keeps its old value, so callers may get an empty string.
            EfunLogUtil.logE("获取AdvertisingId失败",e);
        }
        return  advertisingId;
    }
}
