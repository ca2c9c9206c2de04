package com.talnora.google.localpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.google.message.EfunMessageParse;

/**
 * Fires the local pushes EfunLocalPushImpl schedules: posts the notification, then schedules the
 * next one of a looping push or forgets a single one. After a reboot (alarms are lost then) it
 * schedules the stored pushes again.
 */
public class EfunLocalReceiver extends BroadcastReceiver {

    static final String ACTION_NOTICE = "com.egame.local.NOTICE";

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent counts as having no action, so nothing is done.
        String action = intent == null ? null : intent.getAction();
        EfunLogUtil.logD("EfunLocalReceiver", "action:" + action);
        if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {
            new EfunLocalPushImpl().deviceRestar(context);
        } else if (ACTION_NOTICE.equals(action)) {
            String key = intent.getStringExtra(EfunLocalPushImpl.INTENT_KEY);
            String title = intent.getStringExtra(EfunLocalPushImpl.INTENT_TITLE);
            String body = intent.getStringExtra(EfunLocalPushImpl.INTENT_BODY);
            boolean isLooper = intent.getBooleanExtra(EfunLocalPushImpl.INTENT_ISLOOPER, false);
            // The notification is posted before the key is checked. A push without a key is still
            // shown; it is just neither rescheduled nor forgotten.
            new EfunMessageParse().consumerData(context, true, title, body, null);
            if (TextUtils.isEmpty(key)) {
                return;
            }
            EfunLocalPushImpl localPush = new EfunLocalPushImpl();
            // A missing extra reads as false, so such a push is treated as a single one.
            if (isLooper) {
                localPush.looperNext(context, key);
            } else {
                // The alarm has fired, so only the stored record is dropped.
                localPush.destoryNoticeByKey(context, key, false);
            }
        }
    }
}
