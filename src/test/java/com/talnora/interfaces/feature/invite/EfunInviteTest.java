package com.talnora.interfaces.feature.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.facebook.FacebookOperationCanceledException;
import com.facebook.internal.NativeProtocol;
import com.talnora.sdk.callback.EfunInviteCallBack;
import com.talnora.sdk.entrance.entity.EfunInvitationEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Each invitation call from EfunInvite (the SDK's own join) up to the Facebook library's answer:
 * the library's dialog or login screen, whose answer is fed back through onActivityResult as the
 * game forwards it; the friend lists, which need a signed-in token.
 */
@RunWith(RobolectricTestRunner.class)
public class EfunInviteTest {

    private Activity activity;
    private EfunInvite invite;
    private Bundle answer;
    private EfunInvitationEntity entity;

    @Before
    public void setUp() {
        // INTERNET is granted at install on a device; the Facebook library checks it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        invite = new EfunInvite();
        // Application setup runs before init, in the same order as on a device.
        invite.onApplicationCreate(activity.getApplicationContext());
        invite.init(activity);
        entity = new EfunInvitationEntity("facebook", "u1", "s1", "r1");
        entity.setInviteTitle("Join");
        entity.setInviteMessage("Play with me");
        // Only the latest answer is kept; each check clears it, so a call that never answers fails
        // with a NullPointerException instead of passing on a stale one.
        entity.setEfunInviteCallBack(new EfunInviteCallBack() {
            @Override
            public void onResult(Bundle bundle) {
                answer = bundle;
            }
        });
    }

    /** The library's screen was started for a result; a cancel from it reaches the game's callback. */
    private void cancelTheLibraryScreen() {
        cancelTheLibraryScreen(true);
    }

    /** @param callIntent whether the answer is a dialog's protocol result (the login screen sends none) */
    private void cancelTheLibraryScreen(boolean callIntent) {
        // This takes the recorded start off the queue, so each check sees the screen started by
        // the call just before it.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("the Facebook library's screen is started", started);
        // Only the package prefix is checked, so any Facebook library screen passes.
        assertTrue(started.intent.getComponent().getClassName().startsWith("com.facebook."));
        // The SDK's web dialog answers a cancel with its protocol result; the login screen with no data.
        invite.onActivityResult(activity, started.requestCode, Activity.RESULT_CANCELED, callIntent
                ? NativeProtocol.createProtocolResultIntent(started.intent, null, new FacebookOperationCanceledException()) : null);
        // A cancel from either screen must reach the game as STATE_CANCEL.
        assertEquals(EfunInviteCallBack.STATE_CANCEL, answer.getString(EfunInviteCallBack.TYPE_STATE));
        // Cleared so the next call has to produce its own answer.
        answer = null;
    }

    @Test
    public void gameRequestsOpenTheSdkDialog() {
        invite.invite(activity, entity);
        cancelTheLibraryScreen();

        // The friend ids stay on the same entity for both following calls, together with the title
        // and message set in setUp.
        entity.setFriendIds(new ArrayList<String>(Arrays.asList("1001", "1002")));
        invite.inviteFriends(activity, entity);
        cancelTheLibraryScreen();

        invite.inviteTargetFriends(activity, entity);
        cancelTheLibraryScreen();
    }

    @Test
    public void authorizeLoginOpensTheSdkLogin() {
        invite.authorizeLogin(activity, entity);
        // The login screen answers a cancel with no data, hence false.
        cancelTheLibraryScreen(false);
    }

    @Test
    public void friendListsWithoutASignedInTokenFail() {
        // No Facebook login happens in this test, so there is no token; the answer is already set
        // when the call returns.
        invite.fetchPlayingFriends(activity, entity);
        assertEquals(EfunInviteCallBack.STATE_FAILED, answer.getString(EfunInviteCallBack.TYPE_STATE));
        answer = null;
        // Asking for the next page fails the same way without a token.
        entity.setPageType(EfunInviteCallBack.TYPE_PAGE_NEXT);
        invite.fetchInvitableFriends(activity, entity);
        assertEquals(EfunInviteCallBack.STATE_FAILED, answer.getString(EfunInviteCallBack.TYPE_STATE));
    }
}
