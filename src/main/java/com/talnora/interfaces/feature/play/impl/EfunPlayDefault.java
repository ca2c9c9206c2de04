/*
 * Sends a review request to EfunGoogleProxy and, once the proxy reports completion, tells the
 * caller's EfunReviewCallback, if one was set.
 */
package com.talnora.interfaces.feature.play.impl;

import android.app.Activity;

import com.talnora.google.EfunGoogleProxy;
import com.talnora.google.callback.ReviewCallback;
import com.talnora.interfaces.common.EfunBaseDelegate;
import com.talnora.interfaces.feature.play.IEfunPlay;
import com.talnora.sdk.callback.EfunReviewCallback;
import com.talnora.sdk.entrance.entity.EfunReviewEntity;

/**
 * Google Play 功能默认实现类
 */

public class EfunPlayDefault extends EfunBaseDelegate implements IEfunPlay {

    @Override
    public void init(Activity context) {
    }

    @Override
    public void review(Activity activity, EfunReviewEntity reviewEntity) {
        // reviewEntity must be non-null, since it is dereferenced here; a null callback means
        // completion is silently ignored. The local is final so the anonymous ReviewCallback can
        // capture it.
        final EfunReviewCallback callback = reviewEntity.getReviewCallback();
        EfunGoogleProxy.review(activity, new ReviewCallback() {
            @Override
            public void onComplete() {
                if (null != callback) {
                    callback.complete();
                }
            }
        });
    }
}
