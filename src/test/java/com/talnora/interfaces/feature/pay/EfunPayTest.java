/*
 * Runs each EfunPay channel from the game's pay call to the EfunPayCallBack, with a
 * PayServerStandIn recording every order request under its endpoint name. A SettingsActivity acts
 * as the game: pay starts the channel's activity, the test opens that activity itself through
 * StartedActivities, then runs the main looper until the Result has an answer. It then checks the
 * parameters that server.last kept for each endpoint. The unpaid channels must end in onPayFailure
 * without reaching a verify endpoint. tearDown clears the static SettingsActivity.STRINGS so a
 * setting put by one test does not leak into the next.
 */
package com.talnora.interfaces.feature.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.talnora.core.callback.EfunPayCallBack;
import com.talnora.googlepay.plug.entrance.GooglePurchPlugUtil;
import com.talnora.googlepay.web.WebPayActivity;
import com.talnora.os.sdk.google.BillingActivity;
import com.talnora.os.sdk.google.EfunTstorePayKRActivity;
import com.talnora.sdk.entrance.constant.EfunPayType;
import com.talnora.sdk.entrance.entity.EfunCheckPayOrdersEntity;
import com.talnora.sdk.entrance.entity.EfunPayEntity;
import com.talnora.standin.LoginServerStandIn;
import com.talnora.standin.PayServerStandIn;
import com.talnora.support.MainLooper;
import com.talnora.support.SettingsActivity;
import com.talnora.support.StartedActivities;
import com.vn.evlavio.ui.activity.CheckOutActivity;

import org.junit.After;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

/**
 * Each pay job from EfunPay (the SDK's own join) to the game's pay callback, against the pay
 * server stand-in on the port the settings name (efunPayPreferredUrl).
 */
@RunWith(RobolectricTestRunner.class)
public class EfunPayTest {

    /**
     * success is null until a callback fires, then true or false; Boolean rather than boolean lets
     * the answered check tell no answer from failure.
     */
    static class Result implements EfunPayCallBack {
        Boolean success;

        @Override
        public void onPaySuccess(Bundle bundle) {
            success = true;
        }

        @Override
        public void onPayFailure(Bundle bundle) {
            success = false;
        }
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private PayServerStandIn server;
    private Activity game;
    private final Result result = new Result();

    @Before
    public void setUp() throws Exception {
        server = new PayServerStandIn(18082).start();
        // setup takes the activity through create, start and resume, so it can start other
        // activities as a game would.
        game = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        SettingsActivity.STRINGS.clear();
        server.stop();
    }

    private EfunPayEntity entity(EfunPayType type) {
        // One fixed order is used for every test: user u100, server s1, role r9, product
        // com.security.gem1, and the values 60 and 20000; the bank test reads 20000 back as
        // total_amount.
        EfunPayEntity entity = new EfunPayEntity(type, "u100", "s1", "Server 1", "r9", "Hero", "gem pack",
                "com.security.gem1", "60", "20000", result);
        entity.setRoleLevel("12");
        return entity;
    }

    private <T extends Activity> T startNext(Class<T> type) {
        // Robolectric records started activities without launching them, so the intent pay just
        // started from the game is built into that activity here.
        return StartedActivities.open(shadowOf(game).getNextStartedActivity(), type);
    }

    /**
     * Shared wait condition for channels whose only visible end is the callback.
     */
    private final Callable<Boolean> answered = new Callable<Boolean>() {
        @Override
        public Boolean call() {
            return result.success != null;
        }
    };

