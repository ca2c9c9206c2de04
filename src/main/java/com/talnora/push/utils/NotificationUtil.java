/*
 * Posts status-bar notifications for push messages and keeps an in-memory list of the messages
 * posted since the list was last cleared, so that each new notification can summarise every
 * pending message. The three-argument pushNotification resolves an icon through getPushIconId and
 * an id through getNotifyId. Both read the manifest meta-data and fall back when it is absent. The
 * five-argument overload then records the message, chooses a single-message or multi-line style
 * from the list size, and posts under that id. Because getNotifyId returns the same id on each
 * call for a given manifest, each post replaces the previous notification instead of adding
 * another. The list is static state shared by all callers, and clearNotificationMessages is the
 * only thing that empties it.
 */
package com.talnora.push.utils;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.push.client.bean.NotificationMessage;

import java.util.ArrayList;

public class NotificationUtil {

    private static final String TAG = NotificationUtil.class.getName();

    /**
     * Fallback id used when the manifest has no non-zero notify id; since it is fixed, later
     * notifications overwrite earlier ones.
     */
    public static final int DEFULT_NOTIFY_ID = 100;

    /**
     * Process-wide list of posted messages in post order, created lazily and not synchronized; it
     * only grows until clearNotificationMessages is called.
     */
    private static ArrayList<NotificationMessage> notificationMessages;

    /**
     * Creates the list on first access, so callers always get a non-null list to read or append
     * to.
     */
    public static ArrayList<NotificationMessage> getNotificationMessages () {
        if (notificationMessages == null) {
            notificationMessages = new ArrayList<NotificationMessage>();
        }
        return notificationMessages;
    }

    /**
     * If the list was never created, it is left uncreated; the next getNotificationMessages call
     * creates it empty.
     */
    public static void clearNotificationMessages() {
        if (notificationMessages != null) {
            notificationMessages.clear();
        }
    }

    /**
     * Wraps the title and content in a NotificationMessage and appends it, so the inbox style
     * below can list its content later.
     */
    public static void saveNotificationMessage(String title, String content) {
        NotificationMessage notificationMessage = new NotificationMessage();
        notificationMessage.setTitle(title);
        notificationMessage.setContent(content);
        saveNotificationMessage(notificationMessage);
    }

    public static void saveNotificationMessage(NotificationMessage notificationMessage) {
        getNotificationMessages().add(notificationMessage);
    }

    public static void pushNotification(Context context, String title, String content) {
        int icon = NotificationUtil.getPushIconId(context);
        pushNotification(context, getNotifyId(context), title, content, icon);
    }

