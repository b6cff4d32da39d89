// Stand-in for Google Play services' AdvertisingIdClient: the device's advertising id, made on the
// first call and kept on the device (in the app's preferences). As Google's client, it refuses to
// run on the main thread.
package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import java.util.UUID;

public class AdvertisingIdClient {
    private static final String PREFS = "com.google.android.gms.ads.identifier";

    public static Info getAdvertisingIdInfo(Context context) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("the advertising id may not be read on the main thread");
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        synchronized (AdvertisingIdClient.class) {
            if (prefs.getString("adid", null) == null) {
                prefs.edit().putString("adid", UUID.randomUUID().toString()).commit();
            }
        }
        return new Info(prefs.getString("adid", null));
    }

    public static class Info {
        private final String id;

        Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
