/*
 * Each test installs a sign-in proxy into ProxyManager's shared instance (none for VK or Huawei)
 * and calls the matching RequestManager login with one ThirdRequestCallback. It then checks what
 * came back: an activity started for result, a toast, or a dialog. thirdId is set only by
 * onSuccess, and no test here reaches a successful sign-in, so each test ends by asserting it is
 * still null.
 */
package com.talnora.os.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.ef.twitter.EfTwitterProxy;
import com.facebook.efun.EfunFacebookProxy;
import com.talnora.google.GoogleSignIn;
import com.talnora.os.callback.ThirdRequestCallback;
import com.talnora.support.VkApplication;
import com.talnora.vk.sdk.entrance.VkManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The third-party sign-in wrappers, each run from the login's RequestManager to the point where
 * its library (or the stand-in of a library no registry serves) answers, and the SDK's handling
 * of that answer.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdSignInTest {

    private Activity activity;
    /**
     * Stays null unless the callback's onSuccess runs.
     */
    private String thirdId;

    private final ThirdRequestCallback callback = new ThirdRequestCallback() {
        @Override
        public void onSuccess(String id, String name, String token, String url) {
            thirdId = id;
        }
    };

    @Before
    public void setUp() {
        // INTERNET is granted at install on a device; the Facebook library checks it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @Test
    public void facebookSignInOpensTheSdkLoginAndACancelIsToasted() {
        EfunFacebookProxy proxy = new EfunFacebookProxy(activity);
        // The proxy is put into ProxyManager's singleton before facebookLogin runs, so the login
        // uses this proxy.
        ProxyManager.getInstance().setEfunFacebookProxy(proxy);
        RequestManager.facebookLogin(activity, callback);

        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.facebook.FacebookActivity", login.intent.getComponent().getClassName());
        // RESULT_CANCELED with no data is the answer a login screen gives when the user backs out.
        proxy.onActivityResult(activity, login.requestCode, Activity.RESULT_CANCELED, null);
        assertEquals("Facebook login failed", ShadowToast.getTextOfLatestToast());
        assertNull(thirdId);
    }

    @Test
    public void googleSignInStopsAtPlayServicesMissing() {
        ProxyManager.getInstance().setGoogleSignIn(new GoogleSignIn(activity));
        RequestManager.googleLogin(activity, callback);
        // The main looper is idled because the Play services answer is posted to it rather than
        // given at once.
        shadowOf(Looper.getMainLooper()).idle();

        // Play services answer that they are missing: their error dialog, no sign-in screen.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertNotNull(ShadowDialog.getLatestDialog());
        assertNull(thirdId);
    }

    @Test
    public void twitterSignInIsUnavailable() {
        EfTwitterProxy proxy = new EfTwitterProxy();
        proxy.initial(activity, "key", "secret");
        ProxyManager.getInstance().setEfTwitterProxy(proxy);
        RequestManager.twitterLogin(activity, callback);
        // The toast is checked without idling the looper, so the refusal is shown during the
        // twitterLogin call itself.
        assertEquals("Twitter sign-in is not available", ShadowToast.getTextOfLatestToast());
        assertNull(thirdId);
    }

    /**
     * The test runs with VkApplication as its application, so the VK library starts before vkLogin
     * is called.
     */
    @Test
    @Config(application = VkApplication.class)
    public void vkSignInOpensTheSdkLoginScreen() {
        RequestManager.vkLogin(activity, callback);
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.vk.sdk.VKServiceActivity", login.intent.getComponent().getClassName());

        // A cancelled VK login reaches no callback: VkManager only logs it.
        VkManager.getInstance().vkOnActivityResult(login.requestCode, Activity.RESULT_CANCELED, null);
        assertNull(thirdId);
    }

    @Test
    public void huaweiSignInAnswersNotSignedIn() {
        // No proxy is set for Huawei; the login is answered only by the toast below.
        RequestManager.hmsLogin(activity, callback);
        assertEquals("HMS account is not signed in (HMS sign-in service unavailable)", ShadowToast.getTextOfLatestToast());
        assertNull(thirdId);
    }
}
