package com.meltalix.example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.talnora.support.StartStage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * Runs the example host under Robolectric (not a test: the normal test run skips it):
 * {@code mvn -B test -Dtest=ExampleHostRun [-Dexample.commands=PATH]}. It starts the stand-ins the
 * SDK calls (StartStage: account 18081, pay 18082, platform 18083, push 18084, the game's server
 * at sdk.game.example:80 and the data collector at sdkdata.example:80, named in stubs/hosts),
 * launches ExampleHostActivity with the commands file (default example/commands.txt), runs the
 * main looper until the commands and the work they started are done, and ends the activity.
 * ExampleHostActivity prints each command's result and every message the SDK sends; this run
 * prints the toasts shown and the activities the SDK opened.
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
        String commands = System.getProperty("example.commands", "example/commands.txt");
        try (StartStage stage = new StartStage()) {
            ExampleHostActivity.out.println("example host: commands from " + new File(commands).getAbsolutePath());
            Intent intent = new Intent(stage.app, ExampleHostActivity.class)
                    .putExtra(ExampleHostActivity.EXTRA_COMMANDS, commands);
            ActivityController<ExampleHostActivity> host = Robolectric.buildActivity(ExampleHostActivity.class, intent).setup();
            long end = System.currentTimeMillis() + MAX_MS;
            long quietSince = System.currentTimeMillis();
            int toasts = 0;
            while (System.currentTimeMillis() < end) {
                boolean idle = shadowOf(Looper.getMainLooper()).isIdle();
                shadowOf(Looper.getMainLooper()).idle();
                if (ShadowToast.shownToastCount() > toasts) {
                    toasts = ShadowToast.shownToastCount();
                    ExampleHostActivity.out.println("toast: " + ShadowToast.getTextOfLatestToast());
                }
                if (!idle || !host.get().hasFinishedCommands()) {
                    quietSince = System.currentTimeMillis();
                } else if (System.currentTimeMillis() - quietSince > QUIET_MS) {
                    break;
                }
                Thread.sleep(20);
            }
            Intent started;
            while ((started = shadowOf(host.get()).getNextStartedActivity()) != null) {
                ExampleHostActivity.out.println("activity opened by the SDK: " + started.getComponent().getClassName());
            }
            host.pause().stop().destroy();
            shadowOf(Looper.getMainLooper()).idle();
            ExampleHostActivity.out.println("example host: done");
        }
    }
}
