/*
 * Drives the SDK the way a game's player activity would. onCreate initialises CoreSDKManager,
 * registers a handler that prints every SDK message, forwards the saved state, and then queues the
 * commands read from the file named by the "commands" extra. Commands run one at a time on the
 * main looper, and hasFinishedCommands turns true once the queue is empty, so a driver can poll
 * it. Lifecycle, result, permission and back-press callbacks are all passed to CoreSDKManager: on
 * the way up after super, on the way down before it.
 */
package com.meltalix.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.meltalix.sdk.CoreSDKManager;
import com.meltalix.sdk.IMsgHandler;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

/**
 * An example host: the game's player activity, doing the engine's part and no more. It starts the
 * SDK through CoreSDKManager, forwards its lifecycle and results, prints every message the SDK
 * sends back, and runs the commands of a file (extra "commands"), one a line:
 * {@code <model> <method> <json>}, printing what each returns.
 */
public class ExampleHostActivity extends Activity {

    /**
     * Intent extra holding the path of the commands file; without it nothing is queued and the run
     * counts as finished at once.
     */
    public static final String EXTRA_COMMANDS = "commands";
    /**
     * Receives messages, command results and read errors; it is public and not final, so it can be
     * replaced before the activity starts.
     */
    public static PrintStream out = System.out;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<String> commands = new ArrayList<String>();
    /**
     * Set only by runNext when the list is empty and read through hasFinishedCommands.
     */
    private boolean finishedCommands;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CoreSDKManager.init(this);
        CoreSDKManager.registerMsgHandler(new IMsgHandler() {
            @Override
            public String getMsgHandlerName() {
                return "ExampleHost";
            }

            @Override
            public boolean onMsgHandler(String msgName, String msgData) {
                out.println("message " + msgName + ": " + msgData);
                return true;
            }
        });
        // The handler is registered before the SDK sees onCreate, so messages it sends from here
        // on are printed.
        CoreSDKManager.onCreate(savedInstanceState);
        String file = getIntent().getStringExtra(EXTRA_COMMANDS);
        if (file != null) {
            readCommands(file);
        }
        // Runs even with no commands, so that finishedCommands is still set.
        runNext();
    }

    private void readCommands(String file) {
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                // Lines are trimmed first, then blank lines and lines starting with # are skipped;
                // after a read error, the lines read so far stay queued and still run.
                if (line.length() > 0 && !line.startsWith("#")) {
                    commands.add(line);
                }
            }
        } catch (IOException e) {
            out.println("cannot read " + file + ": " + e);
        }
    }

    /** Each command runs after what the one before it queued on the main thread. */
    private void runNext() {
        if (commands.isEmpty()) {
            finishedCommands = true;
            return;
        }
        // Taking from the front keeps the file's order.
        final String line = commands.remove(0);
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A limit of three parts lets the JSON contain spaces, for example "pay buy {"a":
                // 1}" gives model pay, method buy and json {"a": 1}; a lone model gets method ""
                // and json {}.
                String[] parts = line.split("\\s+", 3);
                String model = parts[0];
                String method = parts.length > 1 ? parts[1] : "";
                String json = parts.length > 2 ? parts[2] : "{}";
                String result = CoreSDKManager.invokeRetString(model, method, json);
                out.println("command " + model + " " + method + " -> " + result);
                // Chaining from inside run keeps at most one command posted at any time.
                runNext();
            }
        });
    }

    public boolean hasFinishedCommands() {
        return finishedCommands;
    }

    @Override
    protected void onStart() {
        super.onStart();
        CoreSDKManager.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        CoreSDKManager.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        CoreSDKManager.onResume();
    }

    @Override
    protected void onPause() {
        // On the way down the SDK is told before the activity's own teardown.
        CoreSDKManager.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        CoreSDKManager.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        CoreSDKManager.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        CoreSDKManager.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CoreSDKManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        CoreSDKManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        // Forwarded before super, because super may finish the activity.
        CoreSDKManager.onBackPressed();
        super.onBackPressed();
    }
}
