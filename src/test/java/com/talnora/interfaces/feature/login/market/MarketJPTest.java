/*
 * Drives the EfunSDK entrance with the market code JP against a LoginServerStandIn that holds one
 * account, jp-player. setUp opens the login pages, then passes back a session whose token the
 * server issued for that account, so the inherit-code, deletion and bind requests are made as that
 * user. The inherit-code and unbind tests wait on the main looper until a dialog or callback shows
 * up, then check the outcome against the server's own records.
 */
package com.talnora.interfaces.feature.login.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;

import com.talnora.core.db.EfunDatabase;
import com.talnora.sdk.entrance.entity.EfunBindEntity;

import com.talnora.sdk.callback.EfunUnbindAccountCallback;
import com.talnora.sdk.entrance.EfunSDK;
import com.talnora.sdk.entrance.entity.EfunLoginAuthEntity;
import com.talnora.sdk.entrance.entity.EfunUnbindAccountEntity;
import com.talnora.standin.LoginServerStandIn;
import com.talnora.support.MainLooper;
import com.talnora.support.SettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

/**
 * Market JP (efunMarketCode=JP), from EfunSDK: the login pages, then the inherit code and the account
 * deletion and the social-account binding as account-server requests with the session the game passed
 * back (the purchase-limit check of a Google pay: com.meltalix.sdk.JapanStartTest).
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
        // The account exists before the token is issued, since issueToken takes the account.
        account = server.addAccount("jp-player", "secret1");
        game = MarketKRTest.gameOfMarket("JP");
        // The login pages open before the session is passed back, and the helper asserts they
        // opened.
        MarketKRTest.loginOpensTheLoginPages(game);
        // A token from the server itself, so the server can tie the later requests to this
        // account.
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
        // ProgressDialog extends AlertDialog, so the wait skips any progress dialog and ends only
        // when a different dialog is the latest one.
        MainLooper.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
                return latest != null && !(latest instanceof ProgressDialog);
            }
        });
        // The dialog's message is taken as the inherit code, and aliasUser must map it back to the
        // logged-in account's id.
        String code = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertEquals(account.userId, server.aliasUser(code));
    }

    @Test
    public void unbindDeletesTheAccount() throws Exception {
        // Stays null until one of the two callbacks runs, which ends the wait below.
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
        // A deletion reports success with code 0, and the server no longer knows the account name.
        assertEquals("success 0", outcome[0]);
        assertNull(server.account("jp-player"));
    }

    /**
     * Binds as the logged-in account with the given type and returns the callback's code.
     */
    private int bind(EfunBindEntity.EfunBindingType type) throws Exception {
        return MarketKRTest.bind(game, new EfunBindEntity.Builder().userId(account.userId).bindType(type));
    }

    @Test
    public void socialAccountBindIsWhatTheBoundCheckReads() throws Exception {
        // a Google sign-in on this device earlier left its id (as the login pages keep it)
        EfunDatabase.saveSimpleInfo(game, "Efun.db", "google_id", "g-4711");
        // The check answers 2 before the bind and 1 after it; BIND_THIRD_PLATFORM itself answers
        // 1.
        assertEquals(2, bind(EfunBindEntity.EfunBindingType.CHECK_THIRD_PLATFORM_BIND_STATE));
        assertEquals(1, bind(EfunBindEntity.EfunBindingType.BIND_THIRD_PLATFORM));
        assertEquals(1, bind(EfunBindEntity.EfunBindingType.CHECK_THIRD_PLATFORM_BIND_STATE));
    }
}
