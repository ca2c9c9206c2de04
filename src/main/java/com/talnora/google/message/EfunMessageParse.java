package com.talnora.google.message;

import android.content.Context;
import android.text.TextUtils;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.push.utils.NotificationUtil;

import java.util.Map;

/**
 * Turns a push (a local one, or a Firebase message) into a notification.
 */
public class EfunMessageParse {

    private static final String TAG = "EfunMessageParse";
    private static final String KEY_TITLE = "title";
    private static final String KEY_BODY = "body";

    /**
     * @param isLocal true for a local push, whose title and body are given; for a Firebase message
     *                a missing title or body is taken from the data entries "title" and "body"
     * @param data    the Firebase message's data, null for a local push
     */
    public void consumerData(Context context, boolean isLocal, String title, String body, Map<String, String> data) {
        // The fallback applies only to Firebase messages that carry data. A local push's empty
        // title or body stays empty.
        if (!isLocal && data != null) {
            if (TextUtils.isEmpty(title)) {
                title = data.get(KEY_TITLE);
            }
            if (TextUtils.isEmpty(body)) {
                body = data.get(KEY_BODY);
            }
        }
        // A push with nothing to show posts no notification.
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(body)) {
            EfunLogUtil.logI(TAG, "push without title and body, nothing shown");
            return;
        }
        // Null parts become "", so a push with only one part is still shown. Example: title "Hi"
        // and body null post ("Hi", "").
        NotificationUtil.pushNotification(context, title == null ? "" : title, body == null ? "" : body);
    }
}
