package com.talnora.support;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ServiceInfo;
import android.net.ConnectivityManager;
import android.os.Bundle;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.components.ComponentDiscoveryService;

/**
 * A FirebaseApp for a test that needs FirebaseMessaging (push topics), kept off the network:
 * messaging auto-init off (no token sync), no active network, no Google Play services (topic
 * syncs then stop at once). Registers the Firebase components the way the manifest's
 * ComponentDiscoveryService entry does. Stop it after the test.
 */
public final class FirebaseStage {

    private FirebaseStage() {
    }

    public static FirebaseApp start(Context context) {
        stop(context); // an app another test class left behind
        Context app = context.getApplicationContext();
        Bundle registrars = new Bundle();
        for (String registrar : new String[]{"com.google.firebase.messaging.FirebaseMessagingRegistrar",
                "com.google.firebase.installations.FirebaseInstallationsRegistrar",
                "com.google.firebase.datatransport.TransportRegistrar"}) {
            registrars.putString("com.google.firebase.components:" + registrar, "com.google.firebase.components.ComponentRegistrar");
        }
        ServiceInfo discovery = new ServiceInfo();
        discovery.name = ComponentDiscoveryService.class.getName();
        discovery.packageName = app.getPackageName();
        discovery.metaData = registrars;
        discovery.applicationInfo = app.getApplicationInfo();
        shadowOf(app.getPackageManager()).addOrUpdateService(discovery);
        app.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE).edit().putBoolean("auto_init", false).commit();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        FirebaseOptions options = new FirebaseOptions.Builder()
                .setApplicationId("1:000000000000:android:0000000000000000")
                .setProjectId("security-test")
                .setApiKey("AIzaSyA-made-up-key-for-tests-000000000")
                .setGcmSenderId("000000000000")
                .build();
        return FirebaseApp.initializeApp(app, options);
    }

    public static void stop(Context context) {
        for (FirebaseApp app : FirebaseApp.getApps(context.getApplicationContext())) {
            app.delete();
        }
    }
}
