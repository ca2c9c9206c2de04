/*
 * Keeps one loaded rewarded ad in a singleton. loadAdVideo initialises the ads library on first
 * use, loads an ad, attaches the user id plus a JSON object of roleId and serverCode for
 * server-side verification, and stores the ad. showAdVideo takes the ad out, clears the slot and
 * shows it, passing the library's full-screen and reward events to the caller's callback. Calls
 * must come in load-then-show order: a show without a loaded ad fails at once, and a newer load
 * replaces an ad not yet shown.
 */
package com.talnora.admob;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewarded.ServerSideVerificationOptions;
import com.talnora.admob.callback.EfunAdMobLoadCallback;
import com.talnora.admob.callback.EfunAdMobShowCallback;
import com.talnora.core.tools.EfunLogUtil;

import org.json.JSONObject;

/**
 * Rewarded video ads through Google Mobile Ads (AdMob): one ad is loaded ahead and shown once.
 * The role (user, role, server) goes with the ad for the reward's server-side verification.
 */
public class EfunAdMobProxy {

    private static final String TAG = "EfunAdMobProxy";
    private static EfunAdMobProxy instance;

    /**
     * Set after the first MobileAds.initialize, so later loads skip initialisation.
     */
    private boolean mInitialized;
    private RewardedAd mRewardedAd;

    private EfunAdMobProxy() {
    }

    public static synchronized EfunAdMobProxy getInstance() {
        if (instance == null) {
            instance = new EfunAdMobProxy();
        }
        return instance;
    }

    public void loadAdVideo(Activity activity, String adUnitId, final String userId, final String roleId,
                            final String serverCode, final EfunAdMobLoadCallback callback) {
        if (!mInitialized) {
            // The application context is passed so the library does not hold on to the activity
            // given to this call.
            MobileAds.initialize(activity.getApplicationContext());
            mInitialized = true;
        }
        // Every call starts a new load even while an ad is held; the last load to finish decides
        // mRewardedAd, and a failed load clears any earlier ad.
        RewardedAd.load(activity, adUnitId, new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd rewardedAd) {
                EfunLogUtil.logD(TAG, "rewarded ad loaded");
                JSONObject customData = new JSONObject();
                try {
                    customData.put("roleId", roleId);
                    customData.put("serverCode", serverCode);
                } catch (Exception e) {
                    EfunLogUtil.logE(TAG, "custom data", e);
                }
                rewardedAd.setServerSideVerificationOptions(new ServerSideVerificationOptions.Builder()
                        .setUserId(userId).setCustomData(customData.toString()).build());
                mRewardedAd = rewardedAd;
                if (callback != null) {
                    callback.onAdLoaded();
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                EfunLogUtil.logE(TAG, "rewarded ad not loaded: " + loadAdError);
                // Clears any earlier ad as well, so a show after a failed load reports "no ad
                // loaded".
                mRewardedAd = null;
                if (callback != null) {
                    callback.onAdFailedToLoad(loadAdError.getCode(), loadAdError.getMessage());
                }
            }
        });
    }

    /**
     * Shows the loaded ad; an ad shows once, so another must be loaded after it.
     */
    public void showAdVideo(Activity activity, final EfunAdMobShowCallback callback) {
        RewardedAd rewardedAd = mRewardedAd;
        // Cleared before showing, so a second showAdVideo cannot show the same ad again;
        // loadAdVideo must run before the next show.
        mRewardedAd = null;
        if (rewardedAd == null) {
            EfunLogUtil.logE(TAG, "no rewarded ad loaded");
            if (callback != null) {
                callback.onAdShowFailed("no ad loaded");
            }
            return;
        }
        // Set before show so that the shown, dismissed and failed-to-show events reach the
        // callback.
        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                if (callback != null) {
                    callback.onAdShowed();
                }
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                if (callback != null) {
                    callback.onAdClosed();
                }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                if (callback != null) {
                    callback.onAdShowFailed(adError.getMessage());
                }
            }
        });
        // The reward listener is separate from the full-screen callbacks, so a player who closes
        // the ad before earning the reward gets onAdClosed with no onUserEarnedReward.
        rewardedAd.show(activity, new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(RewardItem rewardItem) {
                if (callback != null) {
                    callback.onUserEarnedReward(rewardItem.getType(), rewardItem.getAmount());
                }
            }
        });
    }
}
