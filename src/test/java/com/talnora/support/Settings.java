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

    public Settings(Context base, final Map<String, String> strings) {
        super(base);
        final Resources real = base.getResources();
        resources = new Resources(real.getAssets(), real.getDisplayMetrics(), real.getConfiguration()) {
            @Override
            public String getString(int id) {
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
        return this;
    }
}
