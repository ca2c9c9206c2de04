package com.talnora.support;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import java.util.Map;

/**
 * The host game's settings with some string settings replaced, e.g. a server URL pointed at a
 * stand-in on a free port. Pass it to EfunResConfiguration.setApplicationContext and to the SDK.
 */
public final class Settings extends ContextWrapper {

    private final Resources resources;

    public Settings(Context base, Map<String, String> strings) {
        super(base);
        resources = replacing(base.getResources(), strings);
    }

    /** The real resources, but a string whose entry name is a key of strings reads as its value there. */
    public static Resources replacing(Resources real, final Map<String, String> strings) {
        // The copy shares the real assets, metrics and configuration. Only getString(int) is
        // overridden, so getText and getString with format arguments still return the real values.
        return new Resources(real.getAssets(), real.getDisplayMetrics(), real.getConfiguration()) {
            @Override
            public String getString(int id) {
                // The lookup is by entry name alone, so a key replaces a string of that name from
                // any package.
                String name = getResourceEntryName(id);
                return strings.containsKey(name) ? strings.get(name) : super.getString(id);
            }
        };
    }

    @Override
    public Resources getResources() {
        return resources;
    }

    @Override
    public Context getApplicationContext() {
        // Returning itself keeps the replaced strings for code that switches to the application
        // context.
        return this;
    }
}
