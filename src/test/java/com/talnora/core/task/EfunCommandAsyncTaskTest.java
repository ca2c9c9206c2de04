/*
 * Runs BaseNetWorkCmd commands through EfunCommandAsyncTask against a local StandInServer and
 * checks what reaches the callback. Each test sets up per-path handlers and builds a command whose
 * callback appends to the shared calls list. It starts the task and pumps the main looper until a
 * callback arrives or the task finishes. The first test covers falling back from an empty
 * preferred reply to the spare URL. The second uses two latches to cancel the progress dialog
 * while the server is still holding the request.
 */
package com.talnora.core.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.pay.third.execute.BaseNetWorkCmd;
import com.talnora.standin.StandInServer;
import com.talnora.standin.StandInServer.Reply;
import com.talnora.standin.StandInServer.Request;
import com.talnora.support.MainLooper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class EfunCommandAsyncTaskTest {

    /**
     * The request payload; the spare handler echoes its orderId param, so o-1 coming back shows
     * the field was sent.
     */
    public static class Order {
        String orderId = "o-1";
    }

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Every callback the task makes, in order; a null entry means it called back without a
     * command.
     */
    private final List<EfunCommand> calls = new ArrayList<>();
    private StandInServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    private BaseNetWorkCmd<Order> command(String preferred, String spare) {
        BaseNetWorkCmd<Order> cmd = new BaseNetWorkCmd<>(activity, new Order(), preferred, spare);
        cmd.setCommandMsg("waiting...");
        cmd.setCallback(new EfunCommandCallBack() {
            @Override
            public void cmdCallBack(EfunCommand command) {
                calls.add(command);
            }
        });
        return cmd;
    }

    @Test
    public void commandPostsInTheBackgroundAndCallsBackWithItsResponse() throws Exception {
        server = new StandInServer(0).handle("/preferred", new StandInServer.Handler() {
            @Override
            public Reply handle(Request request) {
                // An empty body from the preferred URL makes the command retry on the spare URL,
                // as the response check below shows.
                return Reply.text("");
            }
        }).handle("/spare", new StandInServer.Handler() {
            @Override
            public Reply handle(Request request) {
                // The callback receives this JSON as plain text, so the encrypted reply is
                // decrypted before it reaches the command's response.
                return Reply.encrypted("{\"code\":\"1000\",\"orderId\":\"" + request.params().get("orderId") + "\"}");
            }
        }).start();

        new EfunCommandAsyncTask(activity, command(server.baseUrl() + "preferred", server.baseUrl() + "spare")).asyncExcute();
        MainLooper.idleUntil(() -> !calls.isEmpty());

        assertEquals("{\"code\":\"1000\",\"orderId\":\"o-1\"}", calls.get(0).getResponse());
        // Index 1 is the second request, the one to the spare URL, and it must have been sent
        // encrypted.
        assertTrue(server.requests().get(1).encrypted);
        // The progress dialog is dismissed by the time the callback has run.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void cancellingTheDialogCallsBackOnceWithNull() throws Exception {
        // reached tells the test that the server is holding the request, and release lets the
        // handler answer only after the cancel.
        final CountDownLatch reached = new CountDownLatch(1);
        final CountDownLatch release = new CountDownLatch(1);
        server = new StandInServer(0).handle("/", new StandInServer.Handler() {
            @Override
            public Reply handle(Request request) throws Exception {
                reached.countDown();
                release.await();
                return Reply.text("late");
            }
        }).start();

        final EfunCommandAsyncTask task = new EfunCommandAsyncTask(activity, command(server.baseUrl(), null));
        task.asyncExcute();
        // Runs what the task posted to the main looper before the test waits on the server.
        shadowOf(activity.getMainLooper()).idle();
        // Waits until the server is holding the request, so the cancel that follows happens while
        // the task is still in the background.
        reached.await();
        ((ProgressDialog) ShadowDialog.getLatestDialog()).cancel();
        shadowOf(activity.getMainLooper()).idle();
        // Lets the late reply go out only after the cancel has been handled on the main looper.
        release.countDown();
        MainLooper.idleUntil(() -> task.getStatus() == AsyncTask.Status.FINISHED);

        // Exactly one callback, carrying null: the late reply does not bring a second one.
        assertEquals(1, calls.size());
        assertEquals(null, calls.get(0));
    }
}
