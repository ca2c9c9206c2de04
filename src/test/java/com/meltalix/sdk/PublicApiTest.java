/*
 * Drives the public EfunSDK entry points with an ExampleHostActivity built by Robolectric after a
 * StartStage is created, and checks where each call lands. The calls cover push switches and the
 * guild push report, remote-config defaults, performance traces, permission results, ad loading,
 * the web page activity, the app-comment prompt, in-app review, the exit and store dialogs, the
 * cafe overlay, location results through onActivityResult, Facebook friend lists and the
 * customer-service module. Callbacks append to the shared list got, which each test asserts on;
 * the stage is closed after every test.
 */
package com.meltalix.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.meltalix.example.ExampleApplication;
import com.meltalix.example.ExampleHostActivity;
import com.naver.glink.android.sdk.Glink;
import com.talnora.admob.callback.EfunAdMobLoadCallback;
import com.talnora.gameexit.callback.EfunGameExitListener;
import com.talnora.os.sdk.dialog.ExitDialog;
import com.talnora.os.sdk.google.WebClient;
import com.talnora.sdk.callback.EfunInviteCallBack;
import com.talnora.sdk.callback.EfunPermissionCallback;
import com.talnora.sdk.callback.EfunReviewCallback;
import com.talnora.sdk.callback.EfunWebviewCallback;
import com.talnora.sdk.entrance.EfunSDK;
import com.talnora.sdk.entrance.constant.EfunCafeType;
import com.talnora.sdk.entrance.entity.EfunAdEntity;
import com.talnora.sdk.entrance.entity.EfunAppCommentEntity;
import com.talnora.sdk.entrance.entity.EfunCafeEntity;
import com.talnora.sdk.entrance.entity.EfunInduceEntity;
import com.talnora.sdk.entrance.entity.EfunInvitationEntity;
import com.talnora.sdk.entrance.entity.EfunPermissionEntity;
import com.talnora.sdk.entrance.entity.EfunPushEntity;
import com.talnora.sdk.entrance.entity.EfunReviewEntity;
import com.talnora.sdk.entrance.entity.EfunWebPageEntity;
import com.talnora.support.MainLooper;
import com.talnora.support.StartStage;
import com.talnora.support.StartedActivities;
import com.talnora.tc.callback.EfunLocationRequestCallback;
import com.talnora.tc.entity.EfunMapEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The public API a game calls directly (EfunSDK.getInstance().efunXxx(activity, entity)), for the
 * methods BaseModel doesn't use: each call, made after the example host has started the SDK,
 * reaches the delegate EfunSDKImpl joins it to. What each delegate then does is its own tests' part.
 * Member center and unbind do nothing on market AE; the market tests call them through EfunSDK.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApplication.class)
public class PublicApiTest {

    private StartStage stage;
    private Activity game;
    private EfunSDK sdk;
    /**
     * A copy-on-write list lets callbacks append while idleUntil conditions read its size and
     * contents.
     */
    private final List<String> got = new CopyOnWriteArrayList<>();

    @Before
    public void start() throws Exception {
        stage = new StartStage();
        // The host is built and set up here instead of through stage.startHost; every call below
        // passes it as the activity.
        game = Robolectric.buildActivity(ExampleHostActivity.class).setup().get();
        sdk = EfunSDK.getInstance();
    }

    @After
    public void stop() {
        stage.close();
    }

    @Test
    public void pushTopicsAndRemoteConfigRunOnTheGamesFirebase() throws Exception {
        // the start (EfunAds.init) set the remote-config defaults
        assertEquals(1L, FirebaseRemoteConfig.getInstance().getLong("efun_notice_version"));
        // Turning the global switch off and then on checks that efunPushGlobalState reads back the
        // last value set, in both directions.
        sdk.efunPushTriggerGlobal(game, new EfunPushEntity.BuildGlobal().setState(false).build());
        assertFalse(sdk.efunPushGlobalState(game));
        sdk.efunPushTriggerGlobal(game, new EfunPushEntity.BuildGlobal().setState(true).build());
        assertTrue(sdk.efunPushGlobalState(game));
        sdk.efunPushTriggerGuild(game, new EfunPushEntity.BuildGuild().setUserId("10086").setRoleId("r1")
                .setServerCode("s1").setGuildId("g9").setState(true).build());
        // The guild switch is seen only as a request to the push server carrying guildId g9,
        // awaited while the main looper is idled.
        MainLooper.awaitRequest(stage.push.server(), "/firebase/guild_reportState.shtml", "guildId", "g9");
    }

