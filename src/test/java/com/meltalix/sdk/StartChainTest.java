/*
 * Starts ExampleHostActivity through a StartStage before each test and drives the SDK as a game
 * would, with string commands to CoreSDKManager for BaseModel and SystemModel. The tests check
 * return values, messages collected on the stage, requests reaching local servers, the floating
 * platform area and started activities. A helper hands back an account and reports a role, and
 * most tests run it first. Results that come later are awaited by idling the main looper until a
 * condition holds.
 */
package com.meltalix.sdk;

import static com.talnora.support.LoginPages.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.meltalix.example.ExampleApplication;
import com.meltalix.example.ExampleHostActivity;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.interfaces.common.EfunDataCenter;
import com.talnora.os.sdk.google.BillingActivity;
import com.talnora.os.ui.PageContainer;
import com.talnora.os.ui.view.EfunLoginView;
import com.talnora.os.ui.view.IndexView;
import com.talnora.standin.LoginServerStandIn;
import com.talnora.standin.StandInServer;
import com.talnora.support.LoginPages;
import com.talnora.support.MainLooper;
import com.talnora.support.PlatformStage;
import com.talnora.support.StartStage;
import com.talnora.support.StartedActivities;

import epd.floating.view.FloatingArea;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Each job run from the start: the example host (the game's player activity) starts the SDK through
 * CoreSDKManager, and the game's commands go through CoreSDKManager and BaseModel to the delegates
 * and the stand-ins; results come back as the messages BaseModel sends.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApplication.class)
public class StartChainTest {

    /**
     * JSON fragment for the role, spliced into report bodies so every report names server s1 and
     * role r1.
     */
    private static final String ROLE = "\"zoneId\":\"s1\",\"zoneName\":\"Server 1\",\"roleId\":\"r1\",\"roleName\":\"Hero\"";

    private StartStage stage;
    private Activity host;

    @Before
    public void start() throws Exception {
        stage = new StartStage();
        host = stage.startHost(ExampleHostActivity.class);
    }

    @After
    public void stop() {
        stage.close();
    }

