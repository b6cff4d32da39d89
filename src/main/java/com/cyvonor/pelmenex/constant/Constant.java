package com.cyvonor.pelmenex.constant;

import android.content.Context;

/**
 * Process-wide SDK settings. The SDK client fills the device, game and network values when it
 * starts; the event reports and the game calls read them from here.
 */
public class Constant {
    /** MsgLoger writes only while this is true. */
    public static boolean isDebug = false;

    /** The application context; it must be set before Storage or FirebaseAnalyticsEvents is used. */
    public static Context applicationContext;

    public static String DEVICE_ID;
    public static String ANDROID_ID;
    public static String AD_ID;

    public static int APPID;
    public static String GAMESERVICEID;
    public static String GAME_VERSION;
    public static String GAME_LANG;

    /** "wifi", "mobile" or "none", as the client last saw the network. */
    public static String NetworkType;

    public static final String SDK_VERSION = "1.0.0";

    public static final String FACEBOOK_APP_LINK = "https://fb.me/clothesforever";
}
