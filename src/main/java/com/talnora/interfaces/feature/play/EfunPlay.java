/*
 * Delegates Play features: init installs EfunPlayDefault, and review forwards a request only when
 * both arguments are non-null and the call is on the main thread.
 */
package com.talnora.interfaces.feature.play;

import android.app.Activity;

import com.talnora.interfaces.common.EfunBaseDelegate;
import com.talnora.interfaces.feature.play.impl.EfunPlayDefault;
import com.talnora.sdk.entrance.entity.EfunReviewEntity;

/**
 * Google Play 功能托管
 **/

public class EfunPlay extends EfunBaseDelegate implements IEfunPlay {

    private IEfunPlay mEfunPlay;

    @Override
    public void init(Activity context) {
        // review dereferences this field, so init must run first.
        mEfunPlay = new EfunPlayDefault();
    }

    @Override
    public void review(Activity activity, EfunReviewEntity reviewEntity) {
        if (null == activity || null == reviewEntity) {
            return;
        }

        // An off-main-thread call shows a message and drops the request.
        if (!isMainThread()) {
            showMsg(activity);
            return;
        }

        mEfunPlay.review(activity, reviewEntity);
    }
}