    /**
     * Idling the main looper after each command lets work posted by the call run before the caller
     * asserts.
     */
    private String call(String model, String method, String json) {
        String result = CoreSDKManager.invokeRetString(model, method, json);
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    private void awaitMessage(final String message) throws Exception {
        MainLooper.idleUntil(() -> stage.messages.contains(message));
    }

    /** The game has a player on a role: the account handed back (loginVerify) and the role reported. */
    private void roleLoggedIn() throws Exception {
        call("BaseModel", "loginVerify", "{\"userId\":10086,\"eve\":\"login\",\"expired\":\"1900000000000\","
                + "\"accessToken\":\"t1\",\"sign\":\"sign-10086\",\"timestamp\":\"1700000000000\"}");
        call("BaseModel", "loginReport", "{" + ROLE + ",\"roleLevel\":\"10\"}");
    }

    @Test
    public void startRunsInitialThroughEveryDelegate() throws Exception {
        // the login delegate (market AE) asked the account server for its switches
        MainLooper.awaitRequest(stage.login.server(), "switch/unifySwitch.shtml", "typeNames", "login");
        // Before any login, getToken and getGame answer with empty strings, while an unknown model
        // yields null instead of an error.
        assertEquals("", call("BaseModel", "getToken", "{}"));
        assertEquals("", call("BaseModel", "getGame", "{}"));
        assertNull(call("NoModel", "getToken", "{}"));
    }

    @Test
    public void systemModelAnswersTheDevicesState() {
        // Battery level, battery state and Android id are compared as exact strings; the CPU
        // count, read through invokeRetInt, only has to be positive.
        assertEquals("80", call("SystemModel", "getBatteryLevel", "{}"));
        assertEquals("1", call("SystemModel", "getBatteryState", "{}"));
        assertEquals("5f3a9c0d2b7e4a61", call("SystemModel", "getAndroidId", "{}"));
        assertTrue(CoreSDKManager.invokeRetInt("SystemModel", "getCpuCount", "{}") > 0);
    }

    @Test
    public void loginOnTheAccountScreenThenTheGameServerGivesTheAccount() throws Exception {
        // The account is registered on the login server first, so the typed name and password are
        // accepted.
        LoginServerStandIn.Account account = stage.login.addAccount("player01", "secret1");
        call("BaseModel", "login", "{}");
        // login starts PageContainer. The next started activity is opened as one, and the looper
        // is idled so its first page is in place.
        PageContainer page = StartedActivities.open(shadowOf(host).getNextStartedActivity(), PageContainer.class);
        shadowOf(Looper.getMainLooper()).idle();
        IndexView index = view(page, "index_fragment");
        // Tapping through the index page leads to the name-and-password page, efun_login_fragment.
        LoginPages.tap(index.getBtnEfunLogin(), index.getBtnEfun());
        shadowOf(Looper.getMainLooper()).idle();
        EfunLoginView screen = view(page, "efun_login_fragment");
        screen.getEtAccount().setText("player01");
        screen.getEtPassword().setText("secret1");
        screen.getBtnLogin().performClick();
        awaitMessage("loginSuccess");

        String token = call("BaseModel", "getToken", "{}");
        // The returned token must belong to the same account on the login server, and getAccount
        // must report that user id.
        assertEquals(account.userId, stage.login.userIdOf(token));
        JSONObject answer = new JSONObject(call("BaseModel", "getAccount", "{}"));
        assertEquals(account.userId, answer.getString("userId"));

        // the game hands the account back to the SDK
        call("BaseModel", "loginVerify", answer.toString());
        // After loginVerify with that answer, getGuid returns the user id and the stored sign
        // equals the one in the answer.
        assertEquals(account.userId, call("BaseModel", "getGuid", "{}"));
        assertEquals(answer.getString("sign"), EfunDataCenter.getInstance().getUserInfo().getSign());
    }

    @Test
    public void loginReportShowsThePlatformForTheRole() throws Exception {
        roleLoggedIn();
        // A null key and value await any member_getMemberInfo request; its uid must be the user
        // given to loginVerify.
        StandInServer.Request member = MainLooper.awaitRequest(stage.platform.server(), "member_getMemberInfo.shtml", null, null);
        assertEquals("10086", member.params().get("uid"));
        MainLooper.idleUntil(() -> PlatformStage.find(FloatingArea.class) != null);
        assertEquals("r1", EfunDataCenter.getInstance().getUserInfo().getRoleId());
    }

    @Test
    public void createRoleReportLogsTheEvent() throws Exception {
        roleLoggedIn();
        call("BaseModel", "createRoleReport", "{" + ROLE + ",\"roleLevel\":\"1\"}");
        // createRoleReport is checked through the event log request on the push server, with event
        // createdRole and server s1.
        StandInServer.Request log = MainLooper.awaitRequest(stage.push.server(), "/event_logEvent.shtml", "event", "createdRole");
        assertEquals("s1", log.params().get("serverCode"));
    }

    @Test
    public void trackRoleEventGoesToTheChannelsItNames() throws Exception {
        roleLoggedIn();
        // Events are counted before the call, so the check needs exactly one new Firebase event,
        // level_up, whatever the start logged.
        int logged = FirebaseAnalytics.getInstance(host).getLoggedEvents().size();
        call("BaseModel", "trackRoleEvent", "{\"roleEvent\":\"upgradeRole\"," + ROLE + ",\"roleLevel\":\"11\"}");
        List<String> firebase = FirebaseAnalytics.getInstance(host).getLoggedEvents();
        assertEquals(logged + 1, firebase.size());
        assertEquals("level_up", firebase.get(firebase.size() - 1));
        // The same roleEvent also reaches the push server's event log, carrying the new role level
        // 11.
        assertEquals("11", MainLooper.awaitRequest(stage.push.server(), "/event_logEvent.shtml", "event", "upgradeRole").params().get("roleLevel"));
    }

    @Test
    public void setLanguageChangesTheSdksLanguageAndShowsThePlatformAgain() throws Exception {
        roleLoggedIn();
        // Language 3 must switch the SDK's language to de_DE and bring the floating area back.
        call("BaseModel", "setLanguage", "{\"gamelanguage\":\"3\"}");
        assertEquals("de_DE", EfunResConfiguration.getLanguage(host));
        MainLooper.idleUntil(() -> PlatformStage.find(FloatingArea.class) != null);
    }

    @Test
    public void logoutIsReported() throws Exception {
        roleLoggedIn();
        call("BaseModel", "logout", "{}");
        awaitMessage("logout");
        // Once logout is reported, the floating area must be gone.
        assertNull(PlatformStage.find(FloatingArea.class));
    }

    @Test
    public void payEndsInPayFailWhenBillingIsUnavailable() throws Exception {
        roleLoggedIn();
        call("BaseModel", "pay", "{\"userId\":\"10086\",\"serverCode\":\"s1\",\"roleId\":\"r1\",\"roleName\":\"Hero\","
                + "\"roleLevel\":\"10\",\"remark\":\"order-1\",\"productId\":\"gem_60\",\"payStone\":\"60\",\"payMoney\":\"0.99\"}");
        // The billing activity is opened directly. With billing unavailable, its alert is
        // confirmed and the game gets payFail.
        StartedActivities.open(shadowOf(host).getNextStartedActivity(), BillingActivity.class);
        MainLooper.awaitAlert("billing is not available").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitMessage("payFail");
    }

    @Test
    public void promoCheckAndConsumeFindNoOrder() throws Exception {
        roleLoggedIn();
        String role = "{\"userId\":\"10086\",\"serverCode\":\"s1\",\"roleId\":\"r1\",\"roleName\":\"Hero\",\"roleLevel\":\"10\"}";
        call("BaseModel", "googlecheck", role);
        // Both calls answer only with toasts, "no order" for the check and "consume failed" for
        // the consume, and no message reaches the game.
        MainLooper.idleUntil(() -> ShadowToast.showedToast("no order"));
        call("BaseModel", "googleconsume", role);
        MainLooper.idleUntil(() -> ShadowToast.showedToast("consume failed"));
        assertTrue(stage.messages.isEmpty());
    }

    @Test
    public void shareSendsThePictureToFacebook() throws Exception {
        // Installing a package with the Facebook app's name makes that app appear present to the
        // share call.
        shadowOf(host.getPackageManager()).installPackage(packageInfo("com.facebook.katana"));
        // A small real PNG is written to the cache so that share has a file to read at the given
        // path.
        java.io.File pic = new java.io.File(host.getCacheDir(), "share.png");
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(pic)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        call("BaseModel", "share", "{\"pic\":\"" + pic.getAbsolutePath() + "\"}");
        Intent next = shadowOf(host).getNextStartedActivity();
        assertNotNull("no share page", next);
        // With the app present, share opens FbShareActivity as the next started activity.
        assertEquals("com.facebook.efun.FbShareActivity", next.getComponent().getClassName());
    }

    /**
     * Minimal PackageInfo: only the package names are filled in, on both the info and its
     * application info.
     */
    private static android.content.pm.PackageInfo packageInfo(String name) {
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = name;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = name;
        return info;
    }
}
