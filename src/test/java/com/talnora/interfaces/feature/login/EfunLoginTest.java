package com.talnora.interfaces.feature.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.talnora.os.ui.PageContainer;
import com.talnora.os.ui.view.EfunLoginView;
import com.talnora.os.ui.view.IndexView;
import com.talnora.sdk.callback.EfunBindCallback;
import com.talnora.sdk.entrance.entity.EfunBindEntity;
import com.talnora.sdk.entrance.entity.EfunLoginEntity;
import com.talnora.service.callback.OnLoginCallback;
import com.talnora.service.login.entity.LoginResultEntity;
import com.talnora.standin.LoginServerStandIn;
import com.talnora.support.MainLooper;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/**
 * Each account job run from EfunLogin (the SDK's own join) through the login pages to the game's
 * callback, against the account server stand-in on the port the settings name
 * (efunLoginPreferredUrl).
 */
@RunWith(RobolectricTestRunner.class)
public class EfunLoginTest {

    private static final String APP_KEY = "3f9c2a7d5e8b41c6a0d7e2f4b9c81a35";

    private LoginServerStandIn server;
    private Activity game;
    private LoginResultEntity result;
    /** The SDK's one login delegate, as EfunSDKImpl holds it. */
    private final EfunLogin login = new EfunLogin();

    @Before
    public void setUp() throws Exception {
        server = new LoginServerStandIn(18081, APP_KEY).start();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // the game's Firebase (efunIsFirebase=Y): the pass-back logs the user in to push
        if (FirebaseApp.getApps(game).isEmpty()) {
            FirebaseApp.initializeApp(game, new FirebaseOptions.Builder().setApplicationId("1:1:android:1")
                    .setProjectId("security").setApiKey("AIzaSecurityTestKey").build());
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The game asks for the login; the SDK opens its page container. */
    private PageContainer openLogin() {
        login.init(game);
        login.login(game, new EfunLoginEntity(new OnLoginCallback() {
            @Override
            public void onSuccess(LoginResultEntity entity) {
                result = entity;
            }

            @Override
            public void onBackPressed() {
            }
        }));
        Intent next = shadowOf(game).getNextStartedActivity();
        assertNotNull("login page not started", next);
        assertEquals(PageContainer.class.getName(), next.getComponent().getClassName());
        PageContainer page = Robolectric.buildActivity(PageContainer.class, next).setup().get();
        idle();
        return page;
    }

    private static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    private static <V extends View> V page(PageContainer page, String tag) {
        Fragment fragment = page.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull("no fragment " + tag, fragment);
        return (V) fragment.getView();
    }

    /** Clicks the index page's account-login entry, a big or a small button by the login order. */
    private EfunLoginView accountPage(PageContainer page) {
        IndexView index = page(page, "index_fragment");
        if (index.getBtnEfunLogin() != null) {
            index.getBtnEfunLogin().getImg().performClick();
        } else {
            index.getBtnEfun().performClick();
        }
        idle();
        return page(page, "efun_login_fragment");
    }

    private void await(Callable<Boolean> done) throws Exception {
        MainLooper.idleUntil(done);
    }

    private final Callable<Boolean> loggedIn = new Callable<Boolean>() {
        @Override
        public Boolean call() {
            return result != null;
        }
    };

    private void awaitToast(final String text) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Waits for the page's dialog and presses its positive button (register and bind dialogs). */
    private void clickPositive() throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
                return dialog != null && dialog.isShowing() && !(dialog instanceof android.app.ProgressDialog)
                        && dialog.getButton(DialogInterface.BUTTON_POSITIVE) != null;
            }
        });
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void accountLoginRefusesAWrongPasswordWithTheServersMessageThenLogsIn() throws Exception {
        LoginServerStandIn.Account account = server.addAccount("player01", "secret1");
        PageContainer page = openLogin();
        EfunLoginView view = accountPage(page);
        view.getEtAccount().setText("player01");
        view.getEtPassword().setText("wrong11");
        view.getBtnLogin().performClick();
        awaitToast(LoginServerStandIn.WRONG_PASSWORD_MESSAGE);
        assertEquals(null, result);

        view.getEtPassword().setText("secret1");
        view.getBtnLogin().performClick();
        await(loggedIn);
        assertEquals("e1000", result.getCode());
        assertEquals("efun", result.getLoginType());
        assertEquals("login", result.getEvent());
        assertEquals(account.userId, server.userIdOf(result.getSessionToken()));
        assertTrue(page.isFinishing());
    }

    @Test
    public void passBackIsSavedAsTheLoginResponseThatBindReadsForThePhoneCheck() throws Exception {
        LoginServerStandIn.Account account = server.addAccount("player02", "secret2");
        login.init(game);
        // the game's server checked the session and hands back userId, timestamp, sign, token, expired, event
        login.setLoginInfo(game, account.userId, "1700000000000", "sign-02", "token-02", "0", "login");
        assertEquals(account.userId, com.talnora.platform.login.comm.utils.EfunLoginHelper
                .paresLoginResult(com.talnora.platform.login.comm.utils.EfunLoginHelper.fetchLoginReponse(game)).getUserId());

        final int[] state = {0};
        EfunBindEntity check = new EfunBindEntity.Builder().userId(account.userId).roleInfo("r1", "s1")
                .bindType(EfunBindEntity.EfunBindingType.CHECK_PHONE_BINDING_STATE)
                .callback(new EfunBindCallback() {
                    @Override
                    public void onBindResult(int code, String message) {
                        state[0] = code;
                    }
                }).build();
        login.bind(game, check);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return state[0] != 0;
            }
        });
        assertEquals(2, state[0]);

        server.setPhoneAuthorised(account.userId, true);
        state[0] = 0;
        login.bind(game, check);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return state[0] != 0;
            }
        });
        assertEquals(1, state[0]);
    }
    @Test
    public void accountRegisterCreatesTheAccountAndHandsItsSessionToTheGame() throws Exception {
        PageContainer page = openLogin();
        accountPage(page).getBtnMember().performClick();
        idle();
        com.talnora.os.ui.view.EfunRegisterView view = page(page, "efun_register_fragment");
        view.getEtAccount().setText("newbie01");
        view.getEtPassword().setText("pass0001");
        view.getBtnRegister().performClick();
        clickPositive();
        await(loggedIn);
        assertEquals("register", result.getEvent());
        assertEquals(server.account("newbie01").userId, server.userIdOf(result.getSessionToken()));
    }
}
