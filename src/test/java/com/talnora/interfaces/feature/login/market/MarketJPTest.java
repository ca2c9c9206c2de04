package com.talnora.interfaces.feature.login.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.TextView;

import com.talnora.os.ui.PageContainer;
import com.talnora.sdk.callback.EfunUnbindAccountCallback;
import com.talnora.sdk.entrance.EfunSDK;
import com.talnora.sdk.entrance.entity.EfunLoginAuthEntity;
import com.talnora.sdk.entrance.entity.EfunLoginEntity;
import com.talnora.sdk.entrance.entity.EfunUnbindAccountEntity;
import com.talnora.service.callback.OnLoginCallback;
import com.talnora.service.login.entity.LoginResultEntity;
import com.talnora.standin.LoginServerStandIn;
import com.talnora.support.MainLooper;
import com.talnora.support.SettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/**
 * Market JP (efunMarketCode=JP), from EfunSDK: the login pages, then the inherit code and the account
 * deletion as account-server requests with the session the game passed back.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketJPTest {

    private LoginServerStandIn server;
    private LoginServerStandIn.Account account;
    private Activity game;

    @Before
    public void setUp() throws Exception {
        server = new LoginServerStandIn(0, "3f9c2a7d5e8b41c6a0d7e2f4b9c81a35").start();
        SettingsActivity.STRINGS.put("efunLoginPreferredUrl", server.baseUrl());
        SettingsActivity.STRINGS.put("efunLoginSpareUrl", server.baseUrl());
        account = server.addAccount("jp-player", "secret1");
        game = MarketKRTest.gameOfMarket("JP");
        EfunSDK.getInstance().efunLogin(game, new EfunLoginEntity(new OnLoginCallback() {
            @Override
            public void onSuccess(LoginResultEntity r) {
            }

            @Override
            public void onBackPressed() {
            }
        }));
        assertEquals(PageContainer.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        EfunSDK.getInstance().efunSecurityPassBackSDK(game, new EfunLoginAuthEntity(account.userId,
                "1700000000000", "0", "sign", server.issueToken(account), "login"));
    }

    @After
    public void tearDown() {
        server.stop();
        SettingsActivity.STRINGS.clear();
    }

    @Test
    public void inheritCodeIsShownToThePlayer() throws Exception {
        EfunSDK.getInstance().getGameInhertitCode(game);
        MainLooper.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof AlertDialog;
            }
        });
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String code = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        assertEquals(account.userId, server.aliasUser(code));
    }

    @Test
    public void unbindDeletesTheAccount() throws Exception {
        final String[] outcome = {null};
        EfunSDK.getInstance().efunUnbindAccount(game, new EfunUnbindAccountEntity(new EfunUnbindAccountCallback() {
            @Override
            public void onUnbindSuccess(int code, String message) {
                outcome[0] = "success " + code;
            }

            @Override
            public void onUnbindFailed(String message) {
                outcome[0] = "failed";
            }
        }));
        MainLooper.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return outcome[0] != null;
            }
        });
        assertEquals("success 0", outcome[0]);
        assertNull(server.account("jp-player"));
    }
}
