/*
 * Handles the notification's click and delete broadcasts, which an int extra tells apart. Both
 * clear the stacked messages, and a click then relaunches the app's launcher activity.
 */
package com.talnora.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.push.utils.NotificationUtil;

/**
 * Clicks on and swipes of the push notification (NotificationUtil's broadcasts
 * com.talnora.click.notification.action / com.talnora.delete.notification.action): either way the
 * stacked messages are read; a click also opens the game.
 */
public class EfunNotificationReceiver extends BroadcastReceiver {

    static final String EXTRA_RECEIVER_KEY = "EfunPushReceiverKey";
    static final int TYPE_DELETE = 5;
    static final int TYPE_CLICK = 6;

    @Override
    public void onReceive(Context context, Intent intent) {
        int type = intent.getIntExtra(EXTRA_RECEIVER_KEY, 0);
        EfunLogUtil.logD("EfunNotificationReceiver", "type:" + type);
        // A missing extra reads as 0 and is ignored, like any value other than 5 or 6.
        if (type != TYPE_DELETE && type != TYPE_CLICK) {
            return;
        }
        NotificationUtil.clearNotificationMessages();
        if (type == TYPE_CLICK) {
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (launch == null) {
                return;
            }
            // NEW_TASK is required to start an activity from a receiver's Context; SINGLE_TOP
            // reuses the activity when it is already on top.
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            launch.putExtra(EXTRA_RECEIVER_KEY, TYPE_CLICK);
            context.startActivity(launch);
        }
    }
}
