// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which no registry serves: only the members the SDK's own files call.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    String getType();

    int getAmount();
}
