// Stand-in for Google Mobile Ads (AdMob): the SDK's entry point. Loads give a test ad unless a test
// sets failLoads; a rewarded video is watched to its end unless a test sets closeEarly.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {
    public static boolean failLoads;
    public static boolean closeEarly;
    private static RewardedVideoAd rewardedVideoAd;

    public static void initialize(Context context, String appId) {
    }

    /** One rewarded video object for the app, as the SDK keeps it. */
    public static synchronized RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        if (rewardedVideoAd == null) rewardedVideoAd = new RewardedVideoAd();
        return rewardedVideoAd;
    }

    /** Callbacks reach the app on the main thread, after the call that caused them returns. */
    static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
