package com.talnora.support;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.url.EfunDynamicUrl;
import com.talnora.interfaces.common.EfunDataCenter;
import com.talnora.standin.PlatformServerStandIn;
import com.talnora.standin.StandInServer;

import epd.utils.HttpUtil.EpdRequestClient;
import okhttp3.OkHttpClient;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The platform's test stage: the platform stand-in on a free port, the game's activity, a logged-in
 * user, and the CDN's domain file of an earlier start already downloaded (through the SDK's own
 * EfunDynamicUrl), so the platform's urls lead to the stand-in rather than to the settings' port.
 */
public final class PlatformStage {

    /**
     * The same id is used in the login info and in its sign ("sign-10086").
     */
    public static final String UID = "10086";
    public final PlatformServerStandIn server;
    public final Activity game;

    public PlatformStage() throws Exception {
        // Port 0 takes a free port; the domain file below points the platform at it.
        server = new PlatformServerStandIn(0).start();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // The networks are named before any platform request, since the platform looks for "WIFI".
        nameNetworks(game.getApplicationContext());
        EfunDataCenter.getInstance().setLoginInfo(UID, "", "1700000000000", "sign-" + UID);
        // Each url is passed for both version-file arguments and both domain-file arguments, so
        // whichever one the SDK reads comes from this server.
        String cdn = server.baseUrl() + "cdn/security/pfandroid/";
        final boolean[] done = {false};
        EfunDynamicUrl.initPlatformDynamicUrl(game, cdn + "efunVersionCode.txt", cdn + "efunVersionCode.txt",
                cdn + "efunDomainInventory.txt", cdn + "efunDomainInventory.txt", new EfunCommandCallBack() {
                    @Override
                    public void cmdCallBack(EfunCommand command) {
                        done[0] = true;
                    }
                });
        // Until cmdCallBack runs, the platform's urls still lead to the settings' port.
        MainLooper.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return done[0];
            }
        });
    }

    /** The device's networks carry their type names, as a phone's do (the platform looks for "WIFI"). */
    public static void nameNetworks(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo network : connectivity.getAllNetworkInfo()) {
            // mTypeName is private in NetworkInfo. Every non-wifi network is named MOBILE.
            ReflectionHelpers.setField(network, "mTypeName",
                    network.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
        }
    }

    /** Waits until the stand-in has been asked for a path ending so, and the replies are handled. */
    public StandInServer.Request awaitRequest(String pathEnd) throws Exception {
        // The request arriving is not enough; the wait below also covers the handling of its
        // reply.
        MainLooper.awaitRequest(server.server(), pathEnd, null, null);
        // the platform's requests run on EpdRequestClient's OkHttp client, which posts each reply to
        // the main looper before the call counts as finished
        final OkHttpClient client = ReflectionHelpers.getStaticField(EpdRequestClient.class, "CLIENT");
        MainLooper.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return client.dispatcher().runningCallsCount() == 0;
            }
        });
        // A last idle runs anything the final reply posted.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // This returns the last request to the path, which is a later one if another arrived after
        // the awaited one.
        return request(pathEnd);
    }

    /** The last request to a path ending so, or null. */
    public StandInServer.Request request(String pathEnd) {
        return server.server().last(pathEnd);
    }

    /** The next activity the game's activity started, or null when it started none. */
    public Intent nextStarted() {
        // Each call takes one started intent off the queue, so a second call returns the next one
        // or null.
        return shadowOf(game).getNextStartedActivity();
    }

    /** Waits until the game's activity has started another one, and returns it. */
    public Intent awaitStarted() throws Exception {
        return StartedActivities.await(game);
    }

    /** The root views of every window shown (the activity's and the platform's own). */
    public static List<View> windows() {
        List<View> views = new ArrayList<>();
        WindowManagerGlobal global = WindowManagerGlobal.getInstance();
        // Windows added through the window manager (dialogs, popups) are included, not only the
        // activity's decor view.
        for (String name : global.getViewRootNames()) {
            views.add(global.getRootView(name));
        }
        return views;
    }

    /** The first view of the type found in any window. */
    public static <T extends View> T find(Class<T> type) {
        for (View root : windows()) {
            T found = find(root, type);
            if (found != null) return found;
        }
        return null;
    }

    public static <T extends View> T find(View view, Class<T> type) {
        // Depth-first in child order, checking the view itself first, so the first match in layout
        // order is returned.
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The texts of the TextViews under view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // TextView subclasses such as buttons count too.
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) texts.addAll(texts(group.getChildAt(i)));
        }
        return texts;
    }

    public void stop() {
        server.stop();
    }
}
