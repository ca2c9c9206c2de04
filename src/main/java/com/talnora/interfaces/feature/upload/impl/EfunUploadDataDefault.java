package com.talnora.interfaces.feature.upload.impl;

import android.app.Activity;

import com.talnora.core.callback.EfunHttpRequestCallback;
import com.talnora.core.db.EfunDatabase;
import com.talnora.core.http.EfunHttpRequest;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunStringUtil;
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
        String gameCode = EfunResConfiguration.getGameCode(activity);
        String userId = entity == null || entity.getUserId() == null ? "" : entity.getUserId();
        String timestamp = String.valueOf(System.currentTimeMillis());
        new EfunHttpRequest.Builder().context(activity)
                .url(EfunResConfiguration.getFBPreferredUrl(activity), EfunResConfiguration.getFBSpareUrl(activity), "fb_uploadData.shtml")
                .postJson(false)
                .param("gameCode", gameCode)
                .param("userId", userId)
                .param("fbId", EfunDatabase.getSimpleString(activity, "Efun.db", "fb_id"))
                .param("businessIds", EfunDatabase.getSimpleString(activity, "Efun.db", "facebook_business_ids"))
                .param("timestamp", timestamp)
                .param("signature", EfunStringUtil.toMd5(EfunResConfiguration.getAppKey(activity) + timestamp + gameCode + userId, false))
                .callback(String.class, new EfunHttpRequestCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        EfunLogUtil.logD(TAG, "fb data sent: " + result);
                    }

                    @Override
                    public void onFailed(String message) {
                        EfunLogUtil.logE(TAG, "fb data not sent: " + message);
                    }

                    @Override
                    public void onCancelled() {
                    }
                })
                .build().execute();
    }
}
