package com.talnora.google;

import android.content.Context;
import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.google.message.EfunMessageParse;
import com.talnora.google.tokenmanager.EfunFirebaseFlushManager;

import java.util.Map;

/**
 * Receives Firebase Cloud Messaging: keeps the device token (in memory and in the
 * "Efun_firebase_token" preferences) and turns incoming messages into notifications.
 */
public class EfunFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "EfunFirebaseMessaging";
    private static final String SP_NAME = "Efun_firebase_token";
    private static final String SP_TOKEN = "token";

    /**
     * volatile: written from the messaging service and read from other threads.
     */
    private static volatile String sToken;

    /**
     * @return the known token, or null; with a null context only a token seen in this process
     */
    public static String getToken_2(Context context) {
        // An empty field falls back to the preferences. A token found there is cached for later
        // calls.
        if (!TextUtils.isEmpty(sToken) || context == null) {
            return sToken;
        }
        String token = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(SP_TOKEN, null);
        if (!TextUtils.isEmpty(token)) {
            sToken = token;
        }
        return sToken;
    }

    public static boolean hasToken(Context context) {
        return !TextUtils.isEmpty(getToken_2(context));
    }

    public static void saveToken(Context context, String token) {
        sToken = token;
        // commit() writes synchronously, so the token is on disk before this returns.
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putString(SP_TOKEN, token).commit();
    }

    @Override
    public void onNewToken(String token) {
        EfunLogUtil.logI(TAG, "new firebase token: " + token);
        saveToken(this, token);
        // Saved first, so getToken_2 already returns the new token while it is being sent.
        EfunFirebaseFlushManager.getInstance().flushToken(getApplicationContext(), token);
    }

    /**
     * A message with a notification part gives title and body from it; a data-only message from
     * its "title" and "body" entries.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Empty for a message with no data part.
        Map<String, String> data = remoteMessage.getData();
        String title = null;
        String body = null;
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        if (notification != null) {
            title = notification.getTitle();
            body = notification.getBody();
        }
        EfunLogUtil.logI(TAG, "message from " + remoteMessage.getFrom() + " data:" + data);
        // With no notification part, title and body stay null and only the data is passed on.
        new EfunMessageParse().consumerData(this, false, title, body, data);
    }
}
