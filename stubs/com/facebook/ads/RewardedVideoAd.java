// Stand-in for Facebook Audience Network: a rewarded video ad of one placement.
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd implements Ad {
    private S2SRewardedVideoAdListener listener;
    private boolean loaded;

    public RewardedVideoAd(Context context, String placementId) {
    }

    public void setAdListener(S2SRewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final boolean fill = !AudienceNetworkAds.failLoads;
        AudienceNetworkAds.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                loaded = fill;
                if (fill) listener.onAdLoaded(RewardedVideoAd.this);
                else listener.onError(RewardedVideoAd.this, new AdError(AdError.NO_FILL_ERROR_CODE, "No fill"));
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /** Plays the loaded video; it completes when watched to its end, then it closes. */
    public boolean show() {
        if (!loaded) return false;
        loaded = false;
        final boolean watched = !AudienceNetworkAds.closeEarly;
        AudienceNetworkAds.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                listener.onLoggingImpression(RewardedVideoAd.this);
                if (watched) listener.onRewardedVideoCompleted();
                listener.onRewardedVideoClosed();
            }
        });
        return true;
    }

    /** A destroyed ad reports nothing more. */
    public void destroy() {
        listener = null;
        loaded = false;
    }
}
