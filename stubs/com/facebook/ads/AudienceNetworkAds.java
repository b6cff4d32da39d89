// Stand-in for Facebook Audience Network: the SDK's entry point. Loads give a test ad unless a test
// sets failLoads (then "No fill", code 1001); a rewarded video is watched to its end unless a test
// sets closeEarly.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AudienceNetworkAds {
    public static boolean failLoads;
    public static boolean closeEarly;

    public static void initialize(Context context) {
    }

    /** Callbacks reach the app on the main thread, after the call that caused them returns. */
    static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