    @Test
    public void tracesPermissionsAndAds() throws Exception {
        Trace trace = sdk.efunPerfStartTrace("login_flow");
        sdk.efunPerfReportTrace(trace, "success");
        sdk.efunPerfStopTrace(trace);
        // The trace must be among those reported once it has been stopped.
        assertTrue(FirebasePerformance.getInstance().getReportedTraces().contains(trace));

        // With the permission denied, a request to the activity is expected. Its request code and
        // permissions are then fed back as if the user granted them.
        shadowOf(game.getApplication()).denyPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        sdk.efunRequestPermissions(game, new EfunPermissionEntity.Builder().addPermission(Manifest.permission.ACCESS_NETWORK_STATE)
                .callback(new EfunPermissionCallback() {
                    @Override
                    public void onGrant(String[] permissions) {
                        got.add("grant");
                    }

                    @Override
                    public void onDeny(String[] permissions) {
                        got.add("deny");
                    }
                }).build());
        ShadowActivity.PermissionsRequest request = shadowOf(game).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_NETWORK_STATE}, request.requestedPermissions);
        // Returning that request code with PERMISSION_GRANTED must reach onGrant only, so the list
        // holds exactly [grant].
        sdk.efunRequestPermissionResult(game, request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("[grant]", got.toString());

        sdk.efunLoadAdvertising(game, new EfunAdEntity("ca-app-pub-0000000000000000/0000000000", "u1", "s1", "r1",
                new EfunAdMobLoadCallback() {
                    @Override
                    public void onAdLoaded() {
                        got.add("loaded");
                    }

                    @Override
                    public void onAdFailedToLoad(int code, String message) {
                        got.add("no fill");
                    }
                }));
        // The ad result arrives later. Waiting for a second entry and finding "no fill" means the
        // load failed in this setup rather than loaded.
        MainLooper.idleUntil(() -> got.size() == 2);
        assertEquals("no fill", got.get(1));
    }

    @Test
    public void webPageAndAppComment() throws Exception {
        // The callback's onFinish does nothing; the test only checks which activity is started.
        sdk.efunOpenWebPage(game, EfunWebPageEntity.getWebPageEntityWithUrl("http://127.0.0.1:18083/web/event.html",
                new EfunWebviewCallback() {
                    @Override
                    public void onFinish() {
                    }
                }));
        assertEquals(WebClient.class.getName(), StartedActivities.await(game).getComponent().getClassName());

        // initial() asked the account server for the app-comment switch; the prompt shows its title
        MainLooper.idleUntil(() -> !game.getSharedPreferences("Efun.db", 0).getString("efun_unify_switch_appcomment", "").isEmpty());
        sdk.showCommentView(game, new EfunAppCommentEntity("r1", "Hero", "s1", "10"));
        // Polls until the newest dialog is an AlertDialog with the prompt's title, since it can
        // appear after several looper turns.
        MainLooper.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && "Enjoying the game?".equals(String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle())));
    }

    @Test
    public void reviewExitInduceCafeAndMap() throws Exception {
        sdk.efunRequestReviewInApp(game, new EfunReviewEntity(new EfunReviewCallback() {
            @Override
            public void complete() {
                got.add("reviewed");
            }
        }));
        // The review callback is not called synchronously, so the test waits for it before going
        // on.
        MainLooper.idleUntil(() -> got.contains("reviewed"));

        sdk.efunExit(game, new EfunGameExitListener() {
            @Override
            public void onExitGame() {
            }

            @Override
            public void onCancel() {
            }
        });
        Dialog exit = ShadowDialog.getLatestDialog();
        // ExitDialog is showing right after the call. The listener's methods stay empty because no
        // button is pressed.
        assertTrue(exit instanceof ExitDialog && exit.isShowing());

        sdk.efunShowIapInduceView(game, new EfunInduceEntity("10086"));
        // The induce view shows an AlertDialog titled Store straight after the call, with no
        // idling.
        assertEquals("Store", String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle()));

        sdk.efunCafeHome(game, new EfunCafeEntity(EfunCafeType.EFUN_CAFE_HOME, "r1", "", ""));
        // The cafe home call must leave the Glink overlay showing for this activity.
        assertTrue(Glink.isShowGlink(game));

        sdk.efunLocationRequest(game, new EfunMapEntity(null, new EfunLocationRequestCallback() {
            @Override
            public void onSuccess() {
                got.add("located");
            }

            @Override
            public void onFailed() {
                got.add("not located");
            }
        }));
        // An OK activity result with code 3775 must make the location callback record "located"
        // before the check, since nothing is idled in between.
        sdk.onActivityResult(game, 3775, Activity.RESULT_OK, null);
        assertTrue(got.contains("located"));
    }

    @Test
    public void invitationsReachTheInviteDelegate() {
        EfunInvitationEntity entity = new EfunInvitationEntity("facebook", "u1", "s1", "r1");
        entity.setEfunInviteCallBack(new EfunInviteCallBack() {
            @Override
            public void onResult(Bundle bundle) {
                got.add(bundle.getString(EfunInviteCallBack.TYPE_STATE));
            }
        });
        // without a signed-in Facebook token the friend list fails
        sdk.fetchPlayingFriends(game, entity);
        // One idle of the main looper is enough for the failure to arrive; exactly one failed
        // state is expected.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[" + EfunInviteCallBack.STATE_FAILED + "]", got.toString());
    }

    @Test
    public void customerServiceOpensTheCustomerServiceModule() throws Exception {
        // The account is handed over through BaseModel.loginVerify, and the main looper is idled
        // before customer service is asked for.
        com.meltalix.sdk.CoreSDKManager.invokeRetString("BaseModel", "loginVerify", "{\"userId\":10086,\"eve\":\"login\","
                + "\"expired\":\"1900000000000\",\"accessToken\":\"t1\",\"sign\":\"sign-10086\",\"timestamp\":\"1700000000000\"}");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        sdk.efunCustomerService(game, new com.talnora.sdk.entrance.entity.EfunCustomerServiceEntity("10086", "s1", "Server 1",
                "r1", "Hero", "10", "remark"));
        Intent cs = StartedActivities.await(game);
        // The module is chosen by the Intent_Module key inside the Intent_Bundle_Data bundle,
        // which must name Module_CS.
        assertEquals("Module_CS", cs.getBundleExtra("Intent_Bundle_Data").getString("Intent_Module"));
    }
}
