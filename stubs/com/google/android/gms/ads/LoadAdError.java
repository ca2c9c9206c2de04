// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which no registry serves: only the members the SDK's own files call.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
