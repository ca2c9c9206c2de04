/*
 * Drives four feature delegates on a Robolectric activity: the exit dialog, the purchase induce
 * dialog, the Glink cafe and the location request. Each test checks what the player would see or
 * what the game's callback receives. Dialogs are found through ShadowDialog.getLatestDialog, so
 * each check must follow the call that shows its dialog. The exit dialog's buttons are found by
 * their visible text through viewWithText.
 */
package com.talnora.interfaces.feature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.naver.glink.android.sdk.Glink;
import com.talnora.gameexit.callback.EfunGameExitListener;
import com.talnora.interfaces.feature.cafe.EfunCafe;
import com.talnora.interfaces.feature.exit.EfunExit;
import com.talnora.interfaces.feature.induce.EfunInduce;
import com.talnora.interfaces.feature.lbs.EfunLbs;
import com.talnora.os.sdk.dialog.ExitDialog;
import com.talnora.sdk.entrance.constant.EfunCafeType;
import com.talnora.sdk.entrance.entity.EfunCafeEntity;
import com.talnora.sdk.entrance.entity.EfunInduceEntity;
import com.talnora.tc.callback.EfunLocationRequestCallback;
import com.talnora.tc.entity.EfunMapEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FeatureDelegatesTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void exitDialogTellsThePlayersChoice() {
        // Each listener call appends a token, so the final string records both which choices
        // arrived and their order.
        final StringBuilder choice = new StringBuilder();
        EfunGameExitListener listener = new EfunGameExitListener() {
            @Override
            public void onExitGame() {
                choice.append("exit;");
            }

            @Override
            public void onCancel() {
                choice.append("stay;");
            }
        };
        EfunExit exit = new EfunExit();
        exit.efunExit(activity, listener);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ExitDialog && dialog.isShowing());
        // Keep playing closes the dialog and calls onCancel.
        viewWithText(dialog.getWindow().getDecorView(), "Keep playing").performClick();
        assertFalse(dialog.isShowing());

        // A second call shows a new dialog, which is fetched again below.
        exit.efunExit(activity, listener);
        dialog = ShadowDialog.getLatestDialog();
        // Exit closes this dialog and calls onExitGame.
        viewWithText(dialog.getWindow().getDecorView(), "Exit").performClick();
        assertFalse(dialog.isShowing());
        // stay;exit; shows that each button reached the listener once and in click order.
        assertEquals("stay;exit;", choice.toString());
    }

    @Test
    public void induceViewIsShown() {
        new EfunInduce().efunShowIapInduceView(activity, new EfunInduceEntity("u1"));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The induce view is an AlertDialog titled Store.
        assertEquals("Store", shadowOf(dialog).getTitle().toString());
    }

    @Test
    public void cafeOpensUntilTheGamePauses() {
        EfunCafe cafe = new EfunCafe();
        cafe.init(activity);
        // Opens the cafe home for role r1, with the other two entity strings empty.
        cafe.cafeHome(activity, new EfunCafeEntity(EfunCafeType.EFUN_CAFE_HOME, "r1", "", ""));
        assertTrue(Glink.isShowGlink(activity));
        // Pausing the game closes the cafe, as the next check shows.
        cafe.onPause(activity);
        assertFalse(Glink.isShowGlink(activity));
    }

    @Test
    public void locationRequestEndsInItsCallback() {
        final StringBuilder result = new StringBuilder();
        EfunLbs lbs = new EfunLbs();
        lbs.init(activity);
        // EfunMapEntity's first argument is null; only the callback is used here.
        lbs.efunLocationRequest(activity, new EfunMapEntity(null, new EfunLocationRequestCallback() {
            @Override
            public void onSuccess() {
                result.append("ok;");
            }

            @Override
            public void onFailed() {
                result.append("failed;");
            }
        }));
        // The same request code 3775 is delivered twice: RESULT_OK must reach onSuccess and
        // RESULT_CANCELED onFailed, giving ok;failed; in that order.
        lbs.onActivityResult(activity, 3775, Activity.RESULT_OK, null);
        lbs.onActivityResult(activity, 3775, Activity.RESULT_CANCELED, null);
        assertEquals("ok;failed;", result.toString());
    }

    /**
     * Depth-first search of a view tree for the first TextView whose text equals the given string;
     * it returns null when none matches, so a missing button fails at performClick.
     */
    private static View viewWithText(View view, String text) {
        // Buttons are TextViews, so they match here too; contentEquals compares characters, so
        // styled text with the same characters also matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
