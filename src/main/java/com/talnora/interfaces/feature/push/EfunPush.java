package com.talnora.interfaces.feature.push;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.FirebaseApp;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.google.globalpush.EfunGlobalImpl;
import com.talnora.google.grouppush.EfunGroupImpl;
import com.talnora.google.guildpush.EfunGuildEntity;
import com.talnora.google.guildpush.EfunGuildImpl;
import com.talnora.google.localpush.EfunLocalPushEntity;
import com.talnora.google.localpush.EfunLocalPushImpl;
import com.talnora.push.utils.NotificationUtil;
import com.talnora.sdk.entrance.entity.EfunPushEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 推送：全局推送、公会推送、推送分组和本地推送。
 * The state lives in each template's SharedPreferences, so any new EfunPush (the SDK makes them
 * in several places) sees the same state.
 */
public class EfunPush {

    private static final String TAG = "EfunPush";
    /** Extra of the notification click and delete broadcasts (NotificationUtil). */
    private static final String EXTRA_RECEIVER_KEY = "EfunPushReceiverKey";
    /** Extra Firebase puts on the launch intent of a notification it showed itself. */
    private static final String EXTRA_FCM_MESSAGE_ID = "google.message_id";

    /**
     * The helpers keep their state in SharedPreferences, so each EfunPush instance sees what the
     * others wrote.
     */
    private final EfunGlobalImpl mGlobal = new EfunGlobalImpl();
    private final EfunGuildImpl mGuild = new EfunGuildImpl();
    private final EfunGroupImpl mGroup = new EfunGroupImpl();
    private final EfunLocalPushImpl mLocal = new EfunLocalPushImpl();

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        // Launching from a notification clears the stacked messages before anything else runs.
        clearIfFromPush(activity, activity.getIntent());
        // Without an initialised Firebase app, the global topic login is skipped.
        if (firebaseReady(activity)) {
            mGlobal.loginIn(activity, null);
        }
    }

    /** The game was brought to front by a push: the stacked push messages are read. */
    public void onNewIntent(Activity activity, Intent intent) {
        clearIfFromPush(activity, intent);
    }

    public void onChangeLanguage(Activity activity) {
        if (firebaseReady(activity)) {
            mGlobal.changeLanguage(activity, null);
            mGuild.changeLanguage(activity, null);
        }
    }

    /** The account leaves: its local pushes, guild and group pushes stop; global push stays. */
    public void onLogout(Activity activity) {
        // Global push is deliberately not logged out; it follows the device, not the account.
        mLocal.loginOut(activity, null);
        mGuild.loginOut(activity, null);
        mGroup.loginOut(activity, null);
    }

    /** A role came in: local pushes of another role are cancelled. */
    public void onLoginRole(Activity activity, EfunPushEntity entity) {
        if (entity == null) {
            return;
        }
        // This entity carries only the user, role and server ids that mLocal.loginIn compares
        // against.
        EfunLocalPushEntity user = new EfunLocalPushEntity.BuilderDelayedPush(null)
                .setUserId(entity.getUserId())
                .setRoleId(entity.getRoleId())
                .setServerCode(entity.getServerCode())
                .build();
        mLocal.loginIn(activity, user);
    }

    public void onLogin(Context context, EfunPushEntity entity) {
        // The entity may be null here; only its user id is logged, and nothing else reads it.
        EfunLogUtil.logI(TAG, "push login user:" + (entity == null ? null : entity.getUserId()));
        if (firebaseReady(context)) {
            mGlobal.loginIn(context, null);
        }
    }

    public boolean efunPushGlobalState(Context context) {
        return mGlobal.getGlobalNoticeState(context);
    }

    public void efunPushTriggerGlobal(Context context, EfunPushEntity entity) {
        if (entity == null) {
            EfunLogUtil.logE(TAG, "efunPushTriggerGlobal: entity is null");
            return;
        }
        // The state is passed through as given; nothing here validates it.
        mGlobal.setGlobalNoticeState(context, entity.getState());
    }

    public boolean efunPushGuildState(Context context, EfunPushEntity entity) {
        if (entity == null) {
            EfunLogUtil.logE(TAG, "efunPushGuildState: entity is null");
            return false;
        }
        return mGuild.getGuildNoticeState(context, toGuild(entity));
    }

    /** An empty guild id means the role left its guild. */
    public void efunPushTriggerGuild(Context context, EfunPushEntity entity) {
        if (entity == null) {
            EfunLogUtil.logE(TAG, "efunPushTriggerGuild: entity is null");
            return;
        }
        // The third argument is true when the guild id is empty, which marks leaving the guild.
        mGuild.setGuildNoticeState(context, toGuild(entity), TextUtils.isEmpty(entity.getGuildId()));
    }

    public void efunPushActiveGroup(Context context, EfunPushEntity entity) {
        if (entity == null) {
            EfunLogUtil.logE(TAG, "efunPushActiveGroup: entity is null");
            return;
        }
        mGroup.activeGroup(context, entity.getUserId(), entity.getRoleId(), entity.getServerCode(),
                entity.getGroupId(), entity.getCallback());
    }

    public void efunPushScheduleLocal(Context context, EfunPushEntity entity) {
        if (entity == null || entity.getLocalPush() == null) {
            EfunLogUtil.logE(TAG, "efunPushScheduleLocal: no local push");
            return;
        }
        mLocal.push(context, entity.getLocalPush());
    }

    /** Cancels the push under the entity's key, or each push of a looping entity. */
    public void efunPushCancelLocal(Context context, EfunPushEntity entity) {
        if (entity == null || entity.getLocalPush() == null) {
            EfunLogUtil.logE(TAG, "efunPushCancelLocal: no local push");
            return;
        }
        List<String> keys = new ArrayList<>();
        EfunLocalPushEntity localPush = entity.getLocalPush();
        // When the entity has loops, only the loop keys are cancelled and the entity's own key is
        // ignored.
        if (localPush.getLoops() != null && !localPush.getLoops().isEmpty()) {
            for (EfunLocalPushEntity loop : localPush.getLoops()) {
                keys.add(loop.getKey());
            }
        } else {
            keys.add(localPush.getKey());
        }
        for (String key : keys) {
            // Empty and unknown keys are skipped, so cancelling a push that is already gone does
            // nothing.
            if (!TextUtils.isEmpty(key) && mLocal.hasKey(context, key)) {
                mLocal.destoryNoticeByKey(context, key, true);
            }
        }
    }

    /**
     * The SDK's own lifecycle calls (start, login, language) keep the topics up to date only once
     * the game has initialised Firebase; until then there are no topics to keep.
     */
    private boolean firebaseReady(Context context) {
        // getApps returns an empty list until some FirebaseApp has been initialised.
        if (FirebaseApp.getApps(context).isEmpty()) {
            EfunLogUtil.logI(TAG, "Firebase not initialised, push topics left as they are");
            return false;
        }
        return true;
    }

    private EfunGuildEntity toGuild(EfunPushEntity entity) {
        return new EfunGuildEntity.Builder()
                .setUserId(entity.getUserId())
                .setRoleId(entity.getRoleId())
                .setServerCode(entity.getServerCode())
                .setGuildId(entity.getGuildId())
                .setGuildState(entity.getState())
                .setCallback(entity.getCallback())
                .build();
    }

    private void clearIfFromPush(Context context, Intent intent) {
        // Either extra marks a push launch: the first for the SDK's own notifications, the second
        // for Firebase-shown ones.
        if (intent == null || (!intent.hasExtra(EXTRA_RECEIVER_KEY) && !intent.hasExtra(EXTRA_FCM_MESSAGE_ID))) {
            return;
        }
        NotificationUtil.clearNotificationMessages();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The id comes from NotificationUtil, so it matches the notification that helper posts.
        manager.cancel(NotificationUtil.getNotifyId(context));
    }
}
