// Stand-in for the AppLovin SDK: the ad service, which loads ads for the SDK instance.
package com.applovin.sdk;

public class AppLovinAdService {
    /** AppLovin's "no fill" error code. */
    public static final int NO_FILL = 204;

    private final AppLovinSdk sdk;

    AppLovinAdService(AppLovinSdk sdk) {
        this.sdk = sdk;
    }

    /** Loads an ad; once received, the SDK keeps it as the next one an interstitial dialog shows. */
    public void loadNextAd(AppLovinAdSize size, final AppLovinAdLoadListener listener) {
        final boolean fill = !AppLovinSdk.failLoads;
        AppLovinSdk.post(new Runnable() {
            @Override
            public void run() {
                if (fill) {
                    AppLovinAd ad = new AppLovinAd() {
                    };
                    sdk.nextAd = ad;
                    listener.adReceived(ad);
                } else {
                    listener.failedToReceiveAd(NO_FILL);
                }
            }
        });
    }
}
