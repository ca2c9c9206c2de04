// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which no registry serves:
// only the members the SDK's own files call. There is no Remote Config backend here, so a fetch
// completes with no new values; reads answer the activated values, then the in-app defaults
// (from the defaults XML, <defaultsMap><entry><key/><value/></entry>), then the static defaults.
package com.google.firebase.remoteconfig;

import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    private final FirebaseApp app;
    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> fetched = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();

    private FirebaseRemoteConfig(FirebaseApp app) {
        this.app = app;
    }

    /**
     * Like the library, this needs the default FirebaseApp and throws while it is not initialised;
     * the instance belongs to that app.
     */
    public static synchronized FirebaseRemoteConfig getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) {
            instance = new FirebaseRemoteConfig(app);
        }
        return instance;
    }

    public synchronized Task<Void> setDefaultsAsync(int resourceId) {
        try (XmlResourceParser parser = app.getApplicationContext().getResources().getXml(resourceId)) {
            String tag = null;
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName()) && key != null) {
                        defaults.put(key, value == null ? "" : value);
                        key = null;
                        value = null;
                    }
                    tag = null;
                } else if (event == XmlPullParser.TEXT) {
                    if ("key".equals(tag)) {
                        key = parser.getText();
                    } else if ("value".equals(tag)) {
                        value = parser.getText();
                    }
                }
            }
            return Tasks.forResult(null);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    /** Nothing remote to fetch from: the fetch succeeds and brings no values. */
    public synchronized Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        return Tasks.forResult(null);
    }

    /** Makes the last fetched values active; answers whether anything changed. */
    public synchronized Task<Boolean> activate() {
        boolean changed = !fetched.isEmpty();
        active.putAll(fetched);
        fetched.clear();
        return Tasks.forResult(changed);
    }

    private String value(String key) {
        if (active.containsKey(key)) {
            return active.get(key);
        }
        return defaults.get(key);
    }

    public synchronized boolean getBoolean(String key) {
        String v = value(key);
        // The library also reads t and y, in any case, as true.
        return v != null && ("true".equalsIgnoreCase(v) || "1".equals(v) || "yes".equalsIgnoreCase(v) || "on".equalsIgnoreCase(v));
    }

    public synchronized double getDouble(String key) {
        try {
            return Double.parseDouble(value(key));
        } catch (Exception e) {
            return 0D;
        }
    }

    public synchronized long getLong(String key) {
        try {
            return Long.parseLong(value(key));
        } catch (Exception e) {
            return 0L;
        }
    }

    public synchronized String getString(String key) {
        String v = value(key);
        return v == null ? "" : v;
    }

    /** The value as read by getString, as UTF-8 bytes. */
    public synchronized FirebaseRemoteConfigValue getValue(String key) {
        final byte[] bytes = getString(key).getBytes(StandardCharsets.UTF_8);
        return new FirebaseRemoteConfigValue() {
            @Override
            public byte[] asByteArray() {
                return bytes;
            }
        };
    }
}
