/*
 * Builds a Facebook share entity that carries local pictures only.
 */
package com.talnora.interfaces.feature.share.util;

import android.graphics.Bitmap;

import com.talnora.sdk.callback.EfunShareCallback;
import com.talnora.sdk.entrance.constant.EfunShareType;
import com.talnora.sdk.entrance.entity.EfunShareEntity;

/**
 * Facebook 分享参数的便捷构造
 */
public class EfunFacebookShare {

    /**
     * Facebook 本地图片分享：只带图片与回调，其余内容为空。
     */
    public static EfunShareEntity getFBLocalPicShareEntity(Bitmap[] bitmaps, EfunShareCallback callback) {
        // Only the type, the bitmaps, the true flag and the callback are set; every other argument
        // is null.
        return new EfunShareEntity(EfunShareType.EFUN_SHARE_FACEBOOK, null, null, null, null, null,
                bitmaps, true, null, null, null, callback);
    }
}
