/*
 * Opens each module page of the platform and checks what it loads and which requests it makes to
 * the platform server. Covered are the person and community pages, the store with its
 * server-checked order URL, the video list and player, the customer-service pages, and the calls a
 * page makes through the ESDK JavaScript bridge. Pages are reached either from the floating menu,
 * through EfunPlatformTest's show and tapMenu, or from EfunPlatform's direct entries. In both
 * cases the started intent is built into a FragmentContainerActivity here, and the main looper is
 * idled. Web content is not rendered: tests read the URL each web view was last asked to load and
 * call the bridge object registered on it directly.
 */
package com.talnora.interfaces.feature.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.talnora.sdk.entrance.entity.EfunCustomerServiceEntity;
import com.talnora.sdk.entrance.entity.EfunFaqEntity;
import com.talnora.sdk.entrance.entity.EfunVideoServiceEntity;
import com.talnora.support.MainLooper;
import com.talnora.support.PlatformStage;

import epd.config.bean.PlatformRedDotInfo;
import epd.entrance.PlatformManager;
import epd.floating.view.FloatingArea;
import epd.module.FragmentContainerActivity;
import epd.widget.tablayout.SlidingTabLayout;
import epd.widget.webview.RechargeWebView;
import epd.widget.webview.SeaPlatformNative2JS;
import epd.widget.webview.WebViewWithJS;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

