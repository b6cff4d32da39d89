// Stand-in for the AppLovin SDK: the SDK instance. Loads give a test ad unless a test sets
// failLoads; a rewarded video is watched to its end unless a test sets closeEarly.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AppLovinSdk {
    public static boolean failLoads;
    public static boolean closeEarly;
    private static AppLovinSdk instance;

    private final AppLovinAdService adService = new AppLovinAdService(this);
    /** The loaded ad an interstitial dialog shows next; null when none is waiting. */
    public AppLovinAd nextAd;

    public static void initializeSdk(Context context) {
        getInstance(context);
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) instance = new AppLovinSdk();
        return instance;
    }

    public AppLovinAdService getAdService() {
        return adService;
    }

    /** Callbacks reach the app on the main thread, after the call that caused them returns. */
    public static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
