/*
 * Checks that the ads factory gives the default ads implementation and that a rewarded ad goes
 * through load, show, reward and close. Answers implements both the load and the show callbacks
 * and logs each call as a short string in arrival order. That lets a whole sequence be checked
 * with one string compare. RewardedAd.setTestFill decides whether the ads library has an ad to
 * give, and teardown clears it so the next test starts with no fill.
 */
package com.talnora.interfaces.feature.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.talnora.admob.callback.EfunAdMobLoadCallback;
import com.talnora.admob.callback.EfunAdMobShowCallback;
import com.talnora.interfaces.feature.ads.impl.EfunAdsDefault;
import com.talnora.interfaces.feature.setting.EfunSetting;
import com.talnora.sdk.entrance.entity.EfunAdEntity;
import com.talnora.support.MainLooper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class EfunAdsTest {

    /** Every answer of the ads library, in order. */
    static class Answers implements EfunAdMobLoadCallback, EfunAdMobShowCallback {
        /**
         * Answers in arrival order, such as loaded or reward 5 coin.
         */
        final List<String> got = new ArrayList<>();

        @Override
        public void onAdLoaded() {
            got.add("loaded");
        }

        @Override
        public void onAdFailedToLoad(int code, String message) {
            got.add("failed " + code);
        }

        @Override
        public void onAdShowed() {
            got.add("showed");
        }

        @Override
        public void onUserEarnedReward(String rewardType, int rewardAmount) {
            got.add("reward " + rewardAmount + " " + rewardType);
        }

        @Override
        public void onAdClosed() {
            got.add("closed");
        }

        @Override
        public void onAdShowFailed(String message) {
            got.add("not shown");
        }

        /**
         * Pumps the main looper until at least size answers have arrived; >= keeps the wait from
         * missing a count that jumped past size.
         */
        void awaitSize(final int size) throws Exception {
            MainLooper.idleUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return got.size() >= size;
                }
            });
        }
    }

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @After
    public void tearDown() {
        RewardedAd.setTestFill(null, 0);
    }

    @Test
    public void marketAeGetsTheDefaultAdsAndSettings() {
        // For this app the factory is expected to give EfunAdsDefault.
        IEfunAds ads = EfunAdsFactory.getInstance().create(activity);
        assertTrue(ads instanceof EfunAdsDefault);
        // Beyond the type check there is no assert: the test passes if init and the settings init
        // run without throwing.
        ads.init(activity);
        // EfunSettingConfig names the default settings for AE.
        new EfunSetting().init(activity);
    }

    @Test
    public void rewardedAdLoadsAndShowsOnce() throws Exception {
        EfunAds ads = new EfunAds();
        Answers answers = new Answers();
        // The ads library has no ad to give: no fill.
        ads.loadAds(activity, new EfunAdEntity("ca-app-pub-0000000000000000/0000000000", "u1", "s1", "r1", answers));
        answers.awaitSize(1);
        ads.showAds(activity, answers);
        // With no fill the load fails with code 3, and a show with nothing loaded answers not
        // shown.
        assertEquals("[failed 3, not shown]", answers.got.toString());

        answers.got.clear();
        // Fill with reward type coin and amount 5, which the reward answer echoes.
        RewardedAd.setTestFill("coin", 5);
        ads.loadAds(activity, new EfunAdEntity("ca-app-pub-0000000000000000/0000000000", "u1", "s1", "r1", answers));
        answers.awaitSize(1);
        ads.showAds(activity, answers);
        // The show answers showed, reward and closed, which together with loaded makes four.
        answers.awaitSize(4);
        // A second show without a new load answers not shown, so a loaded ad is shown only once.
        ads.showAds(activity, answers);
        assertEquals("[loaded, showed, reward 5 coin, closed, not shown]", answers.got.toString());
    }
}
