// Stand-in for the AppLovin SDK: the dialog that shows the SDK's next loaded interstitial.
package com.applovin.adview;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

public class AppLovinInterstitialAdDialog {
    private final AppLovinSdk sdk;
    private AppLovinAdClickListener clickListener;
    private AppLovinAdDisplayListener displayListener;
    private AppLovinAdVideoPlaybackListener playbackListener;

    AppLovinInterstitialAdDialog(AppLovinSdk sdk) {
        this.sdk = sdk;
    }

    public void setAdClickListener(AppLovinAdClickListener listener) {
        clickListener = listener;
    }

    public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
        displayListener = listener;
    }

    public void setAdVideoPlaybackListener(AppLovinAdVideoPlaybackListener listener) {
        playbackListener = listener;
    }

    /** Shows the SDK's next loaded ad, played to its end; nothing happens when none is loaded. */
    public void show() {
        final AppLovinAd ad = sdk.nextAd;
        if (ad == null) return;
        sdk.nextAd = null;
        AppLovinSdk.post(new Runnable() {
            @Override
            public void run() {
                if (displayListener != null) displayListener.adDisplayed(ad);
                if (playbackListener != null) {
                    playbackListener.videoPlaybackBegan(ad);
                    // Always reported fully watched at 100 percent, and the click listener is
                    // never called, unlike the real SDK.
                    playbackListener.videoPlaybackEnded(ad, 100, true);
                }
                if (displayListener != null) displayListener.adHidden(ad);
            }
        });
    }
}
