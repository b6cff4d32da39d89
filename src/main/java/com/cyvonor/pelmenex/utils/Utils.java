package com.cyvonor.pelmenex.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import com.cyvonor.pelmenex.constant.Constant;
import com.cyvonor.pelmenex.log.MsgLoger;

import java.util.Locale;
import java.util.TimeZone;

/**
 * Device, locale and Google Play helpers.
 */
public class Utils {
    private static final String TAG = Utils.class.getName();
    private static final String GOOGLE_PLAY_PACKAGE = "com.android.vending";

    /** The system language with its country, lower case, e.g. "en-us". */
    public static String getLanguage() {
        Locale locale = Locale.getDefault();
        String country = locale.getCountry();
        String lang = locale.getLanguage();
        return (country.length() > 0 ? lang + "-" + country : lang).toLowerCase(Locale.ROOT);
    }

    /** The offset of the default time zone, e.g. "GMT+08:00". */
    public static String getCurrentTimeZone() {
        int minutes = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000;
        char sign = minutes < 0 ? '-' : '+';
        minutes = Math.abs(minutes);
        return String.format(Locale.ROOT, "GMT%c%02d:%02d", sign, minutes / 60, minutes % 60);
    }

    public static String getDeviceNodel() {
        return Build.MODEL;
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    /** The version name of an installed package, or "" when it is not installed. */
    public static String getAppVersion(String packageName) {
        try {
            return Constant.applicationContext.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            MsgLoger.e(TAG, "no package " + packageName, e);
            return "";
        }
    }

    /** Whether the Google Play store app is installed. */
    public static boolean isGooglePlayGameAwailable() {
        try {
            Constant.applicationContext.getPackageManager().getPackageInfo(GOOGLE_PLAY_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Opens this app's page in the Google Play store app. */
    public static void toGooglePlayAppDetail(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        intent.setPackage(GOOGLE_PLAY_PACKAGE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
