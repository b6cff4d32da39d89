// Stand-in for Google Mobile Ads (AdMob): the app's rewarded video ad (MobileAds hands out one).
package com.google.android.gms.ads.reward;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

public class RewardedVideoAd {
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    /**
     * The ad unit id and request are ignored, unlike the SDK, which loads that unit's ad.
     */
    public void loadAd(String adUnitId, AdRequest request) {
        final boolean fill = !MobileAds.failLoads;
        post(new Runnable() {
            @Override
            public void run() {
                loaded = fill;
                if (listener == null) return;
                if (fill) listener.onRewardedVideoAdLoaded();
                else listener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    /** Plays a loaded video; the reward comes when it is watched to its end, then it closes. */
    public void show() {
        if (!loaded) return;
        loaded = false;
        final boolean watched = !MobileAds.closeEarly;
        post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                listener.onRewardedVideoAdOpened();
                listener.onRewardedVideoStarted();
                if (watched) {
                    listener.onRewardedVideoCompleted();
                    // A fixed reward, where the SDK grants what the ad unit sets.
                    listener.onRewarded(new RewardItem("coins", 1));
                }
                listener.onRewardedVideoAdClosed();
            }
        });
    }

    private static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
