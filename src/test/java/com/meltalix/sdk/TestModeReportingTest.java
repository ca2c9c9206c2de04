/*
 * Runs the SDK's test-mode flow through a StartStage and checks the reports it collects. The test
 * installs a package under the tester's name and starts the host activity. It waits for the offer
 * dialog, takes the action key from its message and confirms. It then waits for the config and
 * lifecycle reports in stage.data and checks them against that key. The stage field links the test
 * to teardown, which closes the stage and resets the static EfunSDKData.isOpen flag.
 */
package com.meltalix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.meltalix.example.ExampleApplication;
import com.meltalix.example.ExampleHostActivity;
import com.talnora.sdkdata.entrance.EfunSDKData;
import com.talnora.support.MainLooper;
import com.talnora.support.StartStage;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * SDKDataManager's test mode, run from the start: with a tester's package (com.talnora.it) on the
 * device, the SDK fetches an action key from the data collector, offers test mode, and once the
 * tester confirms, reports the config checks and the API calls under that key.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApplication.class)
public class TestModeReportingTest {

    /**
     * Created by each test and closed in stop(); it stays null if a test fails before creating it,
     * which stop() allows for.
     */
    private StartStage stage;

    @After
    public void stop() {
        // isOpen is static and so outlives this test instance; resetting it keeps a later test
        // from starting with test mode already open.
        EfunSDKData.isOpen = false;
        if (stage != null) stage.close();
    }

    /**
     * Searches everything the stage has collected so far and returns the first report whose
     * enMethod matches, or null while none has arrived, which the idleUntil conditions depend on.
     */
    private JSONObject report(String enMethod) {
        for (JSONObject report : stage.data.reports()) {
            if (enMethod.equals(report.optString("enMethod"))) return report;
        }
        return null;
    }

    @Test
    public void confirmedTestModeReportsConfigAndLifecycleUnderTheActionKey() throws Exception {
        stage = new StartStage();
        PackageInfo tester = new PackageInfo();
        tester.packageName = "com.talnora.it";
        tester.applicationInfo = new ApplicationInfo();
        tester.applicationInfo.packageName = tester.packageName;
        shadowOf(stage.app.getPackageManager()).installPackage(tester);
        ActivityController<ExampleHostActivity> host = Robolectric.buildActivity(ExampleHostActivity.class).setup();

        // The wait needs both an AlertDialog and the action_key: marker in its message, so an
        // earlier dialog without the key does not end it.
        MainLooper.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage()).contains("action_key:"));
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = String.valueOf(shadowOf(offer).getMessage());
        // The key is everything after the marker up to the end of the message; a message ending in
        // action_key:K7 yields K7.
        String actionKey = message.substring(message.indexOf("action_key:") + "action_key:".length());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted to the main looper before isOpen is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(EfunSDKData.isOpen);

        // Both config reports are awaited, though only gameConfigParmas is inspected below.
        MainLooper.idleUntil(() -> report("gameConfig") != null && report("gameConfigParmas") != null);
        JSONObject config = report("gameConfigParmas");
        assertEquals(actionKey, config.getString("actionKey"));
        assertEquals("it", config.getString("role"));
        // Only the first entry of the params array is checked.
        assertEquals("AE", config.getJSONArray("params").getJSONObject(0).getString("efunMarketCode"));

        // Pausing the host activity is what brings the lifecycle report, whose cnMethod label must
        // match exactly.
        host.pause();
        MainLooper.idleUntil(() -> report("lifecycleonPause") != null);
        assertEquals("生命周期onPause", report("lifecycleonPause").getString("cnMethod"));
    }
}
