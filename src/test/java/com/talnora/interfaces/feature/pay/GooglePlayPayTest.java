/*
 * Drives the Google payment features of EfunPay under Robolectric, from the game's call to its
 * callback, with FakePlay shadowing the Play billing client and a PayServerStandIn answering the
 * server requests. Each test gives EfunPay an entity whose callback writes its result into the
 * shared answer array. It then idles the main looper until the answered check sees a value, and
 * inspects what the server recorded per request path and what FakePlay consumed or still owns.
 * setUp resets FakePlay's static state before every test, so flags such as paid or owned products
 * do not carry from one test to the next.
 */
package com.talnora.interfaces.feature.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talnora.core.callback.EfunPayCallBack;
import com.talnora.googlepay.bean.PromoType;
import com.talnora.googlepay.billing.Sku;
import com.talnora.googlepay.callback.CheckPromoCallback;
import com.talnora.googlepay.callback.ConsumePromoCallback;
import com.talnora.os.sdk.google.BillingActivity;
import com.talnora.sdk.callback.EfunCheckPromoCallback;
import com.talnora.sdk.callback.EfunConsumePromoCallback;
import com.talnora.sdk.callback.EfunQueryProductDetailCallback;
import com.talnora.sdk.entrance.constant.EfunPayType;
import com.talnora.sdk.entrance.entity.EfunCheckPromoOrdersEntity;
import com.talnora.sdk.entrance.entity.EfunConsumePromoOrdersEntity;
import com.talnora.sdk.entrance.entity.EfunPayEntity;
import com.talnora.sdk.entrance.entity.EfunQueryProductDetailEntity;
import com.talnora.standin.PayServerStandIn;
import com.talnora.support.MainLooper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * The Google jobs that need Play present, from EfunPay to the game's callback, with the test
 * double of Play (FakePlay) and the pay server stand-in; both answer unpaid unless a test sets paid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {FakePlay.ShadowBuilder.class, FakePlay.ShadowAvailability.class})
public class GooglePlayPayTest {

    private PayServerStandIn server;
    private Activity game;
    // Slot 0 holds the callback's result and is the slot answered polls; slot 1 holds extra data
    // such as the promo SKU list. A test that waits twice must null slot 0 in between, or the
    // second wait returns at once.
    private final Object[] answer = new Object[2];

    // Poll condition for MainLooper.idleUntil: true as soon as any callback has stored its result
    // in slot 0.
    private final Callable<Boolean> answered = new Callable<Boolean>() {
        @Override
        public Boolean call() {
            return answer[0] != null;
        }
    };

