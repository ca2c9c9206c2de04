/*
 * Drives the SDK's login delegate (read by reflection from the EfunSDK singleton) through its real
 * pages in a Robolectric activity, against a LoginServerStandIn server started on port 18081
 * before each test and stopped after it. openLogin starts the login, opens the PageContainer the
 * SDK started and idles the main looper; pages are then found by fragment tag and driven by
 * setting text and clicking. Steps that wait on a server reply are awaited with
 * MainLooper.idleUntil until a toast, dialog, fragment, issued code or login result appears. The
 * login callback writes the shared field result, which loggedIn polls, so tests that log in twice
 * clear it to null in between. Accounts, codes and session tokens are checked through the server's
 * own lookups.
 */
package com.talnora.interfaces.feature.login;

import static com.talnora.support.LoginPages.tap;
import static com.talnora.support.LoginPages.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;

import com.talnora.core.db.EfunDatabase;
import com.talnora.os.ui.view.BindEfunAccountView;
import com.talnora.os.ui.view.BindEmailView;
import com.talnora.os.ui.view.ChangePasswordView;
import com.talnora.os.ui.view.ChooseBindMethodView;
import com.talnora.os.ui.view.EfunLoginMessageView;
import com.talnora.os.ui.view.EfunRegisterView;
import com.talnora.os.ui.view.EnterEfunAccountView;
import com.talnora.os.ui.view.EnterPhoneAccountView;
import com.talnora.os.ui.view.EnterPhonePasswordView;
import com.talnora.os.ui.view.HelpCenterView;
import com.talnora.os.ui.view.PasswordRetrievalMethodView;
import com.talnora.os.ui.view.PasswordRetrievalView;
import com.talnora.os.ui.view.PhoneRegisterView;
import com.talnora.os.ui.view.PhoneUpgradeView;
import com.talnora.os.ui.view.base.BaseButton;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.callback.EfunLogoutListener;
import com.talnora.platform.login.comm.utils.EfunLoginHelper;
import com.talnora.sdk.entrance.EfunSDK;
import com.talnora.sdk.entrance.entity.EfunLoginAuthEntity;
import com.talnora.sdk.entrance.entity.EfunLogoutEntity;
import com.talnora.support.VkApplication;

