/*
 * Shows an app rating prompt. init starts the comment entrance only when the configuration enables
 * app comments. showCommentView runs only on the main thread, gets an IEfunAppComment from
 * EfunAppCommentFactory and passes the entity on to it.
 */
package com.talnora.interfaces.feature.appcomment;

import android.app.Activity;

import com.talnora.krappcomment.AppCommentEntrance;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.interfaces.common.EfunBaseDelegate;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.sdk.entrance.entity.EfunAppCommentEntity;

public class EfunAppComment extends EfunBaseDelegate implements IEfunAppComment {

    private IEfunAppComment efunAppComment;

    @Override
    public void init(Activity activity) {
        if (EfunConfigUtil.hasAppComment(activity)) {
            EfunLogUtil.logD("EfunAppComment init");
            AppCommentEntrance.getInstance().init(activity);
        }
    }

    @Override
    public void showCommentView(Activity activity, EfunAppCommentEntity entity) {

        if (!isMainThread()) {
            showMsg(activity);
            return;
        }
        // A new implementation is created on each call, and the factory does not use the entity
        // when it chooses the class.
        efunAppComment = EfunAppCommentFactory.getInstance().create(activity, entity);
        efunAppComment.showCommentView(activity, entity);

    }
}