    @Before
    public void setUp() throws Exception {
        FakePlay.reset();
        // Every test starts a new server on this fixed port, which is why tearDown stops it.
        server = new PayServerStandIn(18082).start();
        // pay starts the billing page from this activity, so a set-up activity is needed rather
        // than a bare context.
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void paidGooglePayIsVerifiedDeliveredAndConsumedBeforeSuccess() throws Exception {
        // Both sides must report paid, FakePlay for the Play purchase and the server for its
        // checks; otherwise each answers unpaid.
        FakePlay.paid = true;
        server.setPaid(true);
        EfunPayEntity entity = new EfunPayEntity(EfunPayType.PAY_GOOGLE, "u100", "s1", "Server 1", "r9", "Hero",
                "gem pack", FakePlay.GEM, "60", "0.99", new EfunPayCallBack() {
                    @Override
                    public void onPaySuccess(Bundle bundle) {
                        answer[0] = "success";
                    }

                    @Override
                    public void onPayFailure(Bundle bundle) {
                        answer[0] = "failure";
                    }
                });
        // pay only records an intent for BillingActivity, and Robolectric does not launch it. The
        // test takes that intent and builds the activity itself, which runs the purchase.
        new EfunPay().pay(game, entity);
        Intent next = shadowOf(game).getNextStartedActivity();
        Robolectric.buildActivity(BillingActivity.class, next).setup();
        // The flow continues through server calls after the activity is set up, so the test idles
        // until a callback has reported.
        MainLooper.idleUntil(answered);

        assertEquals("success", answer[0]);
        assertNotNull(server.last("googlePay_createOrder.shtml"));
        // The order id sent for verification must equal the one sent for delivery, so the purchase
        // that was verified is the one that was delivered.
        String order = server.last("googlePay_verifyPurchase.shtml").get("efunOrderId");
        assertEquals(order, server.last("googlePay_deliver.shtml").get("efunOrderId"));
        // Consumption uses the purchase token FakePlay issued, and afterwards Play owns nothing,
        // so the item can be bought again.
        assertEquals(Arrays.asList("token-1"), FakePlay.consumed);
        assertTrue(FakePlay.owned.isEmpty());
    }

    @Test
    public void promoRewardIsFoundThenDeliveredAndConsumed() throws Exception {
        // Play already owns the pre-registration reward, which is the item the check is expected
        // to find.
        FakePlay.own("com.security.prereg");
        new EfunPay().checkPromoProductPurchase(game, new EfunCheckPromoOrdersEntity("u100", "s1", "r9", "Hero", "12",
                PromoType.PRE_REGISTRATION, new EfunCheckPromoCallback() {
                    @Override
                    public void onCheckFinish(CheckPromoCallback.CheckPromoResult result, List<String> skus) {
                        answer[0] = result;
                        answer[1] = skus;
                    }
                }));
        MainLooper.idleUntil(answered);
        assertEquals(CheckPromoCallback.CheckPromoResult.query_success, answer[0]);
        assertEquals(Arrays.asList("com.security.prereg"), answer[1]);

        // Cleared so the second idleUntil waits for the consume callback instead of returning on
        // the check's result.
        answer[0] = null;
        // The server must accept the promo delivery, or consumption would not report success.
        server.setPaid(true);
        new EfunPay().consumePromoProductPurchase(game, new EfunConsumePromoOrdersEntity("u100", "s1", "r9", "Hero",
                "12", PromoType.PRE_REGISTRATION, new EfunConsumePromoCallback() {
                    @Override
                    public void onConsumeFinish(ConsumePromoCallback.ConsumePromoResult result, List<String> codes) {
                        answer[0] = result;
                    }
                }));
        MainLooper.idleUntil(answered);
        assertEquals(ConsumePromoCallback.ConsumePromoResult.consume_success, answer[0]);
        // The delivery carries the promo type's enum name and the role id from the entity; once it
        // is consumed, Play no longer owns the reward.
        assertEquals("PRE_REGISTRATION", server.last("googlePay_promoDeliver.shtml").get("promoType"));
        assertEquals("r9", server.last("googlePay_promoDeliver.shtml").get("roleId"));
        assertTrue(FakePlay.owned.isEmpty());
    }

    @Test
    public void productQueryAnswersPlayDetailsOfKnownProducts() throws Exception {
        // The query mixes a product FakePlay knows with one it does not. Only the known one comes
        // back, in a map with one entry, rather than as a failure.
        new EfunPay().efunPayProductsInfoWithIDs(game, new EfunQueryProductDetailEntity(
                Arrays.asList(FakePlay.GEM, "com.security.unknown"), new EfunQueryProductDetailCallback() {
                    @Override
                    public void success(Map<String, Sku> skus) {
                        answer[0] = skus;
                    }

                    @Override
                    public void failed(String message) {
                        answer[0] = message;
                    }
                }));
        MainLooper.idleUntil(answered);
        // The slot is typed Object, so the success map needs an unchecked cast; a failure message
        // stored there would make this cast throw ClassCastException.
        @SuppressWarnings("unchecked")
        Map<String, Sku> skus = (Map<String, Sku>) answer[0];
        assertEquals(1, skus.size());
        // Price and currency are the ones FakePlay reports for GEM.
        assertEquals("$0.99", skus.get(FakePlay.GEM).getPrice());
        assertEquals("USD", skus.get(FakePlay.GEM).getPriceCurrencyCode());
    }
}
