/*
 * Tests the floating button of the in-game platform as EfunPlatform drives it. The button is shown
 * after member-info, float-button and red-dot requests to the platform server, hidden and restored
 * with the game's pause and resume, removed on destroy, and absent when the server closes it.
 * PlatformStage gives the tests the game activity and the server, finds views in the window, and
 * records requests and started activities. show and tapMenu are static so PlatformModulesTest can
 * reuse them to reach module pages. PlatformManager and PlatformContext are singletons, so
 * tearDown destroys and resumes the platform before the stage stops.
 */
package com.talnora.interfaces.feature.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.talnora.sdk.entrance.entity.EfunPlatformEntity;
import com.talnora.support.MainLooper;
import com.talnora.support.PlatformStage;

import epd.config.PlatformContext;
import epd.entrance.PlatformManager;
import epd.floating.view.FloatingArea;
import epd.floating.view.RectangleLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

/**
 * The floating button of the in-game platform, from EfunPlatform to the platform stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class EfunPlatformTest {

    private PlatformStage stage;
    private EfunPlatform platform;

    @Before
    public void setUp() throws Exception {
        // A new stage per test; init binds the platform to the stage's game activity before any
        // show call.
        stage = new PlatformStage();
        platform = new EfunPlatform();
        platform.init(stage.game);
    }

    @After
    public void tearDown() {
        // the platform's singletons outlive a test: tear down, and clear a pause left by a test
        PlatformManager.getInstance().destory(stage.game);
        PlatformManager.getInstance().resume(stage.game);
        stage.stop();
    }

    /**
     * The role every test shows the platform for; the store URL in PlatformModulesTest carries its
     * server s1, role r7 and level 30.
     */
    static EfunPlatformEntity role() {
        return new EfunPlatformEntity(PlatformStage.UID, "s1", "r7", "Hero", "30", "note");
    }

    /** Shows the floating button and waits for the chain to reach the red dots. */
    static FloatingArea show(PlatformStage stage, EfunPlatform platform) throws Exception {
        platform.showPlatform(stage.game, role());
        // showPlatform goes through several server requests before the button appears, so the test
        // idles until a FloatingArea is in the window.
        MainLooper.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return PlatformStage.find(FloatingArea.class) != null;
            }
        });
        return PlatformStage.find(FloatingArea.class);
    }

    /** Opens the floating menu and taps the entry named so; returns the page it starts. */
    static Intent tapMenu(PlatformStage stage, FloatingArea button, String name) {
        // The click opens the menu; an entry is matched by any of its texts, and every matching
        // entry is clicked.
        button.performClick();
        RectangleLayout menu = PlatformStage.find(RectangleLayout.class);
        for (int i = 0; i < menu.getChildCount(); i++) {
            View item = menu.getChildAt(i);
            if (PlatformStage.texts(item).contains(name)) {
                item.performClick();
            }
        }
        // the tapped menu's window is already removed, so on a device its closing animation never
        // runs; Robolectric would run it on the detached view
        ((View) menu.getParent()).clearAnimation();
        // The next started activity, or null when the entry starts none, as the Hide entry does.
        return stage.nextStarted();
    }

    @Test
    public void showPlatform_showsTheServersMenuAndRedDots() throws Exception {
        FloatingArea button = show(stage, platform);

        assertNotNull(button);
        assertEquals(View.VISIBLE, button.getVisibility());
        // a live broadcast not yet seen: the live badge
        assertEquals(View.VISIBLE, button.getRedDot().getVisibility());
        assertEquals(PlatformStage.UID, stage.request("member_getMemberInfo.shtml").params().get("uid"));
        // The expected sign is built from the uid alone: "sign-" followed by PlatformStage.UID.
        assertEquals("sign-" + PlatformStage.UID, stage.request("game_openFloatButton.shtml").params().get("sign"));
        // filterTypes arrives as one string, so contains checks that video is among the requested
        // types.
        assertTrue(stage.request("showRedPoints").params().get("filterTypes").contains("video"));

        button.performClick();
        RectangleLayout menu = PlatformStage.find(RectangleLayout.class);
        // Six entries, from "Me" first to "Hide" last; index 0 of texts is taken as the entry's
        // label.
        assertEquals(6, menu.getChildCount());
        assertEquals("Me", PlatformStage.texts(menu.getChildAt(0)).get(0));
        assertEquals("Hide", PlatformStage.texts(menu.getChildAt(5)).get(0));
    }

    @Test
    public void hideResumeAndDestroy() throws Exception {
        FloatingArea button = show(stage, platform);

        // Pausing sets the same button to GONE rather than removing it, and resuming makes that
        // instance visible again.
        platform.onPause(stage.game);
        assertEquals(View.GONE, button.getVisibility());
        platform.onResume(stage.game);
        assertEquals(View.VISIBLE, button.getVisibility());

        platform.destroyPlatform(stage.game);
        // Destroying removes the button from the window and drops the member the platform loaded.
        assertNull(PlatformStage.find(FloatingArea.class));
        assertNull(PlatformContext.getInstance().getMember());
    }

    @Test
    public void floatingButtonClosedByTheGameServer_showsNothing() throws Exception {
        // With the float button closed on the server, the chain stops at the openFloatButton
        // request.
        stage.server.setFloatButtonOpen(false);
        platform.showPlatform(stage.game, role());
        // Waiting for this request means the chain has reached the server's answer before the test
        // asserts that nothing was shown.
        stage.awaitRequest("game_openFloatButton.shtml");

        assertNull(PlatformStage.find(FloatingArea.class));
        // No later request such as cdkg/get is made once the server reports the button closed.
        assertNull(stage.request("cdkg/get"));
    }

    @Test
    public void hideEntry_hidesTheButtonAfterConfirming() throws Exception {
        FloatingArea button = show(stage, platform);

        // Hide starts no page; it asks for confirmation in a dialog first.
        assertNull(tapMenu(stage, button, "Hide"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("Hide the floating button?"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Hiding runs on the main looper after the confirm click; after idling, the button is GONE
        // and the menu is gone too.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.GONE, button.getVisibility());
        assertNull(PlatformStage.find(RectangleLayout.class));
    }
}