    @Test
    public void googlePayOrdersThenEndsInFailureWhenBillingIsUnavailable() throws Exception {
        new EfunPay().pay(game, entity(EfunPayType.PAY_GOOGLE));
        // Opening BillingActivity starts the order; billing is unavailable under Robolectric, as
        // the test name expects.
        startNext(BillingActivity.class);
        MainLooper.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // the order request's progress dialog is an AlertDialog too; wait for the failure alert
                Object latest = ShadowDialog.getLatestDialog();
                // Either a dialog that is not a progress dialog or an early callback ends the
                // wait, so a failure reported without an alert does not stall the test.
                return (latest != null && !(latest instanceof ProgressDialog)) || result.success != null;
            }
        });
        // The order was created with the entity's product before billing failed.
        assertEquals("com.security.gem1", server.last("googlePay_createOrder.shtml").get("productId"));
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        // The failure reaches the callback only after the alert's positive button is clicked and
        // the looper has run that click's work.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(Boolean.FALSE, result.success);
        // No verify call was made, because nothing was bought.
        assertEquals(null, server.last("googlePay_verifyPurchase.shtml"));
    }

    @Test
    public void webPayOpensTheSignedPageAndReportsItsClose() throws Exception {
        new EfunPay().pay(game, entity(EfunPayType.PAY_THIRD_PLATFORM));
        // PAY_THIRD_PLATFORM starts WebPayActivity, which is built here from that intent.
        Intent next = shadowOf(game).getNextStartedActivity();
        ActivityController<WebPayActivity> controller = Robolectric.buildActivity(WebPayActivity.class, next).setup();
        WebView webView = findWebView(controller.get());
        // Robolectric's WebView loads nothing, so the last URL handed to it is what the page would
        // have opened.
        String url = shadowOf(webView).getLastLoadedUrl();
        // The URL is the forward endpoint on the pay server followed by the signed query.
        assertTrue(url, url.startsWith(server.getBaseUrl() + "payForward_toPayGW.shtml?"));
        // a browser sends the unencoded remark's space as %20
        HttpURLConnection c = (HttpURLConnection) new URL(url.replace(" ", "%20")).openConnection();
        // Requesting the URL for real checks that the server accepts the query the activity built.
        assertEquals(200, c.getResponseCode());
        c.disconnect();
        // A page closes the screen through the EFUNANDROIDOBJECT bridge; calling finishActivity by
        // reflection plays that page's call.
        Object bridge = shadowOf(webView).getJavascriptInterface("EFUNANDROIDOBJECT");
        bridge.getClass().getMethod("finishActivity").invoke(bridge);
        assertTrue(controller.get().isFinishing());
        // The activity goes through pause, stop and destroy before success is checked, as a real
        // close would.
        controller.pause().stop().destroy();
        assertEquals(Boolean.TRUE, result.success);
    }

    /**
     * Takes the first child of the content frame as the WebView, so the cast fails if anything
     * else sits first.
     */
    private static WebView findWebView(Activity activity) {
        android.view.ViewGroup content = (android.view.ViewGroup) activity.findViewById(android.R.id.content);
        return (WebView) content.getChildAt(0);
    }

    @Test
    public void vietnamBankPayOpensCheckoutAndUnpaidCloseEndsInFailure() throws Exception {
        new EfunPay().pay(game, entity(EfunPayType.PAY_NGAN_BANK));
        // Two order calls come before the checkout screen, which is awaited rather than read at
        // once.
        Intent started = StartedActivities.await(game);
        // The create call carries paid BankAndWallet, and the send call carries the entity's 20000
        // as total_amount.
        assertEquals("BankAndWallet", server.last("evlaVio_createOrder.shtml").get("paid"));
        assertEquals("20000", server.last("nganluong_sendOrder").get("total_amount"));
        CheckOutActivity checkout = StartedActivities.open(started, CheckOutActivity.class);
        // the browser reports the checkout page it loads (Robolectric's WebView loads none)
        WebView page = (WebView) checkout.findViewById(checkout.getResources().getIdentifier(
                "egn_activity_checkout_webView", "id", checkout.getPackageName()));
        String checkoutUrl = shadowOf(page).getLastLoadedUrl();
        assertTrue(checkoutUrl, checkoutUrl.startsWith(server.getBaseUrl() + "nganluong_checkout.html"));
        // Fires the page-started hook by hand with the checkout URL, so the activity knows which
        // page is showing.
        shadowOf(page).getWebViewClient().onPageStarted(page, checkoutUrl, null);
        // Pressing back without paying closes the checkout, and the test expects a failure.
        checkout.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        MainLooper.idleUntil(answered);
        assertEquals(Boolean.FALSE, result.success);
    }

    @Test
    public void oneStorePayUnpaidEndsInFailure() throws Exception {
        new EfunPay().pay(game, entity(EfunPayType.PAY_TSTROE));
        // PAY_TSTROE opens EfunTstorePayKRActivity; with nothing bought the callback fails and no
        // verify call is made.
        startNext(EfunTstorePayKRActivity.class);
        MainLooper.idleUntil(answered);
        assertEquals(Boolean.FALSE, result.success);
        assertEquals(null, server.last("oneStore_verifyPurchase.shtml"));
    }

    @Test
    public void dmmPayUnpaidEndsInFailure() throws Exception {
        new EfunPay().pay(game, entity(EfunPayType.PAY_DMM));
        // The DMM billing screen also starts only after an order has been created, so
        // dmm_createOrder must be recorded.
        StartedActivities.open(StartedActivities.await(game), com.talnora.dmm.util.DmmBillingActivity.class);
        MainLooper.idleUntil(answered);
        assertEquals(Boolean.FALSE, result.success);
        assertNotNull(server.last("dmm_createOrder.shtml"));
    }

    @Test
    public void uPayUnpaidEndsInFailure() throws Exception {
        EfunPay pay = new EfunPay();
        // EfunUPayImpl is initialised with the activity before pay; this channel answers without
        // any activity being opened here.
        com.talnora.pay.upay.impl.EfunUPayImpl.getInstatnce().init(game);
        pay.pay(game, entity(EfunPayType.PAY_UP_CARD));
        MainLooper.idleUntil(answered);
        assertEquals(Boolean.FALSE, result.success);
        // The PAY_UP_CARD type reaches the server as payType cashcard.
        assertEquals("cashcard", server.last("upay_createOrder.shtml").get("payType"));

        // with no pay server answering, the order is not created and the attempt fails
        server.stop();
        // Reset so that the second wait sees the new answer rather than the first one.
        result.success = null;
        pay.pay(game, entity(EfunPayType.PAY_UP_CARD));
        MainLooper.idleUntil(answered);
        assertEquals(Boolean.FALSE, result.success);
    }

    @Test
    public void payOrderCheckOfADmmBuildReportsNoUnconsumedOrderAsDone() throws Exception {
        // The setting efunPayStore=dmm routes the order check to the DMM path.
        SettingsActivity.STRINGS.put("efunPayStore", "dmm");
        final Bundle[] answer = new Bundle[1];
        new EfunPay().checkPayOrderPurchase(game, new EfunCheckPayOrdersEntity("u100", "s1", "r9", "Hero", "12",
                new EfunPayCallBack() {
                    @Override
                    public void onPaySuccess(Bundle bundle) {
                        answer[0] = bundle;
                    }

                    @Override
                    public void onPayFailure(Bundle bundle) {
                        answer[0] = bundle;
                    }
                }));
        MainLooper.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return answer[0] != null;
            }
        });
        // -1 is the default, so a bundle without resultCode fails this check; 0 means no
        // unconsumed order was found.
        assertEquals(0, answer[0].getInt("resultCode", -1));
    }

    @Test
    public void purchasePlugInIsFetchedAndItsInstallHandedToTheSystem() throws Exception {
        String plug = "com.security.payplug";
        LoginServerStandIn accounts = new LoginServerStandIn(18081, "3f9c2a7d5e8b41c6a0d7e2f4b9c81a35").start();
        try {
            // The plug switch names the package com.security.payplug, version 3 and an archive URL
            // on the pay server; init is expected to fetch it into ggplug/<package>_v<version>.apk
            // on the external volume.
            accounts.setSwitch("plug", new JSONObject().put("plugActionName", plug + ".PAY")
                    .put("plugPackageName", plug).put("plugVersionCode", 3)
                    .put("plugUrl", server.getBaseUrl() + "plug/payplug.apk")
                    .put("gamePackageName", game.getPackageName()).toString());
            // Four bytes, so a file length of 4 shows the whole download arrived.
            server.setPlugApk(new byte[] {'P', 'K', 3, 4});
            File volume = folder.newFolder("volume");
            // Mounted external storage, a volume backed by a temp folder and write permission give
            // the download somewhere to land.
            ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
            shadowOf((android.os.storage.StorageManager) game.getSystemService(android.content.Context.STORAGE_SERVICE))
                    .addStorageVolume(new StorageVolumeBuilder("v1", volume, "volume",
                            android.os.Process.myUserHandle(), android.os.Environment.MEDIA_MOUNTED).build());
            shadowOf(game.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // Names GooglePurchPlugUtil under efungooglepruch_clsname, the class this test expects
            // PAY_GOOGLE to go through.
            SettingsActivity.STRINGS.put("efungooglepruch_clsname", GooglePurchPlugUtil.class.getName());

            EfunPay pay = new EfunPay();
            // init starts the download in the background, and the wait polls the file's length.
            pay.init(game);
            final File apk = new File(volume, "ggplug/" + plug + "_v3.apk");
            MainLooper.idleUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return apk.length() == 4;
                }
            });
            // the system reads the fetched archive as the plug-in's package and version
            android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
            info.packageName = plug;
            info.versionCode = 3;
            info.applicationInfo = new android.content.pm.ApplicationInfo();
            info.applicationInfo.packageName = plug;
            shadowOf(game.getPackageManager()).setPackageArchiveInfo(apk.getPath(), info);

            // With the plug-in fetched but not installed, PAY_GOOGLE is expected to hand the
            // archive to the installer as a FileProvider URI with read permission.
            pay.pay(game, entity(EfunPayType.PAY_GOOGLE));
            Intent install = shadowOf(game).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertEquals(game.getPackageName() + ".fileprovider", install.getData().getAuthority());
            assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
            // The install intent ends the call without any pay answer.
            assertEquals(null, result.success);
        } finally {
            // Stopped in finally so that a failed assertion does not leave the server running for
            // later tests.
            accounts.stop();
        }
    }
}
