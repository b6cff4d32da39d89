// Stand-in for the Vungle SDK (static API). init reports success; loads give a test ad for the
// placement unless a test sets failLoads; a played ad is watched to its end unless a test sets
// closeEarly, or fails to play if it sets failShows.
package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class Vungle {
    public static boolean failLoads;
    public static boolean closeEarly;
    public static boolean failShows;

    private static boolean initialized;
    private static final Set<String> loaded = new HashSet<>();

    public static void init(String appId, Context context, final InitCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                initialized = true;
                callback.onSuccess();
            }
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void loadAd(final String placementId, final LoadAdCallback callback) {
        final boolean fill = initialized && !failLoads;
        post(new Runnable() {
            @Override
            public void run() {
                if (fill) {
                    loaded.add(placementId);
                    callback.onAdLoad(placementId);
                } else {
                    callback.onError(placementId, new RuntimeException("No fill for placement " + placementId));
                }
            }
        });
    }

    public static boolean canPlayAd(String placementId) {
        return loaded.contains(placementId);
    }

    /** Plays the placement's loaded ad; settings (AdConfig) are not used here. */
    public static void playAd(final String placementId, Object settings, final PlayAdCallback callback) {
        final boolean played = loaded.remove(placementId);
        final boolean completed = !closeEarly;
        final boolean fails = failShows;
        post(new Runnable() {
            @Override
            public void run() {
                if (!played || fails) {
                    callback.onError(placementId, new RuntimeException("No ad loaded for placement " + placementId));
                    return;
                }
                callback.onAdStart(placementId);
                callback.onAdEnd(placementId, completed, false);
            }
        });
    }

    /** Callbacks reach the app on the main thread, after the call that caused them returns. */
    private static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
