/*
 * Checks where a tracking event lands when it goes through EfunTrack and EfunEventMgr: Firebase's
 * logged events, Adjust's tracked tokens, and HTTP requests to the event-log and role endpoints of
 * a local PushServerStandIn. setUp points the SettingsActivity's two ads URLs at that server
 * before it builds the activity, so the SDK's requests reach it. tearDown clears those URLs and
 * stops the server. Requests are awaited by running the main looper until one with the matching
 * path and "event" parameter has arrived.
 */
package com.talnora.interfaces.feature.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.adjust.sdk.Adjust;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.talnora.ads.adjust.EfunAdjustProxy;
import com.talnora.interfaces.common.EfunDataCenter;
import com.talnora.interfaces.feature.track.util.EfunEventMgr;
import com.talnora.sdk.entrance.entity.EfunTrackingEventEntity;
import com.talnora.standin.PushServerStandIn;
import com.talnora.standin.StandInServer;
import com.talnora.support.MainLooper;
import com.talnora.support.SettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EfunTrackTest {

    private PushServerStandIn server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server take a free port, so baseUrl() is read only after start() and
        // gives the real address.
        server = new PushServerStandIn(0, "3f9c2a7d5e8b41c6a0d7e2f4b9c81a35").start();
        // Both the preferred and the spare ads URL lead to the same server, so whichever one the
        // SDK picks, the request is recorded.
        SettingsActivity.STRINGS.put("efunAdsPreferredUrl", server.baseUrl());
        SettingsActivity.STRINGS.put("efunAdsSpareUrl", server.baseUrl());
        // The activity is built only after STRINGS is filled, so the SDK reads the server's URL
        // from the activity's resources.
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // STRINGS is static and shared by every SettingsActivity, and Robolectric keeps statics
        // between tests, so the URLs are cleared here.
        SettingsActivity.STRINGS.clear();
        server.stop();
    }

    @Test
    public void eventGoesToTheChannelsItsBitsSelect() throws Exception {
        EfunTrack track = new EfunTrack();
        // init comes before trackingEvent.
        track.init(activity);
        int firebaseEvents = FirebaseAnalytics.getInstance(activity).getLoggedEvents().size();
        // The channel flags are OR'd together, so this one event is sent to all three channels at
        // once.
        track.trackingEvent(activity, new EfunTrackingEventEntity.TrackingEventBuilder("upgradeRole")
                .setUserId("u1").setRoleInfo("r1", "Hero", "10").setServerInfo("s1", "Server 1")
                .setTrackingChannel(EfunTrackingEventEntity.TRACK_CHANNEL_FIREBASE
                        | EfunTrackingEventEntity.TRACK_CHANNEL_ADJUST | EfunTrackingEventEntity.TRACK_CHANNEL_EFUN)
                .build());

        List<String> firebase = FirebaseAnalytics.getInstance(activity).getLoggedEvents();
        // The game's "upgradeRole" event reaches Firebase as "level_up".
        assertEquals("level_up", firebase.get(firebase.size() - 1));
        assertEquals(firebaseEvents + 1, firebase.size());
        // Adjust: the level event's token from the game's event table (efunad_android_<gameCode>.json).
        List<String> adjust = Adjust.getTrackedEventTokens();
        assertEquals("upgr4d", adjust.get(adjust.size() - 1));
        // The event log and the ads server both get it.
        StandInServer.Request log = awaitRequest("/event_logEvent.shtml", "upgradeRole");
        // "10" is the level passed as the third argument of setRoleInfo.
        assertEquals("10", log.params().get("roleLevel"));
        StandInServer.Request role = awaitRequest("/ads_roleEvent.shtml", "upgradeRole");
        assertEquals("role", role.params().get("category"));
        assertEquals("r1", role.params().get("roleId"));
    }

    @Test
    public void roleLoginAndLogoutAreTracked() throws Exception {
        // Adjust is started by EfunTrack.init (game setting efunIsAdjust).
        EfunAdjustProxy.getInstance().initAdjust(activity);
        // The login info comes first because the loginRole request must carry userId "u1".
        EfunDataCenter.getInstance().setLoginInfo("u1", "", "1700000000000", "sign");
        EfunDataCenter.getInstance().cacheRoleInfo("s1", "Server 1", "r1", "Hero", "10");
        // Ends in the logged-out state whatever was reported before (a repeat is not reported).
        EfunEventMgr.roleEvent(activity, false);
        EfunDataCenter.getInstance().cacheRoleInfo("s1", "Server 1", "r1", "Hero", "10");

        EfunEventMgr.roleEvent(activity, true);
        StandInServer.Request login = awaitRequest("/ads_roleEvent.shtml", "loginRole");
        assertEquals("u1", login.params().get("userId"));
        List<String> firebase = FirebaseAnalytics.getInstance(activity).getLoggedEvents();
        assertEquals("login", firebase.get(firebase.size() - 1));

        EfunEventMgr.roleEvent(activity, false);
        awaitRequest("/ads_roleEvent.shtml", "logoutRole");
        // A logout leaves the user info with no role id.
        assertNull(EfunDataCenter.getInstance().getUserInfo().getRoleId());
        assertTrue(Adjust.getTrackedEventTokens().contains("l0g0ut"));
    }

    /**
     * Finds the last request whose path ends with path and whose "event" parameter equals event.
     */
    private StandInServer.Request awaitRequest(String path, String event) throws Exception {
        return MainLooper.awaitRequest(server.server(), path, "event", event);
    }
}
