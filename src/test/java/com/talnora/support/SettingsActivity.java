package com.talnora.support;

import android.app.Activity;
import android.content.res.Resources;

import java.util.HashMap;
import java.util.Map;

/**
 * An Activity whose string settings can be replaced (as {@link Settings} does for a Context),
 * e.g. a server URL pointed at a stand-in on a free port, for the SDK calls that take an Activity.
 */
public class SettingsActivity extends Activity {

    /** Settings replaced for every SettingsActivity; a test sets and clears them. */
    public static final Map<String, String> STRINGS = new HashMap<>();
    private Resources resources;

    @Override
    public Resources getResources() {
        if (resources == null) {
            final Resources real = super.getResources();
            resources = new Resources(real.getAssets(), real.getDisplayMetrics(), real.getConfiguration()) {
                @Override
                public String getString(int id) {
                    String name = getResourceEntryName(id);
                    return STRINGS.containsKey(name) ? STRINGS.get(name) : super.getString(id);
                }
            };
        }
        return resources;
    }
}
