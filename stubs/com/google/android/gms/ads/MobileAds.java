// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which no registry serves: only the members the SDK's own files call.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context) {
    }
}
