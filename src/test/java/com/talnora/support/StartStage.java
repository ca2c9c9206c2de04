package com.talnora.support;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;

import com.meltalix.sdk.CoreSDKManager;
import com.meltalix.sdk.IModel;
import com.meltalix.sdk.IMsgHandler;
import com.meltalix.sdk.MsgDispatcherMgr;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.standin.DataCollectorStandIn;
import com.talnora.standin.GameServerStandIn;
import com.talnora.standin.LoginServerStandIn;
import com.talnora.standin.PayServerStandIn;
import com.talnora.standin.PlatformServerStandIn;
import com.talnora.standin.PushServerStandIn;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The stage for a run from the start (the example host, the start-chain tests): a device whose
 * battery, networks and Android id report as a phone's do, and the stand-ins on the addresses the
 * settings and the code name (account 18081, pay 18082, platform 18083, push 18084, the game's
 * server at sdk.game.example:80 and the data collector at sdkdata.example:80, both named in
 * stubs/hosts, which the JVM gets with -Djdk.net.hosts.file=stubs/hosts).
 */
public final class StartStage implements AutoCloseable {

    /**
     * Field initialisers run before the constructor body. appKey is read from the settings and
     * shared by the account, push and game servers.
     */
    public final Application app = RuntimeEnvironment.getApplication();
    public final String appKey = EfunResourceUtil.findStringByName(app, "efunAppKey");
    public final String gameCode = EfunResourceUtil.findStringByName(app, "efunGameCode");
    public LoginServerStandIn login;
    public PayServerStandIn pay;
    public PlatformServerStandIn platform;
    public PushServerStandIn push;
    public GameServerStandIn game;
    public DataCollectorStandIn data;
    /** The messages the SDK has sent the game since startHost. */
    public final List<String> messages = new CopyOnWriteArrayList<>();

    public StartStage() throws Exception {
        // a new process: the start chain's singletons are empty (Robolectric keeps statics between tests)
        ReflectionHelpers.setStaticField(CoreSDKManager.class, "_models", new HashMap<String, IModel>());
        ReflectionHelpers.setStaticField(CoreSDKManager.class, "_activityEvent", null);
        Market.forget();
        // Removes the handler an earlier test's host registered, so this run's host can register
        // its own.
        MsgDispatcherMgr.getInstance().remove("ExampleHost");
        // A sticky broadcast is kept, so a receiver registered later gets it at once. The battery
        // reads 80 of 100, charging.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
        android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "5f3a9c0d2b7e4a61");
        // a device answers android_id asked of Settings.System from Settings.Secure (a moved key)
        android.provider.Settings.System.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "5f3a9c0d2b7e4a61");
        PlatformStage.nameNetworks(app);
        // If a server cannot start (a port already taken, say), the ones already started are
        // stopped before the error goes on.
        try {
            startServers();
        } catch (Exception e) {
            close();
            throw e;
        }
    }

    private void startServers() throws Exception {
        // The account server starts first because the game's server is built with it.
        login = new LoginServerStandIn(18081, appKey).start();
        // the operator's switch for the app-comment prompt of this app
        login.setSwitch("appcomment", new JSONObject().put("alertTitle", "Enjoying the game?").put("alertMessage", "Rate us")
                .put("btn1Nam", "Later").put("btn2Nam", "Rate").put("packages", new JSONArray().put(new JSONObject()
                        .put("packageName", app.getPackageName()).put("packageName_URL", "market://details?id=" + app.getPackageName())))
                .toString());
        pay = new PayServerStandIn(18082).start();
        // the example game's product (example/commands.txt)
        pay.addProduct(gameCode, app.getPackageName(), "gem_60", "0.99", "60 gems");
        platform = new PlatformServerStandIn(18083).start();
        push = new PushServerStandIn(18084, appKey).start();
        game = new GameServerStandIn("127.0.0.1", 80, login, appKey, gameCode).start();
        // A second loopback address lets the game's server and the data collector both use port
        // 80.
        data = new DataCollectorStandIn("127.0.0.2", 80).start();
    }

    /** Starts the game's host activity (the SDK's start) and collects the messages the SDK sends it. */
    public <T extends Activity> T startHost(Class<T> type) {
        T host = Robolectric.buildActivity(type).setup().get();
        CoreSDKManager.registerMsgHandler(new IMsgHandler() {
            @Override
            public String getMsgHandlerName() {
                return "test";
            }

            @Override
            public boolean onMsgHandler(String msgName, String msgData) {
                messages.add(msgData);
                return true;
            }
        });
        return host;
    }

    @Override
    public void close() {
        // Removes the handler by the name startHost registered it under.
        CoreSDKManager.removeMsgHandler("test");
        // Null checks cover a constructor that failed part way. The servers stop in the reverse of
        // their start order.
        if (data != null) data.stop();
        if (game != null) game.stop();
        if (push != null) push.stop();
        if (platform != null) platform.stop();
        if (pay != null) pay.stop();
        if (login != null) login.stop();
        // Deleting the Firebase apps lets the next start's application initialise a new one.
        FirebaseStage.stop(app);
    }
}
