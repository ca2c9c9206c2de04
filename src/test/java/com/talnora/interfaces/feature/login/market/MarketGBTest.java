/*
 * Checks that with the GB market, efunLogin and efunLogout through the EfunSDK singleton start no
 * activity and call back nothing. The game activity is built by MarketKRTest.gameOfMarket for GB;
 * every callback appends a marker to one StringBuilder, so an empty string after both calls shows
 * none ran.
 */
package com.talnora.interfaces.feature.login.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.talnora.platform.login.comm.callback.EfunLogoutListener;
import com.talnora.sdk.entrance.EfunSDK;
import com.talnora.sdk.entrance.entity.EfunLoginEntity;
import com.talnora.sdk.entrance.entity.EfunLogoutEntity;
import com.talnora.service.callback.OnLoginCallback;
import com.talnora.service.login.entity.LoginResultEntity;
import com.talnora.support.SettingsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Market GB (efunMarketCode=GB), from EfunSDK: the GB login module has no login pages of its own, so a
 * login and a logout run through the SDK open nothing and call the game back with nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketGBTest {

    @After
    public void tearDown() {
        // Clears the settings strings after the test so the GB market set for it does not remain
        // for later tests.
        SettingsActivity.STRINGS.clear();
    }

    @Test
    public void loginAndLogoutOpenNothing() {
        Activity game = MarketKRTest.gameOfMarket("GB");
        final StringBuilder calls = new StringBuilder();
        EfunSDK.getInstance().efunLogin(game, new EfunLoginEntity(new OnLoginCallback() {
            @Override
            public void onSuccess(LoginResultEntity r) {
                calls.append("login;");
            }

            @Override
            public void onBackPressed() {
                calls.append("back;");
            }
        }));
        EfunSDK.getInstance().efunLogout(game, new EfunLogoutEntity(new EfunLogoutListener() {
            @Override
            public void afterLogout() {
                calls.append("logout;");
            }
        }));
        // No intent was started on the game activity, so no login page opened.
        assertNull(shadowOf(game).getNextStartedActivity());
        assertEquals("", calls.toString());
    }
}
