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
        // The wrapper is built once, on first use. It holds STRINGS by reference, so entries put
        // later are still read.
        if (resources == null) {
            resources = Settings.replacing(super.getResources(), STRINGS);
        }
        return resources;
    }
}
