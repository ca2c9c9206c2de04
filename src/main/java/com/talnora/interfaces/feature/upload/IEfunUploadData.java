/*
 * Contract for uploading a user's Facebook data from an Activity.
 */
package com.talnora.interfaces.feature.upload;

import android.app.Activity;

import com.talnora.sdk.entrance.entity.EfunFBUploadDataEntity;

/**
 * 数据上传
 */
public interface IEfunUploadData {
    void uploadFBData(Activity activity, EfunFBUploadDataEntity efunFBUploadDataEntity);
}
