/*
 * Drives the EfunSDK entrance with the market code KR and also provides the static helpers that
 * the HT and JP tests share. gameOfMarket builds a game activity for a market,
 * loginOpensTheLoginPages asserts the login pages start, closed reports a page as destroyed, and
 * bind waits for a bind callback's code. Most tests start a page, read its intent, close it and
 * check the code mapped onto the game's callback. The pay test first fills the order dialog's
 * products from a PayServerStandIn. The message test shows the platform on a PlatformStage and
 * reads the unread state from it. The application is VkApplication, as the config names it.
 */
package com.talnora.interfaces.feature.login.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.talnora.core.callback.EfunPayCallBack;
import com.talnora.interfaces.feature.platform.EfunPlatform;
import com.talnora.os.sdk.callback.MemberCenterListener;
import com.talnora.os.sdk.google.BillingActivity;
import com.talnora.os.sdk.google.WebClient;
import com.talnora.os.ui.PageContainer;
import com.talnora.platform.login.comm.callback.EfunLogoutListener;
import com.talnora.sdk.callback.EfunBindCallback;
import com.talnora.sdk.callback.EfunMemberCenterCallback;
import com.talnora.sdk.callback.EfunSocialCallback;
import com.talnora.sdk.entrance.constant.EfunPayType;
import com.talnora.sdk.entrance.entity.EfunPayEntity;
import com.talnora.sdk.entrance.entity.EfunPlatformEntity;
import com.talnora.sdk.entrance.entity.EfunSocialEntity;
import com.talnora.sdk.entrance.EfunSDK;
import com.talnora.sdk.entrance.entity.EfunBindEntity;
import com.talnora.sdk.entrance.entity.EfunLoginAuthEntity;
import com.talnora.sdk.entrance.entity.EfunLoginEntity;
import com.talnora.sdk.entrance.entity.EfunLogoutEntity;
import com.talnora.sdk.entrance.entity.EfunMemberCenterEntity;
import com.talnora.service.callback.OnLoginCallback;
import com.talnora.service.login.entity.LoginResultEntity;
import com.talnora.standin.PayServerStandIn;
import com.talnora.support.MainLooper;
import com.talnora.support.Market;
import com.talnora.support.PlatformStage;
import com.talnora.support.SettingsActivity;
import com.talnora.support.VkApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

import epd.entrance.PlatformManager;
import epd.floating.view.FloatingArea;
import epd.module.FragmentContainerActivity;

