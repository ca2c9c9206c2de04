/*
 * Entry point for data upload. Each uploadFBData call asks EfunUploadDataFactory for a delegate
 * chosen from the activity and entity, stores it, and passes the same arguments on to it.
 */
package com.talnora.interfaces.feature.upload;

import android.app.Activity;

import com.talnora.interfaces.common.EfunBaseDelegate;
import com.talnora.sdk.entrance.entity.EfunFBUploadDataEntity;

/**
 * <h1>数据上传API</h1>
 */
public class EfunUploadData extends EfunBaseDelegate implements IEfunUploadData {
    /**
     * Holds the delegate from the latest uploadFBData call. It is replaced on every call.
     */
    private IEfunUploadData mEfunUploadDataDelegate;

    @Override
    public void init(Activity activity) {

    }

    @Override
    public void uploadFBData(Activity activity, EfunFBUploadDataEntity efunFBUploadDataEntity) {
        // Feature: Delegate实现——适配渠道实现
        mEfunUploadDataDelegate = EfunUploadDataFactory.getInstance().create(activity, efunFBUploadDataEntity);
        mEfunUploadDataDelegate.uploadFBData(activity, efunFBUploadDataEntity);
    }
}
