/*
 * Drives the EfunSDK entrance under Robolectric with the market code HT and checks which server
 * request, page or billing screen each call reaches. setUp starts a LoginServerStandIn and points
 * both login URLs of the game's settings at it. It then builds the game activity through
 * MarketKRTest.gameOfMarket and passes a login session for user 10001 back to the SDK, so every
 * test starts logged in. tearDown stops the server and empties the static settings map. Callbacks
 * write their code into the shared result array, and the asserts read it.
 */
package com.talnora.interfaces.feature.login.market;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talnora.core.callback.EfunPayCallBack;
import com.talnora.os.sdk.google.BillingActivity;
import com.talnora.platform.login.comm.callback.EfunLogoutListener;
import com.talnora.sdk.callback.EfunBindCallback;
import com.talnora.sdk.callback.EfunMemberCenterCallback;
import com.talnora.sdk.entrance.constant.EfunPayType;
import com.talnora.sdk.entrance.EfunSDK;
import com.talnora.sdk.entrance.entity.EfunBindEntity;
import com.talnora.sdk.entrance.entity.EfunLoginAuthEntity;
import com.talnora.sdk.entrance.entity.EfunLogoutEntity;
import com.talnora.sdk.entrance.entity.EfunMemberCenterEntity;
import com.talnora.sdk.entrance.entity.EfunPayEntity;
import com.talnora.standin.LoginServerStandIn;
import com.talnora.support.SettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import epd.module.FragmentContainerActivity;