/**
 * The platform's module pages, opened from the floating menu or the game's calls, fed by the
 * platform stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PlatformModulesTest {

    private PlatformStage stage;
    private EfunPlatform platform;

    @Before
    public void setUp() throws Exception {
        stage = new PlatformStage();
        platform = new EfunPlatform();
        platform.init(stage.game);
    }

    @After
    public void tearDown() {
        PlatformManager.getInstance().destory(stage.game);
        stage.stop();
    }

    /**
     * Shows the button, taps the named menu entry and opens the page that entry starts.
     */
    private FragmentContainerActivity openFromMenu(String name) throws Exception {
        FloatingArea button = EfunPlatformTest.show(stage, platform);
        return open(EfunPlatformTest.tapMenu(stage, button, name));
    }

    /**
     * Robolectric does not start activities from recorded intents, so the page is built from the
     * intent here. Idling the looper lets the work the page posts during setup run before the test
     * reads its views.
     */
    private static FragmentContainerActivity open(Intent intent) {
        FragmentContainerActivity page = Robolectric.buildActivity(FragmentContainerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    /**
     * Finds a web view of the given type under the page's decor view and returns the URL it was
     * last asked to load.
     */
    private static <T extends WebView> String loaded(Activity page, Class<T> type) {
        return shadowOf(PlatformStage.find(page.getWindow().getDecorView(), type)).getLastLoadedUrl();
    }

    @Test
    public void personAndCommunityPages_loadTheMenuConfigsUrls() throws Exception {
        FragmentContainerActivity person = openFromMenu("Me");
        // The page URL comes from the menu configuration the server serves, relative to its base
        // URL.
        assertEquals(stage.server.baseUrl() + "web/person.html", loaded(person, WebViewWithJS.class));

        // Resumed before the second tap, since a test can leave the platform paused, as
        // EfunPlatformTest's tearDown also allows for.
        PlatformManager.getInstance().resume(stage.game);
        FloatingArea button = PlatformStage.find(FloatingArea.class);
        FragmentContainerActivity community = open(EfunPlatformTest.tapMenu(stage, button, "Community"));
        assertEquals(stage.server.baseUrl() + "web/community.html", loaded(community, WebViewWithJS.class));
    }

    @Test
    public void rechargePage_opensTheStoreWithAnOrderTheServerAccepts() throws Exception {
        FragmentContainerActivity store = openFromMenu("Store");

        // The store URL carries the role from EfunPlatformTest.role(): server s1, level 30, r7 as
        // both roleId and creditId, and the stage's uid.
        String url = loaded(store, RechargeWebView.class);
        assertTrue(url, url.startsWith(stage.server.baseUrl()
                + "pay/payForward_toPayByPlatform.shtml?gameCode=security&serverCode=s1&efunLevel=30&roleId=r7"
                + "&creditId=r7&userId=" + PlatformStage.UID + "&userName=&fromType=app&payFrom=efun&payType=float-And"));
        // The server accepts the URL as the page built it, and refuses it with 403 when only
        // serverCode is changed to s2.
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, page.getResponseCode());
        HttpURLConnection forged = (HttpURLConnection) new URL(url.replace("serverCode=s1", "serverCode=s2")).openConnection();
        assertEquals(403, forged.getResponseCode());
        // the store's red dot is dismissed on the server
        assertEquals("store", stage.awaitRequest("dismissRedPoint").params().get("type"));
    }

    @Test
    public void videoPage_listsTheTabsVideosAndPlaysOneOverTheGame() throws Exception {
        final FragmentContainerActivity videos = openFromMenu("Videos");
        // The list is filled from the video/list response, so the test waits for that request,
        // then idles until the first row is bound.
        stage.awaitRequest("video/list");
        MainLooper.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView list = PlatformStage.find(videos.getWindow().getDecorView(), RecyclerView.class);
                return list.getAdapter() != null && list.findViewHolderForAdapterPosition(0) != null;
            }
        });
        SlidingTabLayout tabs = PlatformStage.find(videos.getWindow().getDecorView(), SlidingTabLayout.class);
        // Tab labels in order; the list request asks for type "4-3".
        assertEquals("[Hot, Live, Collections]", PlatformStage.texts(tabs).toString());
        assertEquals("4-3", stage.request("video/list").params().get("type"));

        RecyclerView list = PlatformStage.find(videos.getWindow().getDecorView(), RecyclerView.class);
        assertEquals(2, list.getAdapter().getItemCount());
        // Tapping a video finishes the list page and plays the video in a WebView in the game's
        // window instead of a new activity.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        assertTrue(videos.isFinishing());
        // The played video's red dot is dismissed by its id, 301, the same id that appears in the
        // player's URL.
        assertEquals("301", stage.awaitRequest("dismissRedPoint").params().get("id"));
        WebView player = PlatformStage.find(WebView.class);
        assertEquals(stage.server.baseUrl() + "web/video/301.html", shadowOf(player).getLastLoadedUrl());
        // tearing the platform down closes the player too
        PlatformManager.getInstance().destory(stage.game);
        assertNull(PlatformStage.find(WebView.class));
    }

    @Test
    public void customerService_showsTheAskPageAndFollowsThePageToTheReplies() throws Exception {
        // customerService opens the ask page directly, without the floating button; awaitStarted
        // waits for its intent.
        platform.customerService(stage.game, new EfunCustomerServiceEntity(PlatformStage.UID, "s1", "S1", "r7", "Hero", "30", "note"));
        FragmentContainerActivity cs = open(stage.awaitStarted());
        assertEquals(stage.server.baseUrl() + "web/cs/ask.html", loaded(cs, WebViewWithJS.class));

        WebViewWithJS web = PlatformStage.find(cs.getWindow().getDecorView(), WebViewWithJS.class);
        // The bridge is registered under the name ESDK; calling it from Java takes the place of a
        // call from the page's script.
        SeaPlatformNative2JS bridge = (SeaPlatformNative2JS) shadowOf(web).getJavascriptInterface("ESDK");
        // The page asks to switch to csReply, and after idling the same activity loads the reply
        // URL.
        bridge.convertSdkPage("{\"pageName\":\"csReply\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(stage.server.baseUrl() + "web/cs/reply.html", loaded(cs, WebViewWithJS.class));

        // the FAQ entry goes nowhere on this market
        platform.customerServiceFaq(stage.game, new EfunFaqEntity(PlatformStage.UID));
        assertNull(stage.nextStarted());
    }

    @Test
    public void videoService_opensTheVideoModule() throws Exception {
        platform.videoService(stage.game, new EfunVideoServiceEntity(PlatformStage.UID, "s1", "S1", "r7", "Hero", "30", "note"));
        Intent intent = stage.awaitStarted();
        // The video entry starts the shared FragmentContainerActivity and picks the module through
        // the Intent_Module string inside the Intent_Bundle_Data bundle.
        assertEquals(FragmentContainerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Module_Video", intent.getBundleExtra("Intent_Bundle_Data").getString("Intent_Module"));
    }

    @Test
    public void jsBridge_answersThePagesCalls() throws Exception {
        FragmentContainerActivity person = openFromMenu("Me");
        WebViewWithJS web = PlatformStage.find(person.getWindow().getDecorView(), WebViewWithJS.class);
        SeaPlatformNative2JS bridge = (SeaPlatformNative2JS) shadowOf(web).getJavascriptInterface("ESDK");

        // platformInfo answers with JSON text, whose userid is the stage's uid and whose platform
        // field is "en".
        JSONObject info = new JSONObject(bridge.getInfoByKey("platformInfo"));
        assertEquals(PlatformStage.UID, info.getString("userid"));
        assertEquals("en", info.getString("platform"));

        // Red-dot counts are kept per type key; dismissing a cs message lowers key "3" by one, so
        // the count read before is the baseline.
        int csDots = PlatformRedDotInfo.getInstance().getValue("3");
        bridge.dismissNewMessage("{\"id\":\"1\",\"module\":\"cs\"}");
        assertEquals(csDots - 1, PlatformRedDotInfo.getInstance().getValue("3"));

        // The URL leaves the SDK as the data of an intent started from the page.
        bridge.openUrlWithBrowser("{\"url\":\"https://example.org/faq\"}");
        assertEquals(Uri.parse("https://example.org/faq"), shadowOf(person).getNextStartedActivity().getData());

        // a picture for the customer service: picked from the gallery, uploaded, handed to the page
        bridge.getSdkImage("{\"key\":\"k\",\"callback\":\"onImage\"}");
        // getSdkImage starts the gallery picker for a result, which the test then answers itself.
        Intent pick = shadowOf(person).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri picture = Uri.parse("content://media/external/images/media/7");
        // A real 4 by 4 PNG is registered under the picked content URI, so reading the picture
        // through the content resolver yields decodable data.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(person.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png.toByteArray()));
        // Returns RESULT_OK with the picture's URI, as the gallery would.
        shadowOf(person).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        // A final alias for the anonymous Callable below.
        final WebViewWithJS page = web;
        // The upload and the script call happen after the result arrives, so the test waits until
        // the page has been sent any JavaScript.
        MainLooper.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(page).getLastEvaluatedJavascript() != null;
            }
        });
        // One image reached the server, and the callback named in the request, onImage, gets JSON
        // whose imageUrl lies under the server's img/ path.
        assertEquals(1, stage.server.images().size());
        String script = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(script, script.startsWith("onImage({\"imageUrl\":\"" + stage.server.baseUrl() + "img/"));
    }
}
