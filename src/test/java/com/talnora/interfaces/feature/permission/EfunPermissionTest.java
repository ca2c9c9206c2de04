/*
 * Checks how EfunPermission and EfunPermissionKR ask for runtime permissions on a Robolectric
 * activity: which permissions reach the system request, when the game's callback fires, and what
 * happens once everything is granted. The tests grant or deny through the application's shadow and
 * read the request the activity recorded. Because Robolectric shows no system dialog, they feed
 * the results back through requestPermissionResult by hand. Answer keeps only the latest callback
 * text, so each assertion sees the outcome of the step just before it.
 */
package com.talnora.interfaces.feature.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import com.talnora.interfaces.feature.permission.impl.EfunPermissionKR;
import com.talnora.sdk.callback.EfunPermissionCallback;
import com.talnora.sdk.entrance.entity.EfunPermissionEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class EfunPermissionTest {

    /** The last answer the game got. */
    static class Answer implements EfunPermissionCallback {
        /**
         * Holds "grant a,b" or "deny a,b", and stays null until a callback runs, which lets a test
         * assert that nothing was reported yet.
         */
        String answer;

        @Override
        public void onGrant(String[] permissions) {
            answer = "grant " + String.join(",", permissions);
        }

        @Override
        public void onDeny(String[] permissions) {
            // A null list is printed as "deny null", so a deny without permissions still leaves a
            // non-null answer.
            answer = "deny " + (permissions == null ? null : String.join(",", permissions));
        }
    }

    private static final String NETWORK = Manifest.permission.ACCESS_NETWORK_STATE;
    /**
     * JUnit makes a new test instance per method, so each test gets its own set-up activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static EfunPermissionEntity entity(Answer answer) {
        // The manifest declares ACCESS_NETWORK_STATE, not CAMERA, which is therefore not asked for.
        return new EfunPermissionEntity.Builder().addPermission(NETWORK).addPermission(Manifest.permission.CAMERA)
                .callback(answer).build();
    }

    @Test
    public void defaultAsksForTheMissingDeclaredPermissionsAndReportsTheResult() {
        // init binds the helper to the activity before any request is made through it.
        EfunPermission permission = new EfunPermission();
        permission.init(activity);
        Answer answer = new Answer();
        ShadowActivity shadow = shadowOf(activity);

        // NETWORK is declared but denied, so it is the one missing permission and the only one
        // requested.
        shadowOf(activity.getApplication()).denyPermissions(NETWORK);
        permission.requestPermissions(activity, entity(answer));
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertArrayEquals(new String[]{NETWORK}, request.requestedPermissions);
        // Asking alone does not answer the game; the callback waits for the result.
        assertNull(answer.answer);

        // The result is delivered with the code the activity recorded, as the activity's own
        // result callback would pass it.
        permission.requestPermissionResult(activity, request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("deny " + NETWORK, answer.answer);
        // A second result for the same request code is still reported, this time as a grant.
        permission.requestPermissionResult(activity, request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("grant " + NETWORK, answer.answer);

        // Once granted, nothing is asked: the game is told at once.
        shadowOf(activity.getApplication()).grantPermissions(NETWORK);
        answer.answer = null;
        permission.requestPermissions(activity, entity(answer));
        // The immediate grant lists both permissions from the entity, the undeclared CAMERA
        // included.
        assertEquals("grant " + NETWORK + "," + Manifest.permission.CAMERA, answer.answer);
    }

    @Test
    public void krShowsThePermissionNoticeBeforeAsking() {
        // Denied so that EfunPermissionKR has a permission to ask for.
        shadowOf(activity.getApplication()).denyPermissions(NETWORK);
        Answer answer = new Answer();
        new EfunPermissionKR().requestPermissions(activity, entity(answer));
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        // Until the notice is accepted, no permission request has been made.
        assertEquals(null, shadowOf(activity).getLastRequestedPermission());

        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The request is made on the main looper after the click, so the looper is idled before
        // checking.
        ShadowLooper.idleMainLooper();
        assertArrayEquals(new String[]{NETWORK}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }
}
