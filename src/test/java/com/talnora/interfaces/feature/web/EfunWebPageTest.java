/*
 * Opens each kind of EfunWebPageEntity through EfunWebPage and checks three things: which activity
 * starts, what URL its WebView loads, and how often the callback's onFinish fires, counted in
 * finished. setUp starts a LoginServerStandIn on 18081 and loads it with the "notice" and
 * "appcomment" switches. The switch's gameUrl feeds the announcement and its payUrl feeds the ads
 * wall. Each test waits for the activity the game started, opens it, and searches its decor view
 * with PlatformStage.find. Only the loaded URL is checked, never the page's content.
 */
package com.talnora.interfaces.feature.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.webkit.WebView;
import android.view.View;
import android.widget.CheckBox;

import com.talnora.interfaces.feature.appcomment.EfunAppComment;
import com.talnora.os.sdk.google.WebClient;
import com.talnora.sdk.callback.EfunWebviewCallback;
import com.talnora.sdk.entrance.entity.EfunWebPageEntity;
import com.talnora.standin.LoginServerStandIn;
import com.talnora.support.MainLooper;
import com.talnora.support.PlatformStage;
import com.talnora.support.StartedActivities;
import com.talnora.web.ads.view.KRADSWebView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Web pages the game opens through EfunWebPage: its own url, the system notice and the ads wall
 * (shown as the unified "notice" switch says), and the app-comment prompt ("appcomment" switch).
 * The switches come from the account server's stand-in on its settings port.
 */
@RunWith(RobolectricTestRunner.class)
public class EfunWebPageTest {

    private Activity game;
    private LoginServerStandIn accounts;
    /**
     * JUnit makes a new instance for each test method, so finished starts at 0 in every test and
     * counts every onFinish within it.
     */
    private int finished;
    private final EfunWebviewCallback callback = new EfunWebviewCallback() {
        @Override
        public void onFinish() {
            finished++;
        }
    };

    @Before
    public void setUp() throws Exception {
        // the device clock at the real date (the ads wall keeps its "not today" by calendar day)
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // The fixed port 18081 is where the SDK asks for its switches.
        accounts = new LoginServerStandIn(18081, "3f9c2a7d5e8b41c6a0d7e2f4b9c81a35").start();
        accounts.setSwitch("notice", new JSONObject().put("gameUrl", "http://127.0.0.1:18083/web/notice.html")
                .put("payUrl", "http://127.0.0.1:18083/web/pay-ad.html").put("width", -1).put("height", -1)
                .put("screenWidthRatio", 0.8).put("pageWidthHeightRatio", 1.5).toString());
        accounts.setSwitch("appcomment", new JSONObject().put("alertTitle", "Enjoying the game?")
                .put("alertMessage", "Rate us").put("btn1Nam", "Later").put("btn2Nam", "Rate")
                .put("packages", new JSONArray().put(new JSONObject().put("packageName", game.getPackageName())
                        .put("packageName_URL", "market://details?id=" + game.getPackageName()))).toString());
    }

    @After
    public void tearDown() {
        accounts.stop();
    }

    @Test
    public void defaultPage_showsTheGamesUrl() throws Exception {
        // A plain URL entity opens the page in the WebClient activity, not in KRADSWebView.
        new EfunWebPage().openWebView(game, EfunWebPageEntity.getWebPageEntityWithUrl("http://127.0.0.1:18083/web/event.html", callback));

        // StartedActivities.await waits for the intent the game started, and open turns it into a
        // running WebClient.
        Activity page = StartedActivities.open(StartedActivities.await(game), WebClient.class);
        WebView web = PlatformStage.find(page.getWindow().getDecorView(), WebView.class);
        assertEquals("http://127.0.0.1:18083/web/event.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void announcement_showsTheNoticePageAndReportsItsClosing() throws Exception {
        new EfunWebPage().openWebView(game, EfunWebPageEntity.getAnnounceEntity(callback));

        Activity page = StartedActivities.open(StartedActivities.await(game), KRADSWebView.class);
        WebView web = PlatformStage.find(page.getWindow().getDecorView(), WebView.class);
        // startsWith is used because the page's URL gets a query beginning with userid appended.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://127.0.0.1:18083/web/notice.html?userid="));
        assertNull(PlatformStage.find(page.getWindow().getDecorView(), CheckBox.class));
        // Going back closes the page and fires onFinish exactly once.
        page.onBackPressed();
        assertEquals(1, finished);
    }

    @Test
    public void adsWall_dismissedForToday_isNotShownAgainThatDay() throws Exception {
        new EfunWebPage().openWebView(game, EfunWebPageEntity.getAdsWallEntity(callback));
        Activity page = StartedActivities.open(StartedActivities.await(game), KRADSWebView.class);
        WebView web = PlatformStage.find(page.getWindow().getDecorView(), WebView.class);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://127.0.0.1:18083/web/pay-ad.html?"));
        // Ticking the CheckBox before closing marks the ads wall as dismissed for the current
        // calendar day.
        PlatformStage.find(page.getWindow().getDecorView(), CheckBox.class).setChecked(true);
        ArrayList<View> close = new ArrayList<>();
        // The Close button is found by its text, because the test has no id to look it up by.
        page.getWindow().getDecorView().findViewsWithText(close, "Close", View.FIND_VIEWS_WITH_TEXT);
        close.get(0).performClick();
        assertEquals(1, finished);

        new EfunWebPage().openWebView(game, EfunWebPageEntity.getAdsWallEntity(callback));
        // The main looper is idled so that any work the second open posted runs before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, finished);
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void appComment_promptsOnceAndOpensTheStore() throws Exception {
        EfunAppComment appComment = new EfunAppComment();
        appComment.init(game);
        // the switch reply is stored before the entrance keeps the prompt it describes
        MainLooper.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The switch reply is stored in the "Efun.db" preferences under
                // efun_unify_switch_appcomment. An empty string means it has not arrived yet.
                return !game.getSharedPreferences("Efun.db", 0).getString("efun_unify_switch_appcomment", "").isEmpty();
            }
        });

        new EfunWebPage().openWebView(game, EfunWebPageEntity.getAppCommentEntity("r7", "Hero", "s1", "30", callback));
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Enjoying the game?", shadowOf(prompt).getTitle().toString());
        // The positive button opens the packageName_URL from the switch and finishes the prompt,
        // so finished becomes 1.
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Uri.parse("market://details?id=" + game.getPackageName()), shadowOf(game).getNextStartedActivity().getData());
        assertEquals(1, finished);

        // rated: no second prompt
        ShadowAlertDialog.reset();
        new EfunWebPage().openWebView(game, EfunWebPageEntity.getAppCommentEntity("r7", "Hero", "s1", "30", callback));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
