// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which no registry serves: only the members the SDK's own files call.
// There is no ad network here: a load answers "No fill" on the main thread, unless a test has put
// an ad in stock with setTestFill (the way the pay server stand-in answers unpaid unless a test sets paid).
// A loaded ad shows once: shown, reward earned, dismissed, each answered on the main thread.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {
    private static final String DOMAIN = "com.google.android.gms.ads";
    private static String fillType;
    private static int fillAmount;

    private final String adUnitId;
    private final RewardItem reward;
    private FullScreenContentCallback fullScreenContentCallback;
    private boolean shown;

    private RewardedAd(String adUnitId, RewardItem reward) {
        this.adUnitId = adUnitId;
        this.reward = reward;
    }

    /** Test hook: the next loads are filled with an ad whose reward is this type and amount; null empties the stock. */
    public static synchronized void setTestFill(String rewardType, int rewardAmount) {
        fillType = rewardType;
        fillAmount = rewardAmount;
    }

    public static void load(Context context, final String adUnitId, AdRequest adRequest, final RewardedAdLoadCallback loadCallback) {
        final String type;
        final int amount;
        synchronized (RewardedAd.class) {
            type = fillType;
            amount = fillAmount;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adUnitId == null || adUnitId.isEmpty()) {
                    loadCallback.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST, "Invalid request: missing ad unit ID.", DOMAIN));
                } else if (type == null) {
                    loadCallback.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", DOMAIN));
                } else {
                    loadCallback.onAdLoaded(new RewardedAd(adUnitId, new RewardItem() {
                        @Override
                        public String getType() {
                            return type;
                        }

                        @Override
                        public int getAmount() {
                            return amount;
                        }
                    }));
                }
            }
        });
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    /**
     * Ignored here; the library passes these options on to the server-side reward callback.
     */
    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
    }

    public void show(Activity activity, final OnUserEarnedRewardListener listener) {
        final boolean again = shown;
        shown = true;
        // All three answers run in one main-thread task here; with the library, dismissal waits
        // for the user.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                FullScreenContentCallback callback = fullScreenContentCallback;
                if (again) {
                    if (callback != null) {
                        callback.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown.", DOMAIN));
                    }
                    return;
                }
                if (callback != null) {
                    callback.onAdShowedFullScreenContent();
                }
                if (listener != null) {
                    listener.onUserEarnedReward(reward);
                }
                if (callback != null) {
                    callback.onAdDismissedFullScreenContent();
                }
            }
        });
    }
}
