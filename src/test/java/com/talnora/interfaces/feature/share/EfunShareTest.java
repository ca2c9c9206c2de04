/*
 * Runs EfunShare for each share type from a FragmentActivity under Robolectric, installing a
 * channel's package through the shadow package manager where a test needs the app present. Most
 * tests read the intent EfunShare started for result, feed an answer back through onActivityResult
 * with the recorded request code, and check what the Result got. A null success means no callback
 * was made, and several cases expect exactly that. shouldShareWithType is checked per type against
 * installed packages, and the LINE case expects the factory's Class not found!! exception.
 */
package com.talnora.interfaces.feature.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.facebook.FacebookOperationCanceledException;
import com.facebook.efun.FbShareActivity;
import com.facebook.internal.NativeProtocol;
import com.talnora.support.StartedActivities;
import com.talnora.support.VkApplication;
import com.talnora.sdk.callback.EfunShareCallback;
import com.talnora.sdk.entrance.constant.EfunShareType;
import com.talnora.sdk.entrance.entity.EfunShareEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Each share channel from EfunShare (the SDK's own join) to the game's share callback. The
 * channels' apps are absent under Robolectric unless a test installs their package; the intent
 * handed to the system is checked, and the app's answer is fed back through
 * EfunShare.onActivityResult as a game forwards it.
 */
@RunWith(RobolectricTestRunner.class)
public class EfunShareTest {

    /**
     * success stays null until a callback fires; the tests use null to mean that none happened.
     */
    static class Result implements EfunShareCallback {
        Boolean success;

        @Override
        public void onShareSuccess(Bundle result) {
            success = true;
        }

        @Override
        public void onShareFail(Bundle result) {
            success = false;
        }
    }

    private Activity activity;
    private EfunShare share;
    private Result result;

    @Before
    public void setUp() {
        // INTERNET is granted at install on a device; the Facebook library checks it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        // setup runs create, start and resume, so the activity can start others and receive their
        // results.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        share = new EfunShare();
        result = new Result();
    }

    /**
     * Registers a bare PackageInfo carrying only the package name, which is enough for the
     * installed-app checks these tests make.
     */
    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    private EfunShareEntity entity(EfunShareType type, String link, String description, String localPath,
                                   Bitmap[] bitmaps) {
        // The callback is passed last, the caption is fixed, and the flag after bitmaps is true
        // exactly when bitmaps are given.
        return new EfunShareEntity(type, link, description, "caption", null, localPath, bitmaps,
                bitmaps != null, null, null, null, result);
    }

    private String localPicture() throws Exception {
        // Writes a real 4x4 PNG under the app's files directory, so channels that read localPath
        // find a file they can decode.
        File file = new File(activity.getFilesDir(), "share.png");
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file.getAbsolutePath();
    }

    /** Opens the FbShareActivity that the proxy started, as the system would. */
    private FbShareActivity openFbShareActivity() {
        return StartedActivities.open(shadowOf(activity).getNextStartedActivity(), FbShareActivity.class);
    }

    @Test
    public void facebookLinkShareOpensTheSdkDialogAndACancelEndsInFail() {
        // A link share goes through FbShareActivity, which EfunShare starts as the next activity.
        share.share(activity, entity(EfunShareType.EFUN_SHARE_FACEBOOK, "https://game.example/share", "desc", null, null));

        ActivityController<FbShareActivity> controller = Robolectric.buildActivity(FbShareActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup();
        FbShareActivity fb = controller.get();
        // FbShareActivity starts a Facebook SDK activity for result, which the test takes to be
        // the share dialog.
        ShadowActivity.IntentForResult dialog = shadowOf(fb).getNextStartedActivityForResult();
        assertNotNull("the SDK's share dialog is started", dialog);
        assertTrue(dialog.intent.getComponent().getClassName().startsWith("com.facebook."));
        // There is no answer yet while the dialog is open.
        assertNull(result.success);

        // The SDK's web dialog answers a cancel with this protocol result; the screen resumes after it.
        controller.pause();
        // The pause before and the resume after mirror a return from the dialog; receiveResult
        // delivers RESULT_CANCELED with the protocol's cancel error.
        shadowOf(fb).receiveResult(dialog.intent, Activity.RESULT_CANCELED,
                NativeProtocol.createProtocolResultIntent(dialog.intent, null, new FacebookOperationCanceledException()));
        controller.resume();
        // The cancel maps to onShareFail, and the proxy activity finishes.
        assertEquals(Boolean.FALSE, result.success);
        assertTrue(fb.isFinishing());
    }

    @Test
    public void facebookLocalPictureShareWithoutTheAppEndsInFail() {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // The bitmap flag is set, which makes this a picture share.
        share.share(activity, entity(EfunShareType.EFUN_SHARE_FACEBOOK, null, null, null, new Bitmap[]{bitmap}));

        // The SDK shows a photo share only through the Facebook app, and no token holds publish_actions.
        FbShareActivity fb = openFbShareActivity();
        assertEquals(Boolean.FALSE, result.success);
        assertTrue(fb.isFinishing());
    }

    @Test
    public void twitterShareHandsTheTweetToTheAppAndItsAnswerReachesTheCallback() throws Exception {
        install("com.twitter.android");
        // With the app installed and a local picture given, the text is the description, a space
        // and the link, and the picture travels as a content URI.
        share.share(activity, entity(EfunShareType.EFUN_SHARE_TWITTER, "https://game.example/t", "hello", localPicture(), null));

        ShadowActivity.IntentForResult sent = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_SEND, sent.intent.getAction());
        assertEquals("com.twitter.android", sent.intent.getPackage());
        assertEquals("hello https://game.example/t", sent.intent.getStringExtra(Intent.EXTRA_TEXT));
        Uri stream = sent.intent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());

        // The request code EfunShare used routes the answer back to this share, and RESULT_OK
        // becomes success.
        share.onActivityResult(activity, sent.requestCode, Activity.RESULT_OK, null);
        assertEquals(Boolean.TRUE, result.success);
    }

    @Test
    public void twitterShareWithoutTheAppEndsInFail() {
        share.share(activity, entity(EfunShareType.EFUN_SHARE_TWITTER, "https://game.example/t", "hello", null, null));
        // Without com.twitter.android nothing is started and the callback fails at once.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(Boolean.FALSE, result.success);
    }

    /**
     * Robolectric creates VkApplication as the Application for this test instead of the default
     * one.
     */
    @Test
    @Config(application = VkApplication.class)
    public void vkShareWithoutASessionOpensTheVkLoginFirst() {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        share.share(activity, entity(EfunShareType.EFUN_SHARE_VK, "https://game.example/v", "vk", null, new Bitmap[]{bitmap}));

        // With no session, the first thing started is VKServiceActivity, the login.
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.vk.sdk.VKServiceActivity", login.intent.getComponent().getClassName());
        // A cancelled login drops the share without a callback, as VkManager says.
        share.onActivityResult(activity, login.requestCode, Activity.RESULT_CANCELED, null);
        // Nothing more is started and no callback is made after the cancelled login.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertNull(result.success);
    }

    @Test
    public void whatsAppShareSendsTextAndPictureAndAnyAnswerCountsAsSuccess() throws Exception {
        install("com.whatsapp");
        share.share(activity, entity(EfunShareType.EFUN_SHARE_WHATSAPP, "https://game.example/w", "hi", localPicture(), null));

        ShadowActivity.IntentForResult sent = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.whatsapp", sent.intent.getPackage());
        assertEquals("hi https://game.example/w", sent.intent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("image/*", sent.intent.getType());
        Uri stream = sent.intent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.esdk.support.fileprovider", stream.getAuthority());

        // RESULT_CANCELED still yields success, since this channel reports success on any answer.
        share.onActivityResult(activity, sent.requestCode, Activity.RESULT_CANCELED, null);
        assertEquals(Boolean.TRUE, result.success);
    }

    @Test
    public void whatsAppShareWithoutTheAppOnlyShowsAToast() {
        share.share(activity, entity(EfunShareType.EFUN_SHARE_WHATSAPP, "https://game.example/w", "hi", null, null));
        // Without the app, only this toast is shown and no callback is made.
        assertEquals("The app is not installed", ShadowToast.getTextOfLatestToast());
        assertNull(result.success);
    }

    @Test
    public void instagramShareSendsTheLocalPicture() throws Exception {
        install("com.instagram.android");
        share.share(activity, entity(EfunShareType.EFUN_SHARE_INSTAGRAM, null, null, localPicture(), null));

        ShadowActivity.IntentForResult sent = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.instagram.android", sent.intent.getPackage());
        // SHARE_INSTARRAM is the request code that onActivityResult uses to route the answer back
        // to this channel.
        assertEquals(EfunShare.SHARE_INSTARRAM, sent.requestCode);
        assertNotNull(sent.intent.getParcelableExtra(Intent.EXTRA_STREAM));

        share.onActivityResult(activity, sent.requestCode, Activity.RESULT_OK, null);
        assertEquals(Boolean.TRUE, result.success);
    }

    @Test
    public void messengerShareSendsTextAndWithoutTheAppEndsInFail() {
        install("com.facebook.orca");
        share.share(activity, entity(EfunShareType.EFUN_SHARE_MESSENGER, "https://game.example/m", "msg", null, null));
        ShadowActivity.IntentForResult sent = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.facebook.orca", sent.intent.getPackage());
        assertEquals("msg https://game.example/m", sent.intent.getStringExtra(Intent.EXTRA_TEXT));
        share.onActivityResult(activity, sent.requestCode, Activity.RESULT_OK, null);
        assertEquals(Boolean.TRUE, result.success);

        // Removing the app makes the same share fail at once, with no intent started.
        shadowOf(activity.getPackageManager()).deletePackage("com.facebook.orca");
        // Reset so that the second share's answer is not confused with the first.
        result.success = null;
        share.share(activity, entity(EfunShareType.EFUN_SHARE_MESSENGER, "https://game.example/m", "msg", null, null));
        assertEquals(Boolean.FALSE, result.success);
    }

    @Test
    public void gPlusShareAlwaysFails() {
        share.share(activity, entity(EfunShareType.EFUN_SHARE_GPLUS, "https://game.example/g", "g", null, null));
        // GPLUS fails on the spot without starting anything.
        assertEquals(Boolean.FALSE, result.success);
    }

    @Test
    public void shareWithoutAnEntityOrATypeDoesNothing() {
        share.share(activity, null);
        // A null entity and an entity without a type both return with nothing started and no
        // callback.
        share.share(activity, entity(null, "https://game.example/share", "desc", null, null));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(result.success);
    }

    @Test
    public void emptyFacebookShareIsRefused() {
        // A Facebook share with no link, description, path or bitmap fails without starting
        // anything.
        share.share(activity, entity(EfunShareType.EFUN_SHARE_FACEBOOK, null, null, null, null));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(Boolean.FALSE, result.success);
    }

    @Test
    public void shouldShareWithTypeFollowsTheInstalledApps() {
        EfunShareType[] types = {EfunShareType.EFUN_SHARE_FACEBOOK, EfunShareType.EFUN_SHARE_TWITTER,
                EfunShareType.EFUN_SHARE_WHATSAPP, EfunShareType.EFUN_SHARE_INSTAGRAM, EfunShareType.EFUN_SHARE_MESSENGER};
        String[] packages = {"com.facebook.katana", "com.twitter.android", "com.whatsapp",
                "com.instagram.android", "com.facebook.orca"};
        // For each type the answer flips from false to true once its own package is installed.
        for (int i = 0; i < types.length; i++) {
            assertFalse(types[i].name(), share.shouldShareWithType(activity, types[i]));
            install(packages[i]);
            assertTrue(types[i].name(), share.shouldShareWithType(activity, types[i]));
        }
        // VK answers true with no app installed, while GPLUS answers false.
        assertTrue(share.shouldShareWithType(activity, EfunShareType.EFUN_SHARE_VK));
        assertFalse(share.shouldShareWithType(activity, EfunShareType.EFUN_SHARE_GPLUS));
        // LINE, WeChat and Kakao have no implementation in this build: the factory says so.
        try {
            share.shouldShareWithType(activity, EfunShareType.EFUN_SHARE_LINE);
            fail();
        } catch (RuntimeException e) {
            // The factory signals an unsupported type with a RuntimeException whose message starts
            // with Class not found!!.
            assertTrue(e.getMessage().startsWith("Class not found!!"));
        }
    }
}
