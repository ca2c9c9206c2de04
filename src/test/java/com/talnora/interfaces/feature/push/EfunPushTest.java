/*
 * Tests EfunPush's guild and group reports to a push server and its local notifications, running
 * under ExampleApplication. The remote tests wrap the application in a Settings context that maps
 * efunDistributePreferredUrl to the PushServerStandIn's base URL. They wait through Answer until
 * the server's reply reaches the callback, then read back what the server stored per game code,
 * user, role and server code. The local tests use the application itself and check the alarm
 * EfunPush schedules, the notification the receiver posts when that alarm fires, cancelling, and
 * the due time after a boot broadcast.
 */
package com.talnora.interfaces.feature.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.meltalix.example.ExampleApplication;
import com.talnora.google.callback.EfunFirebaseCallback;
import com.talnora.google.localpush.EfunLocalPushEntity;
import com.talnora.google.localpush.EfunLocalReceiver;
import com.talnora.sdk.entrance.entity.EfunPushEntity;
import com.talnora.standin.PushServerStandIn;
import com.talnora.support.FirebaseStage;
import com.talnora.support.MainLooper;
import com.talnora.support.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Collections;
import java.util.concurrent.Callable;

/** Push on the game's Firebase, which its application start initialises (ExampleApplication). */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApplication.class)
public class EfunPushTest {

    /** Records the push server's answer. */
    static class Answer implements EfunFirebaseCallback {
        /**
         * volatile so that a value written by a callback on another thread is seen by the polling
         * in await.
         */
        volatile String success;
        volatile String failed;

        @Override
        public void onSuccess(String message) {
            success = message;
        }

        @Override
        public void onFailed(String message) {
            failed = message;
        }

        /**
         * Idles the main looper until either callback has fired; success and failure both end the
         * wait, and the assertions tell them apart.
         */
        void await() throws Exception {
            MainLooper.idleUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return success != null || failed != null;
                }
            });
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private PushServerStandIn server;
    private Context context;
    private final EfunPush push = new EfunPush();

    @Before
    public void setUp() throws Exception {
        server = new PushServerStandIn(0, "3f9c2a7d5e8b41c6a0d7e2f4b9c81a35").start();
        // Remote requests reach this server only through the base URL supplied in this map.
        context = new Settings(app, Collections.singletonMap("efunDistributePreferredUrl", server.baseUrl()));
    }

    @After
    public void tearDown() {
        server.stop();
        // Firebase is stopped for the application along with the server, at the end of each test.
        FirebaseStage.stop(app);
    }

    @Test
    public void guildPushIsReportedAndKeptPerRole() throws Exception {
        Answer joined = new Answer();
        push.efunPushTriggerGuild(context, guild("u1", "r1", "g9", true, joined));
        joined.await();
        assertEquals("guild state saved", joined.success);
        // The server stores guild id and state joined by a bar, so joining g9 gives "g9|1" and
        // leaving gives "|0".
        assertEquals("g9|1", server.guildOf("security", "u1", "r1", "s1"));
        // The guild state is also kept on the device for the role, so the same user and role read
        // back true.
        assertTrue(push.efunPushGuildState(context, guild("u1", "r1", "g9", true, null)));
        // Another role on this device does not inherit the guild push (and clears it).
        assertFalse(push.efunPushGuildState(context, guild("u2", "r2", "g9", true, null)));

        Answer left = new Answer();
        // Leaving sends an empty guild id with state false.
        push.efunPushTriggerGuild(context, guild("u1", "r1", "", false, left));
        left.await();
        assertEquals("|0", server.guildOf("security", "u1", "r1", "s1"));
        // After leaving, the device state for the role reads false even when asked with g9 and
        // true.
        assertFalse(push.efunPushGuildState(context, guild("u1", "r1", "g9", true, null)));
    }

    @Test
    public void activeGroupIsReported() throws Exception {
        Answer answer = new Answer();
        push.efunPushActiveGroup(context, new EfunPushEntity.BuildActiveGroup().setUserId("u1").setRoleId("r1")
                .setServerCode("s1").setGroupId("events").setCallback(answer).build());
        answer.await();
        assertEquals("group active", answer.success);
        // The group id is stored under the same game, user, role and server key.
        assertEquals("events", server.groupOf("security", "u1", "r1", "s1"));
    }

    @Test
    public void localPushIsScheduledPostedAndCancelled() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        EfunPushEntity daily = new EfunPushEntity.BuildLocal(new EfunLocalPushEntity.BuilderDelayedPush("daily")
                .setTitle("Energy").setBody("Your energy is full").setWaitTime(60).build()).build();
        // Taken before scheduling to bound the trigger: a wait of 60 must land between before +
        // 60000 and now + 60000 ms, so it counts seconds from scheduling.
        long before = System.currentTimeMillis();
        push.efunPushScheduleLocal(app, daily);
        // The alarm goes off (taken off the alarm list): the receiver posts the notification.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertTrue(alarm.triggerAtTime >= before + 60000L && alarm.triggerAtTime <= System.currentTimeMillis() + 60000L);

        // The alarm's PendingIntent holds the intent the receiver gets; calling onReceive directly
        // takes the place of the alarm firing.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        new EfunLocalReceiver().onReceive(app, fired);
        // The notification is posted under id 100, with the entity's title and body as its title
        // and text.
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(100);
        assertEquals("Energy", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your energy is full", notification.extras.getString(Notification.EXTRA_TEXT));

        // The first alarm was already taken off the list, so scheduling again leaves a single
        // alarm, which cancelling with the same entity removes.
        push.efunPushScheduleLocal(app, daily);
        assertEquals(1, alarms.getScheduledAlarms().size());
        push.efunPushCancelLocal(app, daily);
        assertNull(alarms.peekNextScheduledAlarm());
    }

    @Test
    public void localPushKeepsItsTimeAcrossAReboot() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        push.efunPushScheduleLocal(app, new EfunPushEntity.BuildLocal(new EfunLocalPushEntity.BuilderDelayedPush("daily")
                .setTitle("Energy").setBody("Your energy is full").setWaitTime(60).build()).build());
        long due = alarms.getNextScheduledAlarm().triggerAtTime;
        // After a boot broadcast the push is scheduled again at the same due time it had before,
        // not at a new wait from now.
        new EfunLocalReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(due, alarms.getNextScheduledAlarm().triggerAtTime);
    }

    /**
     * Every guild entity is on server s1; a null callback is passed where a test only reads the
     * state kept on the device.
     */
    private static EfunPushEntity guild(String userId, String roleId, String guildId, boolean state, EfunFirebaseCallback callback) {
        return new EfunPushEntity.BuildGuild().setUserId(userId).setRoleId(roleId).setServerCode("s1")
                .setGuildId(guildId).setState(state).setCallback(callback).build();
    }
}
