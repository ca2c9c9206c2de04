/*
 * Starts the SDK with a host whose resources give efunMarketCode JP and efunRegion REG_JP, then
 * sends two purchases through CoreSDKManager. The first reaches BillingActivity, where the
 * unavailable-billing alert is confirmed and the game gets payFail. The pay server is then set to
 * report the limit reached for the product. The second purchase also ends in payFail: the
 * purchase-limit check carries the product id, and no activity is started.
 */
package com.meltalix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Resources;

import com.meltalix.example.ExampleApplication;
import com.meltalix.example.ExampleHostActivity;
import com.talnora.os.sdk.google.BillingActivity;
import com.talnora.support.MainLooper;
import com.talnora.support.Settings;
import com.talnora.support.StartStage;
import com.talnora.support.StartedActivities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

/**
 * A game published for Japan (efunMarketCode JP, efunRegion REG_JP), run from the start: a Google
 * purchase first asks the pay server whether it is within the player's purchase limit.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApplication.class)
public class JapanStartTest {

    /** The example host with the game's settings for Japan. */
    public static class JapanHost extends ExampleHostActivity {
        /**
         * Built on the first call and kept, so every later getResources call returns the same
         * replaced Resources instead of rebuilding them.
         */
        private Resources resources;

        @Override
        public Resources getResources() {
            if (resources == null) {
                Map<String, String> japan = new HashMap<>();
                japan.put("efunMarketCode", "JP");
                japan.put("efunRegion", "REG_JP");
                resources = Settings.replacing(super.getResources(), japan);
            }
            return resources;
        }
    }

    private StartStage stage;
    private Activity host;

    @Before
    public void start() throws Exception {
        stage = new StartStage();
        host = stage.startHost(JapanHost.class);
    }

    @After
    public void stop() {
        stage.close();
    }

    /**
     * Sends BaseModel.pay with a fixed user, role and order; only the product id varies.
     */
    private void pay(String productId) throws Exception {
        CoreSDKManager.invokeRetString("BaseModel", "pay", "{\"userId\":\"10086\",\"serverCode\":\"s1\",\"roleId\":\"r1\","
                + "\"roleName\":\"Hero\",\"roleLevel\":\"10\",\"remark\":\"order-1\",\"productId\":\"" + productId
                + "\",\"payStone\":\"60\",\"payMoney\":\"0.99\"}");
    }

    @Test
    public void aPurchaseWithinTheLimitGoesToBillingAndOneOverItIsCancelled() throws Exception {
        pay("gem_60");
        StartedActivities.open(StartedActivities.await(host), BillingActivity.class);
        MainLooper.awaitAlert("billing is not available").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MainLooper.idleUntil(() -> stage.messages.contains("payFail"));

        // Clearing the messages makes the second wait need a fresh payFail rather than the one
        // left by the first purchase.
        stage.messages.clear();
        stage.pay.setLimitReached("gem_60");
        pay("gem_60");
        MainLooper.idleUntil(() -> stage.messages.contains("payFail"));
        assertEquals("gem_60", stage.pay.last("jp_checkPurchaseLimit.shtml").get("productId"));
        // No started activity is pending, so the over-limit purchase never opened billing.
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
