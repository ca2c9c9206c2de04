package com.talnora.admob.callback;

/**
 * What happened to a rewarded video ad once shown.
 */
public interface EfunAdMobShowCallback {
    void onAdShowed();

    /** The player watched enough to earn the ad's reward. */
    void onUserEarnedReward(String rewardType, int rewardAmount);

    /**
     * When no ad is loaded, onAdShowFailed is the only call.
     */
    void onAdClosed();

    /** No ad loaded, or the ads library could not show it. */
    void onAdShowFailed(String message);
}