/**
 * Market KR (efunMarketCode=KR), from EfunSDK: the KR UI module hands the login to the login pages,
 * opens the platform's person page as the user center and the bind-phone page in WebClient, and maps
 * each page's closing onto the game's callbacks, and reads the message state from the platform's red
 * dots; a Google pay shows the order dialog first. (The game holds the VK SDK, which the logout signs
 * out of.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = VkApplication.class)
public class MarketKRTest {

    private Activity game;
    /**
     * Holds the last callback code, with -1 meaning none yet; a new test instance starts it at -1.
     */
    private final int[] result = {-1};

    /** The market is read from the game's settings once per factory: a test starts with fresh ones. */
    static Activity gameOfMarket(String market) {
        // The market code is written and the cached market cleared before the activity is built;
        // without forget a market read by an earlier test would stay in use.
        SettingsActivity.STRINGS.put("efunMarketCode", market);
        Market.forget();
        // setup() runs the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    /** The platform page is destroyed (what the system tells the application when the player closes it). */
    static void closed(Activity game, Activity page) {
        // Application.dispatchActivityDestroyed is not public, so it is called by reflection. It
        // reports the page to the application's registered lifecycle callbacks without running the
        // page's own lifecycle.
        ReflectionHelpers.callInstanceMethod(android.app.Application.class, game.getApplication(),
                "dispatchActivityDestroyed", ReflectionHelpers.ClassParameter.from(Activity.class, page));
    }

    /** A login through the SDK opens the market's login pages. */
    static void loginOpensTheLoginPages(Activity game) {
        // Both login callbacks are empty; only the page that the login starts is checked.
        EfunSDK.getInstance().efunLogin(game, new EfunLoginEntity(new OnLoginCallback() {
            @Override
            public void onSuccess(LoginResultEntity r) {
            }

            @Override
            public void onBackPressed() {
            }
        }));
        // Reading the started activity also takes it off the queue, so callers then see the next
        // page they start.
        assertEquals(PageContainer.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }

    /** A bind through the SDK, waiting for the game's bind callback: the code it got. */
    static int bind(Activity game, EfunBindEntity.Builder builder) throws Exception {
        // -1 marks "no answer yet", so the wait below ends on the first callback code other than
        // -1.
        final int[] result = {-1};
        EfunSDK.getInstance().efunBind(game, builder.callback(new EfunBindCallback() {
            @Override
            public void onBindResult(int code, String message) {
                result[0] = code;
            }
        }).build());
        // Runs the main looper until the callback has written a code, since bind answers come back
        // from server requests.
        MainLooper.idleUntil(() -> result[0] != -1);
        return result[0];
    }

    @Before
    public void setUp() {
        // Set before gameOfMarket builds the activity, so this setting is in place along with the
        // market code.
        SettingsActivity.STRINGS.put("EFUN_VIOLATION", "NO");
        game = gameOfMarket("KR");
    }

    @After
    public void tearDown() {
        SettingsActivity.STRINGS.clear();
    }

    @Test
    public void loginOpensTheLoginPagesAndLogoutReachesTheGame() {
        loginOpensTheLoginPages(game);

        EfunSDK.getInstance().efunLogout(game, new EfunLogoutEntity(new EfunLogoutListener() {
            @Override
            public void afterLogout() {
                result[0] = 7;
            }
        }));
        // The logout listener runs before efunLogout returns, since nothing runs the looper in
        // between.
        assertEquals(7, result[0]);
    }

    @Test
    public void userCenterIsThePersonPageAndItsClosingIsResult4() {
        // A logout with no listener comes first, and the member-center page still opens after it.
        EfunSDK.getInstance().efunLogout(game, new EfunLogoutEntity(null));
        EfunSDK.getInstance().efunMemberCenter(game, new EfunMemberCenterEntity("10001", "s1", "S1", "r7", "Hero",
                "30", "2", null, new EfunMemberCenterCallback() {
            @Override
            public void onProcessFinished(int code, Bundle data) {
                result[0] = code;
            }
        }));
        Intent page = shadowOf(game).getNextStartedActivity();
        assertEquals(FragmentContainerActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("Module_Person", page.getBundleExtra("Intent_Bundle_Data").getString("Intent_Module"));

        // Only built, not created: the page's intent is enough for closed to report it as
        // destroyed.
        ActivityController<FragmentContainerActivity> closed = Robolectric.buildActivity(FragmentContainerActivity.class, page);
        closed(game, closed.get());
        // Closing the person page reports 4 in KR, while the same close reports 5 in HT.
        assertEquals(4, result[0]);
    }

    @Test
    public void bindPhoneOpensTheBindPageWithTheLoginAndItsClosingIsResult3() {
        // The uid, sign and timestamp of this session are the values that appear in the bind
        // page's URL below.
        EfunSDK.getInstance().efunSecurityPassBackSDK(game,
                new EfunLoginAuthEntity("10001", "1700000000000", "0", "sign-10001", "token-1", "login"));
        EfunSDK.getInstance().efunBind(game, new EfunBindEntity.Builder().userId("10001").roleInfo("r7", "s1")
                .bindType(EfunBindEntity.EfunBindingType.BIND_PHONE).callback(new EfunBindCallback() {
                    @Override
                    public void onBindResult(int code, String message) {
                        result[0] = code;
                    }
                }).build());
        Intent page = shadowOf(game).getNextStartedActivity();
        String url = page.getStringExtra(WebClient.EXTRA_KEY_URL);
        assertNotNull(url);
        // uid, sign and timestamp come from the pass-back, and serverCode s1 and roleId r7 come
        // from roleInfo("r7", "s1").
        assertTrue(url, url.contains("bindPhone.html?uid=10001&sign=sign-10001&timestamp=1700000000000&serverCode=s1&roleId=r7"));

        // Closing the web page itself, not a lifecycle report, is what ends the bind with 3.
        Robolectric.buildActivity(WebClient.class, page).setup().get().viewClose();
        assertEquals(3, result[0]);
    }

    @Test
    public void googlePayShowsTheOrderDialogBeforeBilling() throws Exception {
        PayServerStandIn pay = new PayServerStandIn(0).start();
        final String[] outcome = {null};
        try {
            // The product's price 1200 and title "Gem pack" are what the order dialog shows later.
            pay.addProduct("security", game.getPackageName(), "com.security.gem1", "1200", "Gem pack");
            SettingsActivity.STRINGS.put("efunPayPreferredUrl", pay.getBaseUrl());
            SettingsActivity.STRINGS.put("efunPaySpareUrl", pay.getBaseUrl());
            SettingsActivity.STRINGS.put("efunShowPayDialog", "true");
            // the game's start: the KR login's onCreate fetches the dialog's products
            EfunSDK.getInstance().initial(game);
            // initial and onCreate run as at the game's start, and the KR login's onCreate fetches
            // the dialog's products.
            EfunSDK.getInstance().onCreate(game, null);
            MainLooper.idleUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // The wait ends once the product is stored under "kr_paydialog_" plus its id
                    // in the "efun_kr_paydialog" preferences.
                    return game.getSharedPreferences("efun_kr_paydialog", 0).contains("kr_paydialog_com.security.gem1");
                }
            });
        } finally {
            // The pay server is stopped before paying, so the dialog below is built from the
            // stored product alone.
            pay.stop();
        }
        EfunPayEntity entity = new EfunPayEntity(EfunPayType.PAY_GOOGLE, "10001", "s1", "S1", "r7", "Hero",
                "gem pack", "com.security.gem1", "60", "1200", new EfunPayCallBack() {
                    @Override
                    public void onPaySuccess(Bundle bundle) {
                        outcome[0] = "success";
                    }

                    @Override
                    public void onPayFailure(Bundle bundle) {
                        outcome[0] = "failure";
                    }
                });
        entity.setRoleLevel("30");

        EfunSDK.getInstance().efunPay(game, entity);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Gem pack\n\u20a91200", shadowOf(dialog).getMessage().toString());
        // The positive button starts Google Play billing, and no pay callback runs yet.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(BillingActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        assertEquals(null, outcome[0]);

        EfunSDK.getInstance().efunPay(game, entity);
        // The second pay shows the dialog again, and its negative button reports failure without
        // starting any activity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("failure", outcome[0]);
        assertEquals(null, shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void communityIsThePlatformsCommunityPageAndItsClosingIsSuccess() {
        // Holds the bundle that onSuccess receives; null means the success callback never ran.
        final Bundle[] closed = {null};
        EfunSDK.getInstance().efunLogout(game, new EfunLogoutEntity(null));
        EfunSDK.getInstance().efunCommunity(game, new EfunSocialEntity("10001", "s1", "r7", "Hero", "2",
                new EfunSocialCallback() {
                    @Override
                    public void onSuccess(Bundle bundle) {
                        closed[0] = bundle;
                    }

                    @Override
                    public void onFailed(Bundle bundle) {
                    }
                }));
        Intent page = shadowOf(game).getNextStartedActivity();
        assertEquals("Module_Community", page.getBundleExtra("Intent_Bundle_Data").getString("Intent_Module"));
        closed(game, Robolectric.buildActivity(FragmentContainerActivity.class, page).get());
        // Closing the community page is reported through onSuccess with a bundle that is not null.
        assertNotNull(closed[0]);
    }

    @Test
    public void messageStateIsUnreadWhileTheServiceReplyDotShows() throws Exception {
        // The platform runs on the stage's own game activity and user, separate from this test's
        // game.
        PlatformStage stage = new PlatformStage();
        final String[] state = {null};
        try {
            EfunPlatform platform = new EfunPlatform();
            platform.init(stage.game);
            platform.showPlatform(stage.game, new EfunPlatformEntity(PlatformStage.UID, "s1", "r7", "Hero", "30", ""));
            // Waits until the floating area is found, so the platform's red dots exist before the
            // state is read.
            MainLooper.idleUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return PlatformStage.find(FloatingArea.class) != null;
                }
            });
            EfunSDK.getInstance().efunLogout(game, new EfunLogoutEntity(null));
            EfunSDK.getInstance().efunMessageReadState(game, new MemberCenterListener() {
                @Override
                public void unread() {
                    state[0] = "unread";
                }

                @Override
                public void alreadyRead() {
                    state[0] = "read";
                }
            });
            MainLooper.idleUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return state[0] != null;
                }
            });
        } finally {
            // The platform and the stage are torn down in finally, so a failed wait does not leave
            // them running into the next test.
            PlatformManager.getInstance().destory(stage.game);
            stage.stop();
        }
        // the stand-in holds one customer-service reply not yet read
        assertEquals("unread", state[0]);
    }
}
