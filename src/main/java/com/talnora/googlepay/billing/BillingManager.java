/*
 * Reports whether Google Play services are usable on the device, and exposes two fixed version
 * strings.
 */
package com.talnora.googlepay.billing;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public class BillingManager {

    private static final String VERSION = "1.0.0";

    private static final String SDK_VERSION = "2.0.3";
    
    /**
     * @return true if Google Play services are available, otherwise false
     */
    public static boolean isAvailable(Context context) {
        GoogleApiAvailability googleApi = GoogleApiAvailability.getInstance();
        int result = googleApi.isGooglePlayServicesAvailable(context);
        // Any result other than SUCCESS counts as unavailable.
        return result == ConnectionResult.SUCCESS;
    }
    
    public static String getSdkVersion() {
        return SDK_VERSION;
    }
    
    public static String getVersion() {
        return VERSION;
    }
    

}