/**
 * Market HT (efunMarketCode=HT), from EfunSDK: binding a phone with the game's own UI goes through
 * the TW platform's member requests to the account server stand-in, and the bind page is the
 * platform's person page, which is also the account page. Login and logout go through the TW UI entrance
 * to the login pages, and a Google pay goes straight to Google Play billing.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketHTTest {

    private LoginServerStandIn server;
    private Activity game;
    /**
     * Holds the last code a callback reported, with -1 meaning none yet; JUnit builds a new
     * instance for each test, so each test starts at -1.
     */
    private final int[] result = {-1};

    @Before
    public void setUp() throws Exception {
        server = new LoginServerStandIn(0, "3f9c2a7d5e8b41c6a0d7e2f4b9c81a35").start();
        // The preferred and the spare login URL both name the same server, so a request that falls
        // back to the spare one still reaches it.
        SettingsActivity.STRINGS.put("efunLoginPreferredUrl", server.baseUrl());
        SettingsActivity.STRINGS.put("efunLoginSpareUrl", server.baseUrl());
        // Written before the game activity is built, so the value is already in the settings when
        // the SDK reads them.
        SettingsActivity.STRINGS.put("integrate_platform", "Y");
        // gameOfMarket writes the market code and clears the cached market before building the
        // activity, so this instance runs as HT.
        game = MarketKRTest.gameOfMarket("HT");
        // The pass-back comes before any bind, since the bind requests are made with this user and
        // session.
        EfunSDK.getInstance().efunSecurityPassBackSDK(game,
                new EfunLoginAuthEntity("10001", "1700000000000", "0", "sign-10001", "token-1", "login"));
    }

    @After
    public void tearDown() {
        server.stop();
        // STRINGS is static, so clearing it keeps the next test from seeing this test's URLs and
        // market code.
        SettingsActivity.STRINGS.clear();
    }

    /**
     * Adds the user and role that every bind here needs, then waits through MarketKRTest.bind
     * until the bind callback reports a code.
     */
    private int bind(EfunBindEntity.Builder builder) throws Exception {
        return MarketKRTest.bind(game, builder.userId("10001").roleInfo("r7", "s1"));
    }

    @Test
    public void bindPhoneWithTheGamesUi() throws Exception {
        // Before any bind the check answers 2, and the last line shows it answers 1 once the phone
        // is bound.
        assertEquals(2, bind(new EfunBindEntity.Builder().bindType(EfunBindEntity.EfunBindingType.CHECK_PHONE_BINDING_STATE)));
        // Asking for a verify code answers 4, and the server keeps the code it issued for this
        // phone number.
        assertEquals(4, bind(new EfunBindEntity.Builder().bindType(EfunBindEntity.EfunBindingType.GET_VERIFY_CODE_BY_PHONE)
                .phone("886-912345678")));
        String code = server.lastCode("886-912345678");
        // The code sent always differs from the issued one: "111111" if the server issued
        // "000000", otherwise "000000". A wrong code answers 5.
        assertEquals(5, bind(new EfunBindEntity.Builder().bindType(EfunBindEntity.EfunBindingType.BIND_PHONE_WITH_CP_UI)
                .phone("886-912345678").verifyCode("000000".equals(code) ? "111111" : "000000")));
        // With the code the server issued, the bind answers 4.
        assertEquals(4, bind(new EfunBindEntity.Builder().bindType(EfunBindEntity.EfunBindingType.BIND_PHONE_WITH_CP_UI)
                .phone("886-912345678").verifyCode(code)));
        assertEquals(1, bind(new EfunBindEntity.Builder().bindType(EfunBindEntity.EfunBindingType.CHECK_PHONE_BINDING_STATE)));
    }

    @Test
    public void bindPhonePageIsThePersonPageAndItsClosingIsResult3() {
        // BIND_PHONE opens a page instead of making a request, so the callback fires only when
        // that page closes.
        EfunSDK.getInstance().efunBind(game, new EfunBindEntity.Builder().userId("10001").roleInfo("r7", "s1")
                .bindType(EfunBindEntity.EfunBindingType.BIND_PHONE).callback(new EfunBindCallback() {
                    @Override
                    public void onBindResult(int code, String message) {
                        result[0] = code;
                    }
                }).build());
        // getNextStartedActivity takes the recorded intent off the queue, so each started page is
        // read once.
        Intent page = shadowOf(game).getNextStartedActivity();
        assertEquals("Module_Person", page.getBundleExtra("Intent_Bundle_Data").getString("Intent_Module"));
        // The page is only built, not created; closed tells the application it was destroyed,
        // which is what ends the bind with 3.
        MarketKRTest.closed(game, Robolectric.buildActivity(FragmentContainerActivity.class, page).get());
        assertEquals(3, result[0]);
    }

    @Test
    public void loginPagesAccountPageAndLogout() {
        // This helper also consumes the login page's intent, so the next started activity read
        // below is the member-center page.
        MarketKRTest.loginOpensTheLoginPages(game);

        EfunSDK.getInstance().efunMemberCenter(game, new EfunMemberCenterEntity("10001", "s1", "S1", "r7", "Hero",
                "30", "2", null, new EfunMemberCenterCallback() {
            @Override
            public void onProcessFinished(int code, Bundle data) {
                result[0] = code;
            }
        }));
        Intent page = shadowOf(game).getNextStartedActivity();
        assertEquals("Module_Person", page.getBundleExtra("Intent_Bundle_Data").getString("Intent_Module"));
        MarketKRTest.closed(game, Robolectric.buildActivity(FragmentContainerActivity.class, page).get());
        // Closing the person page reports 5 in this market, while the same close reports 4 in KR.
        assertEquals(5, result[0]);

        // The listener runs before efunLogout returns, since the assert follows without running
        // the looper.
        EfunSDK.getInstance().efunLogout(game, new EfunLogoutEntity(new EfunLogoutListener() {
            @Override
            public void afterLogout() {
                result[0] = 7;
            }
        }));
        assertEquals(7, result[0]);
    }

    @Test
    public void googlePayGoesToPlayBillingWhateverStorePageTheGameNames() {
        EfunPayEntity entity = new EfunPayEntity(EfunPayType.PAY_GOOGLE, "10001", "s1", "S1", "r7", "Hero",
                "gem pack", "com.security.gem1", "60", "30", new EfunPayCallBack() {
                    @Override
                    public void onPaySuccess(Bundle bundle) {
                    }

                    @Override
                    public void onPayFailure(Bundle bundle) {
                    }
                });
        // A store page is named here, yet the assert below expects Google Play billing to be
        // started instead.
        entity.setPaystoreUiActivity(SettingsActivity.class);
        EfunSDK.getInstance().efunPay(game, entity);
        Intent billing = shadowOf(game).getNextStartedActivity();
        assertEquals(BillingActivity.class.getName(), billing.getComponent().getClassName());
        // The whole pay entity travels to the billing activity as the serializable extra
        // "efunPayEntity", so its product id arrives unchanged.
        assertEquals("com.security.gem1", ((EfunPayEntity) billing.getSerializableExtra("efunPayEntity")).getProductId());
    }
}
