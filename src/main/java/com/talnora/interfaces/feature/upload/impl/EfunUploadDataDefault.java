package com.talnora.interfaces.feature.upload.impl;

import android.app.Activity;

import com.talnora.ads.event.EfunEvent;
import com.talnora.core.db.EfunDatabase;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.interfaces.feature.upload.IEfunUploadData;
import com.talnora.sdk.entrance.entity.EfunFBUploadDataEntity;

/**
 * Uploads the user's Facebook ids (the app-scoped id and the business ids the login kept in
 * Efun.db) to the FB server: POST "fb_uploadData.shtml".
 */
public class EfunUploadDataDefault implements IEfunUploadData {

    private static final String TAG = "EfunUploadDataDefault";

    @Override
    public void uploadFBData(Activity activity, EfunFBUploadDataEntity entity) {
        // A null entity or user id becomes the empty string, so the upload still goes out.
        String userId = entity == null || entity.getUserId() == null ? "" : entity.getUserId();
        // Both ids are read from Efun.db when the call runs. No other field of the entity is sent.
        EfunEvent.signedPost(activity, EfunResConfiguration.getFBPreferredUrl(activity), EfunResConfiguration.getFBSpareUrl(activity),
                "fb_uploadData.shtml", userId, TAG, "fb data")
                .param("fbId", EfunDatabase.getSimpleString(activity, "Efun.db", "fb_id"))
                .param("businessIds", EfunDatabase.getSimpleString(activity, "Efun.db", "facebook_business_ids"))
                .build().execute();
    }
}
