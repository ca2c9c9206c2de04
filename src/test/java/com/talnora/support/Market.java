package com.talnora.support;

import com.talnora.interfaces.feature.login.EfunLoginFactory;
import com.talnora.sdk.entrance.EfunSDK;

import org.robolectric.util.ReflectionHelpers;

/**
 * The market (setting efunMarketCode) is read from the settings once and cached, in EfunLoginFactory's
 * instance and in EfunSDK's. Robolectric keeps statics between tests, so a test that needs the
 * market read again forgets both.
 */
public final class Market {

    private Market() {
    }

    public static void forget() {
        // The field names must match the private static fields. A renamed field fails here only at
        // run time.
        ReflectionHelpers.setStaticField(EfunLoginFactory.class, "instance", null);
        ReflectionHelpers.setStaticField(EfunSDK.class, "efunSDK", null);
    }
}
