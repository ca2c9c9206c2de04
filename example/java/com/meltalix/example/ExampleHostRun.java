package com.meltalix.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.Toast;

import com.talnora.support.StartStage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the example host under Robolectric (not a test: the normal test run skips it):
 * {@code mvn -B test -Dtest=ExampleHostRun [-Dexample.commands=PATH]}. It starts the stand-ins the
 * SDK calls (StartStage: account 18081, pay 18082, platform 18083, push 18084, the game's server
 * at sdk.game.example:80 and the data collector at sdkdata.example:80, named in stubs/hosts),
 * launches ExampleHostActivity with the commands file (default example/commands.txt), runs the
 * main looper until the commands and the work they started are done, and ends the activity.
 * ExampleHostActivity prints each command's result and every message the SDK sends; this run
 * starts the activities the SDK asks for, as the system would, and prints them and the toasts shown;
 * as the player, it reads each dialog (printed) and presses its positive button.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApplication.class)
public class ExampleHostRun {

    /** Longest time the run waits for the SDK's background work (requests to the stand-ins). */
    private static final long MAX_MS = 60000;
    /** The run ends once the main looper had no work for this long after the last command. */
    private static final long QUIET_MS = 3000;

    @Test
    public void run() throws Exception {
        // This is a relative path, so it is resolved against the working directory; the absolute
        // form is printed below.
        String commands = System.getProperty("example.commands", "example/commands.txt");
        try (StartStage stage = new StartStage()) {
            ExampleHostActivity.out.println("example host: commands from " + new File(commands).getAbsolutePath());
            Intent intent = new Intent(stage.app, ExampleHostActivity.class)
                    .putExtra(ExampleHostActivity.EXTRA_COMMANDS, commands);
            // setup() takes the host through create and resume, so its onCreate has read and
            // posted the first command by now.
            ActivityController<ExampleHostActivity> host = Robolectric.buildActivity(ExampleHostActivity.class, intent).setup();
            long end = System.currentTimeMillis() + MAX_MS;
            long quietSince = System.currentTimeMillis();
            int toasts = 0;
            int dialogsSeen = 0;
            // Reaching MAX_MS ends the loop without failing the run; the host is still torn down
            // below.
            while (System.currentTimeMillis() < end) {
                // Read before idle(), so work found at the start of this turn keeps the run from
                // counting as quiet.
                boolean idle = shadowOf(Looper.getMainLooper()).isIdle();
                shadowOf(Looper.getMainLooper()).idle();
                // the system starts the activities the SDK asks for (login page, billing, ...), in order
                List<Intent> started = new ArrayList<>();
                // Each intent goes to the front, so the list runs in the reverse of the order
                // getNextStartedActivity returns them.
                for (Intent next; (next = shadowOf(host.get()).getNextStartedActivity()) != null; ) {
                    started.add(0, next);
                }
                for (Intent next : started) {
                    ExampleHostActivity.out.println("activity opened by the SDK: " + next.getComponent().getClassName());
                    // The class must be on the classpath and be an Activity, or this throws.
                    // Activities started here are never paused or destroyed.
                    Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
                    idle = false;
                }
                // the player reads each dialog and presses its positive button
                List<Dialog> dialogs = ShadowDialog.getShownDialogs();
                // dialogsSeen survives between turns, so each shown dialog is handled once.
                // Dialogs already closed, or that are not AlertDialogs, are counted but skipped.
                for (; dialogsSeen < dialogs.size(); dialogsSeen++) {
                    Dialog dialog = dialogs.get(dialogsSeen);
                    if (dialog instanceof AlertDialog && dialog.isShowing()) {
                        ExampleHostActivity.out.println("dialog: " + shadowOf((AlertDialog) dialog).getMessage());
                        Button ok = ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE);
                        // A dialog without a positive button stays open.
                        if (ok != null) {
                            ok.performClick();
                            idle = false;
                        }
                    }
                }
                List<Toast> shown = shadowOf(stage.app).getShownToasts();
                for (; toasts < shown.size(); toasts++) {
                    // The toast text is read from the shadow's "text" field by reflection.
                    ExampleHostActivity.out.println("toast: " + ReflectionHelpers.getField(shadowOf(shown.get(toasts)), "text"));
                }
                // The quiet clock restarts while commands remain or this turn did work. With
                // QUIET_MS at 3000, the run ends about 3 s after the last work, give or take one
                // 20 ms sleep.
                if (!idle || !host.get().hasFinishedCommands()) {
                    quietSince = System.currentTimeMillis();
                } else if (System.currentTimeMillis() - quietSince > QUIET_MS) {
                    break;
                }
                // The pause gives the SDK's background threads time to post their results to the
                // main looper.
                Thread.sleep(20);
            }
            host.pause().stop().destroy();
            // This runs what the host's destruction posted before the stage closes.
            shadowOf(Looper.getMainLooper()).idle();
            ExampleHostActivity.out.println("example host: done");
        }
    }
}