    /**
     * 推送
     */
    @SuppressLint("NewApi")
    public static void pushNotification(Context context, int notifyId, String title, String content, int icon) {

        // A zero icon id means no icon could be resolved; returning here records nothing and posts
        // nothing.
        if (icon == 0) {
            EfunLogUtil.logE("\u63a8\u9001icon\u627e\u4e0d\u5230");
            return;
        }

        // The message is saved before the style is chosen, so the size checks below already count
        // it. The first post after a clear sees a size of 1.
        saveNotificationMessage(title, content);

        EfunLogUtil.logI(TAG, "getNotificationMessages().size() : " + getNotificationMessages().size());

        NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Notification.Builder builder = new Notification.Builder(context);
        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setSmallIcon(icon);

        // Example: with one stored message, the expanded view shows that message's full text.
        // After three posts without a clear, the size is 3, the inbox title reads "3 new
        // messages:", and it shows one line per stored content, oldest first.
        if (getNotificationMessages().size() == 1) {
            // BigTextStyle and InboxStyle need API 16; on older devices the plain title and text
            // are used.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                Notification.BigTextStyle bigTextStyle = new Notification.BigTextStyle();
                bigTextStyle.bigText(content);
                bigTextStyle.setBigContentTitle(title);
                builder.setStyle(bigTextStyle);
            }
        } else if (getNotificationMessages().size() > 1) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                Notification.InboxStyle style = new Notification.InboxStyle();
                style.setBigContentTitle( getNotificationMessages().size() +" new messages:");
                for (int i = 0; i < getNotificationMessages().size(); i++) {
                    style.addLine(getNotificationMessages().get(i).getContent());
                }
                builder.setStyle(style);
            }
        }
        builder.setAutoCancel(true);
        builder.setLights(0xff00ff00, 300, 1000);

        builder.setDefaults(Notification.DEFAULT_ALL);

        // The count shown with the notification equals the number of stored messages, not the
        // number of posts since it was last shown.
        builder.setNumber(getNotificationMessages().size());

        // The broadcast is limited to this app's package, and the extra value 5 tells the receiver
        // it was a dismissal; the click intent below uses 6.
        Intent deleteIntent = new Intent("com.talnora.delete.notification.action");
        deleteIntent.setPackage(context.getPackageName());
        deleteIntent.putExtra("EfunPushReceiverKey", 5);
        // Both pending intents use request code 0, but their actions differ, so they stay
        // separate. FLAG_UPDATE_CURRENT reuses an existing one and refreshes its extras.
        PendingIntent deletePendingIntent = PendingIntent.getBroadcast(context, 0, deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setDeleteIntent(deletePendingIntent);

        Intent clickIntent = new Intent("com.talnora.click.notification.action");
        clickIntent.setPackage(context.getPackageName());
        clickIntent.putExtra("EfunPushReceiverKey", 6);
        PendingIntent clickPendingIntent = PendingIntent.getBroadcast(context, 0, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(clickPendingIntent);

        // API 26 and above require a channel. Creating a channel that already exists with the same
        // id keeps its earlier user-visible settings, so later changes to lights or vibration here
        // only apply on a fresh install.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel("efun_notify_channel", "new message", importance);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.enableVibration(true);
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            mNotifyMgr.createNotificationChannel(mChannel);
            builder.setChannelId("efun_notify_channel");
        }

        // The notification is only built and posted on API 16+. Below that, the message is still
        // saved to the list but nothing appears.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            Notification notification = builder.build();
            mNotifyMgr.notify(notifyId, notification);
        }

    }

    /**
     * 用默认浏览打开网页，打开失败没有提示。
     */
    public static void openBrowser(Context context, String url) {
        // Returns silently for a null or empty url. Any failure to start the activity, such as no
        // app handling the uri, is caught and only printed.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK lets this start from a non-Activity context, such as an application or
            // receiver context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取推送icon
     */
    public static int getPushIconId(Context context) {
        // Resolves the small icon in three steps, stopping at the first non-zero id: the firebase
        // default-notification-icon meta-data entry, then a drawable named efun_pushnotification,
        // then the app's own launcher icon.
        int icon = 0;
        try {
            ApplicationInfo applicationInfo = context
                    .getPackageManager().getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            if (applicationInfo.metaData != null) {
                // 在meta-data配置icon
                icon = applicationInfo.metaData.getInt("com.google.firebase.messaging.default_notification_icon");
            } else {
                EfunLogUtil.logI(TAG, "\u5f53\u524d\u5e94\u7528\u6ca1\u6709\u5728meta-data\u914d\u7f6e");
            }
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }

        // 没有在meta-data配置icon，查找efun_pushnotification
        if (icon == 0) {
            icon = EfunResourceUtil.findDrawableIdByName(context, "efun_pushnotification");
            EfunLogUtil.logI(TAG, "\u6ca1\u6709\u5728meta-data\u914d\u7f6eicon\uff0c\u67e5\u627edrawable\u7684efun_pushnotification");
        }

        // 没有找到efun_pushnotification，使用应用icon
        if (icon == 0) {
            // The app icon is the last fallback; pushNotification only skips posting when even
            // this is 0.
            icon = context.getApplicationInfo().icon;
            EfunLogUtil.logI(TAG, "\u6ca1\u6709\u627e\u5230efun_pushnotification\u63a8\u9001icon\uff0c\u4f7f\u7528\u5e94\u7528icon : " + icon);
        }
        return icon;
    }

    /**
     * Reads the notify id from meta-data key com.talnora.message.default_notify_id and returns
     * DEFULT_NOTIFY_ID (100) when it is missing, not an int, or the package lookup fails.
     */
    public static int getNotifyId(Context context) {
        int id = 0;
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (applicationInfo.metaData != null) {
                // 在meta-data配置notify id
                id = applicationInfo.metaData.getInt("com.talnora.message.default_notify_id");
            } else {
                EfunLogUtil.logI(TAG, "\u5f53\u524d\u5e94\u7528\u6ca1\u6709\u5728meta-data\u914d\u7f6e");
            }
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        // Zero doubles as "not configured", so a manifest value of 0 cannot be used as the id and
        // becomes 100.
        if (id == 0) {
            EfunLogUtil.logI(TAG,"\u6ca1\u6709\u5728meta-data\u914d\u7f6enotify id\uff0c\u4f7f\u7528\u9ed8\u8ba4 : " + DEFULT_NOTIFY_ID);
            id = DEFULT_NOTIFY_ID;
        }
        return id;
    }

}