import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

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
import com.talnora.support.Market;
import com.talnora.support.StartedActivities;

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

    /**
     * Given to the server together with the port each time it is started in setUp.
     */
    private static final String APP_KEY = "3fcd195a61b2ee78d92520ae8ec6a2a9";

    /**
     * A new server is built for every test, so accounts, codes and captcha settings added in one
     * test are not seen by the next.
     */
    private LoginServerStandIn server;
    /**
     * The plain activity the SDK is started from; shadowOf(game) records the activities and
     * intents it launches.
     */
    private Activity game;
    /**
     * Written only by the OnLoginCallback passed in openLogin; null means no login has reached the
     * game yet.
     */
    private LoginResultEntity result;
    /** The SDK's one login delegate, as EfunSDKImpl holds it. */
    private EfunLogin login;

    /**
     * Runs before each test, so every test gets a fresh server, a fresh game activity and the
     * market read anew.
     */
    @Before
    public void setUp() throws Exception {
        // start() returns the server itself, which is why it can be assigned in the same
        // expression.
        server = new LoginServerStandIn(18081, APP_KEY).start();
        // the market (AE) is read once and cached; other test classes may have set another
        Market.forget();
        // Reading the field from the singleton means the tests drive the same delegate that
        // EfunSDK's public calls such as efunSecurityPassBackSDK and fetchLoginProfile use.
        login = ReflectionHelpers.getField(EfunSDK.getInstance(), "mEfunLogin");
        // setup() takes the activity through create, start and resume, so it can start other
        // activities.
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // the game's Firebase (efunIsFirebase=Y): the pass-back logs the user in to push
        if (FirebaseApp.getApps(game).isEmpty()) {
            FirebaseApp.initializeApp(game, new FirebaseOptions.Builder().setApplicationId("1:1:android:1")
                    .setProjectId("security").setApiKey("AIzaSecurityTestKey").build());
        }
    }

    @After
    public void tearDown() {
        // Frees the fixed port so the next test's server can bind it again.
        server.stop();
    }

    /** The game asks for the login; the SDK opens its page container. */
    private PageContainer openLogin() {
        // init is repeated on every open because several tests open the login more than once on
        // the same game activity.
        login.init(game);
        login.login(game, new EfunLoginEntity(new OnLoginCallback() {
            // Only onSuccess records anything, so a back press leaves result null and a loggedIn
            // wait would not be satisfied.
            @Override
            public void onSuccess(LoginResultEntity entity) {
                result = entity;
            }

            @Override
            public void onBackPressed() {
            }
        }));
        // getNextStartedActivity pops the newest started intent, so each call sees the page
        // container started by this login call and not an earlier one.
        PageContainer page = StartedActivities.open(shadowOf(game).getNextStartedActivity(), PageContainer.class);
        // Idling here lets the first page's fragment be attached before callers look it up by tag.
        idle();
        return page;
    }

    private static void idle() {
        // Runs only the tasks already due on the main looper; it does not move the clock, so
        // delayed tasks stay queued.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Clicks the index page's account-login entry, a big or a small button by the login order. */
    private EfunLoginView accountPage(PageContainer page) {
        IndexView index = view(page, "index_fragment");
        tap(index.getBtnEfunLogin(), index.getBtnEfun());
        idle();
        // The account page is looked up only after idling, once the click's page change has been
        // applied.
        return view(page, "efun_login_fragment");
    }

    /**
     * Condition for MainLooper.idleUntil: the main looper is run until the login callback has
     * filled result.
     */
    private final Callable<Boolean> loggedIn = new Callable<Boolean>() {
        @Override
        public Boolean call() {
            return result != null;
        }
    };

    /**
     * Only the latest toast is compared, so an older toast with the same text shown before it does
     * not end the wait early unless nothing newer appeared.
     */
    private void awaitToast(final String text) throws Exception {
        MainLooper.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Waits for the page's dialog and presses its positive button (register and bind dialogs). */
    private void clickPositive() throws Exception {
        // The dialog shows only after the server answers, so the looper is run until one is on
        // screen instead of being checked once.
        MainLooper.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return showingDialog() != null;
            }
        });
        // Looked up again after the wait rather than kept from the condition, which returns only
        // whether one exists.
        showingDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The page's own dialog on top, if one shows (not the request's progress dialog). */
    private static AlertDialog showingDialog() {
        // ShadowDialog keeps every dialog shown during the test, including dismissed ones, so each
        // entry is checked for isShowing.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walking from the end makes the most recently shown dialog win when several are still
        // open.
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog dialog = shown.get(i);
            // ProgressDialog is itself an AlertDialog subclass, so it has to be excluded by name,
            // or the request's spinner could be returned instead of the page's dialog.
            if (dialog.isShowing() && dialog instanceof AlertDialog && !(dialog instanceof android.app.ProgressDialog)) {
                return (AlertDialog) dialog;
            }
        }
        // With no page dialog showing, null is returned, which the waiting conditions treat as not
        // ready yet.
        return null;
    }

    @Test
    public void accountLoginRefusesAWrongPasswordWithTheServersMessageThenLogsIn() throws Exception {
        LoginServerStandIn.Account account = server.addAccount("player01", "secret1");
        PageContainer page = openLogin();
        EfunLoginView view = accountPage(page);
        view.getEtAccount().setText("player01");
        // A wrong password against an existing account: the server's refusal message must appear
        // as a toast and the game must not be called.
        view.getEtPassword().setText("wrong11");
        view.getBtnLogin().performClick();
        awaitToast(LoginServerStandIn.WRONG_PASSWORD_MESSAGE);
        assertEquals(null, result);

        // The account field keeps its text from the first try, so only the password is changed
        // before the second click.
        view.getEtPassword().setText("secret1");
        view.getBtnLogin().performClick();
        MainLooper.idleUntil(loggedIn);
        // These are the code, login type and event the game receives for an account login.
        assertEquals("e1000", result.getCode());
        assertEquals("efun", result.getLoginType());
        assertEquals("login", result.getEvent());
        // userIdOf maps the token back to a user on the server, proving the game got a session the
        // server issued for this very account.
        assertEquals(account.userId, server.userIdOf(result.getSessionToken()));
        // A successful login closes the page container.
        assertTrue(page.isFinishing());
    }

    @Test
    public void passBackIsSavedAsTheLoginResponseThatBindReadsForThePhoneCheck() throws Exception {
        LoginServerStandIn.Account account = server.addAccount("player02", "secret2");
        // No pages are opened here; setLoginInfo is called straight after init.
        login.init(game);
        // the game's server checked the session and hands back userId, timestamp, sign, token, expired, event
        login.setLoginInfo(game, account.userId, "1700000000000", "sign-02", "token-02", "0", "login");
        // The saved login response is parsed back to show that setLoginInfo stored the user id the
        // bind check then reads.
        assertEquals(account.userId, com.talnora.platform.login.comm.utils.EfunLoginHelper
                .paresLoginResult(com.talnora.platform.login.comm.utils.EfunLoginHelper.fetchLoginReponse(game)).getUserId());

        // A one-element array lets the anonymous callback write the code; 0 means the bind
        // callback has not answered yet.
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
        MainLooper.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return state[0] != 0;
            }
        });
        // Before the server marks the phone as authorised, the check answers 2.
        assertEquals(2, state[0]);

        server.setPhoneAuthorised(account.userId, true);
        // Cleared before the second check so the wait below does not pass at once on the old
        // answer.
        state[0] = 0;
        login.bind(game, check);
        MainLooper.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return state[0] != 0;
            }
        });
        // After setPhoneAuthorised(true), the same check entity answers 1.
        assertEquals(1, state[0]);
    }

    // ---- account pages ----

    @Test
    public void accountRegisterCreatesTheAccountAndHandsItsSessionToTheGame() throws Exception {
        PageContainer page = openLogin();
        // The member button on the account page leads to the register page.
        accountPage(page).getBtnMember().performClick();
        idle();
        EfunRegisterView view = view(page, "efun_register_fragment");
        view.getEtAccount().setText("newbie01");
        view.getEtPassword().setText("pass0001");
        view.getBtnRegister().performClick();
        // Registering shows a confirmation dialog; the login result reaches the game only after
        // its positive button is pressed.
        clickPositive();
        MainLooper.idleUntil(loggedIn);
        // A new account's session arrives with event register, not login.
        assertEquals("register", result.getEvent());
        assertEquals(server.account("newbie01").userId, server.userIdOf(result.getSessionToken()));
    }

    @Test
    public void pictureCaptchaAskedByTheServerIsShownAndSentWithTheLogin() throws Exception {
        LoginServerStandIn.Account account = server.addAccount("player04", "secret4");
        // Makes the server ask for a picture captcha on every login, so even the correct password
        // leads to the captcha dialog.
        server.setCaptchaAlways(true);
        EfunLoginView view = accountPage(openLogin());
        view.getEtAccount().setText("player04");
        view.getEtPassword().setText("secret4");
        view.getBtnLogin().performClick();
        // Both must hold: the server has issued a captcha and the dialog showing it is on screen.
        MainLooper.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.lastCaptcha() != null && showingDialog() != null;
            }
        });
        View dialog = showingDialog().getWindow().getDecorView();
        // The dialog's views are searched in layout order; the first EditText takes the captcha
        // the server last issued.
        viewsOf(dialog, EditText.class).get(0).setText(server.lastCaptcha());
        // The second BaseButton in layout order sends the captcha with the login.
        viewsOf(dialog, BaseButton.class).get(1).performClick();
        MainLooper.idleUntil(loggedIn);
        assertEquals(account.userId, server.userIdOf(result.getSessionToken()));
    }

    @Test
    public void autoLoginOnTheNextOpenReplaysTheRememberedAccount() throws Exception {
        LoginServerStandIn.Account account = server.addAccount("player05", "secret5");
        // Logging in with remember on is what makes the next open start the automatic login.
        loginAndPassBack(account, "secret5", true);

        result = null;
        PageContainer page = openLogin();
        // With a remembered account, the next open shows the welcome page instead of the index
        // page.
        assertNotNull(page.getSupportFragmentManager().findFragmentByTag("welcome_fragment"));
        // Moves the main looper's clock forward five seconds so the welcome page's delayed
        // automatic login runs.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        MainLooper.idleUntil(loggedIn);
        assertEquals("login", result.getEvent());
        assertEquals(account.userId, server.userIdOf(result.getSessionToken()));
    }

    @Test
    @Config(application = VkApplication.class)
    public void logoutClearsTheLoginStateSoTheNextOpenShowsTheIndexPage() throws Exception {
        LoginServerStandIn.Account account = server.addAccount("player06", "secret6");
        loginAndPassBack(account, "secret6", true);
        // login_status in Efun.db reads 1 after this login and pass-back, and 2 after logout.
        assertEquals(1, EfunDatabase.getSimpleInteger(game, "Efun.db", "login_status"));

        final boolean[] after = {false};
        login.logout(game, new EfunLogoutEntity(new EfunLogoutListener() {
            @Override
            public void afterLogout() {
                after[0] = true;
            }
        }));
        // Checked without idling, so afterLogout must have run within the logout call itself.
        assertTrue(after[0]);
        assertEquals(2, EfunDatabase.getSimpleInteger(game, "Efun.db", "login_status"));
        // After logout the next open starts at the index page, not the welcome page.
        assertNotNull(openLogin().getSupportFragmentManager().findFragmentByTag("index_fragment"));
    }

    @Test
    public void changePasswordFromTheHelpCenterThenLogsInWithTheNewOne() throws Exception {
        LoginServerStandIn.Account account = server.addAccount("player07", "secret7");
        PageContainer page = openLogin();
        // The problem button on the account page opens the help center.
        accountPage(page).getBtnProblem().performClick();
        idle();
        HelpCenterView help = view(page, "help_center_fragment");
        help.getBtnChangePwd().performClick();
        idle();
        ChooseBindMethodView choose = view(page, "choose_bind_method_fragment");
        choose.getBtnEfun().performClick();
        idle();
        EnterEfunAccountView enter = view(page, "enter_efun_account_fragment");
        enter.getEtAccount().setText("player07");
        enter.getBtnNext().performClick();
        // The account check on the next page needs a server reply, so the change-password page is
        // awaited instead of read at once.
        awaitFragment(page, "change_password_fragment");
        ChangePasswordView change = view(page, "change_password_fragment");
        change.getEtOldPassword().setText("secret7");
        change.getEtNewPassword().setText("newpass7");
        change.getBtnConfirm().performClick();
        clickPositive();
        EfunLoginView view = view(page, "efun_login_fragment");
        // After the confirmation dialog, the account page is shown again with the new password
        // already filled in.
        assertEquals("newpass7", view.getEtPassword().getText().toString());
        view.getBtnLogin().performClick();
        MainLooper.idleUntil(loggedIn);
        assertEquals(account.userId, server.userIdOf(result.getSessionToken()));
    }

    @Test
    public void forgottenPasswordIsResetWithTheCodeSentToTheBoundEmail() throws Exception {
        LoginServerStandIn.Account account = server.addAccount("player08", "secret8");
        // The email is set on the server's account object, so the retrieval flow has an address to
        // send a code to.
        account.email = "p8@mail.test";
        PageContainer page = openLogin();
        // This local login is the account page view; it hides the EfunLogin field for the rest of
        // the method.
        EfunLoginView login = accountPage(page);
        login.getEtAccount().setText("player08");
        // The account typed on the login page is carried over, so the next page is submitted
        // without typing it again.
        login.getBtnPassword().performClick();
        idle();
        EnterEfunAccountView enter = view(page, "enter_efun_account_fragment");
        enter.getBtnNext().performClick();
        awaitFragment(page, "password_retrieval_method_fragment");
        PasswordRetrievalMethodView method = view(page, "password_retrieval_method_fragment");
        method.getBtnEmail().performClick();
        idle();
        PasswordRetrievalView retrieval = view(page, "password_retrieval_fragment");
        retrieval.getBtnVercode().performClick();
        // Codes are looked up on the server by the target they were sent to, here the bound email.
        awaitCode("p8@mail.test");
        // The code is read from the server, as the player would read it from the email.
        retrieval.getEtVercode().setText(server.lastCode("p8@mail.test"));
        retrieval.getEtPassword().setText("reset008");
        retrieval.getBtnCommit().performClick();
        clickPositive();
        // After the reset, the account page is shown with the reset password filled in, so a login
        // click alone succeeds.
        EfunLoginView again = view(page, "efun_login_fragment");
        again.getBtnLogin().performClick();
        MainLooper.idleUntil(loggedIn);
        assertEquals(account.userId, server.userIdOf(result.getSessionToken()));
    }

    @Test
    public void bindEmailFromTheHelpCenterWithTheCodeSentToIt() throws Exception {
        final LoginServerStandIn.Account account = server.addAccount("player09", "secret9");
        PageContainer page = openLogin();
        IndexView index = view(page, "index_fragment");
        index.getBtnProblem().performClick();
        idle();
        HelpCenterView help = view(page, "help_center_fragment");
        help.getBtnBindEmail().performClick();
        idle();
        ChooseBindMethodView choose = view(page, "choose_bind_method_fragment");
        choose.getBtnEfun().performClick();
        idle();
        // The page under tag efun_login_fragment is an EfunLoginMessageView on this path, with
        // only the account needed before moving on.
        EfunLoginMessageView message = view(page, "efun_login_fragment");
        message.getEtAccount().setText("player09");
        message.getBtnLogin().performClick();
        awaitFragment(page, "bind_email_fragment");
        BindEmailView bind = view(page, "bind_email_fragment");
        bind.getEtEmail().setText("p9@mail.test");
        bind.getBtnVercode().performClick();
        awaitCode("p9@mail.test");
        bind.getEtVercode().setText(server.lastCode("p9@mail.test"));
        // The password field here is a wrapper; getEt() returns the EditText inside it.
        bind.getEtPassword().getEt().setText("secret9");
        bind.getBtnConfirmBind().performClick();
        awaitFragment(page, "show_bind_info_fragment");
        // The server updates the same account object the test holds, so the bound email can be
        // checked on it.
        assertEquals("p9@mail.test", account.email);
    }

    // ---- phone pages ----

    @Test
    public void phoneRegisterWithTheTextedCodeThenPhoneLogin() throws Exception {
        PageContainer page = openLogin();
        EnterPhoneAccountView enter = phonePage(page);
        // Phone codes and phone accounts are keyed on the server as country code and number joined
        // by a dash, 86-13800000010 here.
        enter.getSpinner().getEtCountryCode().setText("86");
        enter.getEtPhoneNumber().setText("13800000010");
        enter.getBtnNext().performClick();
        awaitFragment(page, "phone_register_fragment");
        PhoneRegisterView register = view(page, "phone_register_fragment");
        register.getBtnVercode().performClick();
        awaitCode("86-13800000010");
        register.getEtVercode().setText(server.lastCode("86-13800000010"));
        register.getEtPassword().setText("phone010");
        register.getBtnRegister().performClick();
        clickPositive();
        MainLooper.idleUntil(loggedIn);
        // A phone registration logs the game in with login type phonelogin.
        assertEquals("phonelogin", result.getLoginType());
        assertEquals(server.account("86-13800000010").userId, server.userIdOf(result.getSessionToken()));

        // The number now belongs to an account, so on the second open the next button leads to the
        // password page instead of the register page.
        result = null;
        page = openLogin();
        enter = phonePage(page);
        enter.getSpinner().getEtCountryCode().setText("86");
        enter.getEtPhoneNumber().setText("13800000010");
        enter.getBtnNext().performClick();
        awaitFragment(page, "enter_phone_password_fragment");
        EnterPhonePasswordView password = view(page, "enter_phone_password_fragment");
        password.getEtPassword().setText("phone010");
        password.getBtnLogin().performClick();
        MainLooper.idleUntil(loggedIn);
        assertEquals("login", result.getEvent());
        assertEquals(server.account("86-13800000010").userId, server.userIdOf(result.getSessionToken()));
    }

    // ---- guest pages ----

    @Test
    public void guestLoginUsesTheDeviceIdentity() throws Exception {
        LoginResultEntity guest = guestLogin(openLogin());
        // Guest login reports login type mac, and event register for the first guest login on this
        // device.
        assertEquals("mac", guest.getLoginType());
        assertEquals("register", guest.getEvent());
    }

    @Test
    public void guestBoundToAnAccountKeepsItsUserAndLogsInAsTheAccount() throws Exception {
        // The guest's user id is taken from its session so the later bind can be checked against
        // it.
        String guest = server.userIdOf(guestLogin(openLogin()).getSessionToken());
        // A second open with the same device identity goes through the guest reminder and on to
        // choosing a bind method.
        PageContainer page = becomeMember(openLogin());
        ChooseBindMethodView choose = view(page, "choose_bind_method_fragment");
        choose.getBtnEfun().performClick();
        idle();
        BindEfunAccountView bind = view(page, "bind_efun_account_fragment");
        bind.getEtAccount().setText("member10");
        bind.getEtPassword().setText("secret10");
        bind.getBtnConfirm().performClick();
        clickPositive();
        MainLooper.idleUntil(loggedIn);
        assertEquals("efun", result.getLoginType());
        assertEquals(guest, server.userIdOf(result.getSessionToken()));
        // Binding keeps the guest's user id: the new account member10 gets the guest's user and no
        // new one.
        assertEquals(guest, server.account("member10").userId);
    }

    @Test
    public void guestBoundToAPhoneKeepsItsUserAndLogsInByPhone() throws Exception {
        String guest = server.userIdOf(guestLogin(openLogin()).getSessionToken());
        PageContainer page = becomeMember(openLogin());
        ChooseBindMethodView choose = view(page, "choose_bind_method_fragment");
        choose.getBtnPhone().performClick();
        idle();
        EnterPhoneAccountView enter = view(page, "enter_phone_account_fragment");
        enter.getSpinner().getEtCountryCode().setText("86");
        enter.getEtPhoneNumber().setText("13800000011");
        enter.getBtnNext().performClick();
        awaitFragment(page, "phone_upgrade_fragment");
        PhoneUpgradeView upgrade = view(page, "phone_upgrade_fragment");
        upgrade.getBtnVercode().performClick();
        awaitCode("86-13800000011");
        upgrade.getEtVercode().setText(server.lastCode("86-13800000011"));
        upgrade.getEtPassword().setText("phone011");
        upgrade.getBtnRegister().performClick();
        clickPositive();
        MainLooper.idleUntil(loggedIn);
        assertEquals("phonelogin", result.getLoginType());
        assertEquals(guest, server.userIdOf(result.getSessionToken()));
    }

    // ---- the game's own calls after its server's check ----

    @Test
    public void bindPhoneOpensTheBindPageWithThePassedBackLoginAndReportsCancelOnReturn() throws Exception {
        LoginServerStandIn.Account account = server.addAccount("player12", "secret12");
        loginAndPassBack(account, "secret12", false);
        final int[] state = {0};
        login.bindPhone(game, new EfunBindEntity.Builder().userId(account.userId).roleInfo("r1", "s1")
                .bindType(EfunBindEntity.EfunBindingType.BIND_PHONE)
                .callback(new EfunBindCallback() {
                    @Override
                    public void onBindResult(int code, String message) {
                        state[0] = code;
                    }
                }).build());
        // bindPhone opens a view intent to the bind page URL, carrying the passed-back uid and
        // sign as query parameters.
        Intent tab = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        android.net.Uri url = tab.getData();
        assertEquals("/bindPhone.html", url.getPath());
        assertEquals(account.userId, url.getQueryParameter("uid"));
        assertEquals("sign-" + account.userId, url.getQueryParameter("sign"));
        // Coming back to the game without a bind done reports code 3 to the bind callback.
        login.onResume(game);
        assertEquals(3, state[0]);
    }

    @Test
    public void loginResponseIsReadBackAsTheGamePassedItBack() throws Exception {
        LoginServerStandIn.Account account = server.addAccount("player13", "secret13");
        loginAndPassBack(account, "secret13", false);
        // fetchLoginProfile returns what the pass-back stored, which parses back to the user id,
        // sign and timestamp handed in by loginAndPassBack.
        LoginParameters saved = EfunLoginHelper.paresLoginResult(EfunSDK.getInstance().fetchLoginProfile(game));
        assertEquals(account.userId, saved.getUserId());
        assertEquals("sign-" + account.userId, saved.getSign());
        assertEquals("1700000000000", saved.getTimestamp());
    }

    // ---- helpers ----

    /** Logs in on the account page, then the game hands its server's check back (efunSecurityPassBackSDK). */
    private void loginAndPassBack(LoginServerStandIn.Account account, String password, boolean remember) throws Exception {
        EfunLoginView view = accountPage(openLogin());
        view.getEtAccount().setText(account.userName);
        view.getEtPassword().setText(password);
        // Setting remember on makes the next open go straight to the automatic login.
        view.getSeRemember().setSelectorState(remember);
        view.getBtnLogin().performClick();
        MainLooper.idleUntil(loggedIn);
        // Called only after loggedIn holds, so the pass-back follows a finished login; the sign
        // and token are built from the user id so tests can predict them.
        EfunSDK.getInstance().efunSecurityPassBackSDK(game, new EfunLoginAuthEntity(account.userId, "1700000000000",
                "0", "sign-" + account.userId, "token-" + account.userId, "login"));
    }

    private EnterPhoneAccountView phonePage(PageContainer page) {
        IndexView index = view(page, "index_fragment");
        tap(index.getBtnPhoneLogin(), index.getBtnPhone());
        idle();
        return view(page, "enter_phone_account_fragment");
    }

    /** Guest login from the index page (the player allowed storage and confirms the reminder). */
    private LoginResultEntity guestLogin(PageContainer page) throws Exception {
        shadowOf(game.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        IndexView index = view(page, "index_fragment");
        tap(index.getBtnMacLogin(), index.getBtnMac());
        idle();
        // Confirms the guest reminder dialog before the login goes through.
        clickPositive();
        MainLooper.idleUntil(loggedIn);
        // The guest result is kept and the field cleared, so the caller's next loggedIn wait needs
        // a new login.
        LoginResultEntity guest = result;
        result = null;
        return guest;
    }

    /** A guest who logged in before taps guest login again and chooses to become a member. */
    private PageContainer becomeMember(PageContainer page) throws Exception {
        IndexView index = view(page, "index_fragment");
        tap(index.getBtnMacLogin(), index.getBtnMac());
        idle();
        // The first dialog is confirmed as in guestLogin; the reminder that offers becoming a
        // member comes after it.
        clickPositive();
        // Waits for a dialog whose negative button is visible, which tells the member reminder
        // apart from the first dialog.
        MainLooper.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                AlertDialog remind = showingDialog();
                return remind != null && remind.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility() == View.VISIBLE;
            }
        });
        // The negative button is the choice that opens the bind method page.
        showingDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        return page;
    }

    private void awaitFragment(final PageContainer page, final String tag) throws Exception {
        MainLooper.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // findFragmentByTag can return the fragment before its view exists, so the wait
                // also needs getView() to be non-null before the page's fields are used.
                Fragment fragment = page.getSupportFragmentManager().findFragmentByTag(tag);
                return fragment != null && fragment.getView() != null;
            }
        });
    }

    private void awaitCode(final String target) throws Exception {
        MainLooper.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Ends once the server has issued a code for the target, an email or a joined
                // phone key.
                return server.lastCode(target) != null;
            }
        });
    }

    /**
     * Collects matching views depth-first, the root before its children and children in index
     * order, so indexes such as get(1) follow layout order.
     */
    private static <T extends View> List<T> viewsOf(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(viewsOf(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }
}
