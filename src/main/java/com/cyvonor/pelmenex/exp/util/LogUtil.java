package com.cyvonor.pelmenex.exp.util;

import android.text.TextUtils;
import android.util.Log;

/**
 * Every method logs only while XAPKConstant.isDebug is true.
 */
public class LogUtil {

    /**
     * Debug log.
     *
     * @param tag
     * @param msg
     */
    public static void d(String tag, String msg) {
        // Messages go through cleanStr, so a null message is logged as an empty string.
        if (XAPKConstant.isDebug) {
            Log.d(tag, cleanStr(msg));
        }
    }

    /**
     * Debug log.
     *
     * @param clz
     * @param msg
     */
    public static void d(Class<?> clz, String msg) {
        if (XAPKConstant.isDebug) {
            // clz must not be null; its simple name becomes the tag.
            Log.d(clz.getSimpleName(), cleanStr(msg));
        }
    }

    /**
     * Information log.
     *
     * @param tag
     * @param msg
     */
    public static void i(String tag, String msg) {
        if (XAPKConstant.isDebug) {
            Log.i(tag, cleanStr(msg));
        }
    }

    /**
     * Information log.
     *
     * @param clz
     * @param msg
     */
    public static void i(Class<?> clz, String msg) {
        if (XAPKConstant.isDebug) {
            Log.i(clz.getSimpleName(), cleanStr(msg));
        }
    }

    /**
     * Warn log.
     *
     * @param tag
     * @param msg
     */
    public static void w(String tag, String msg) {
        if (XAPKConstant.isDebug) {
            Log.w(tag, cleanStr(msg));
        }
    }

    public static void w(String tag, String msg, Throwable tr) {
        if (XAPKConstant.isDebug) {
            Log.w(tag, cleanStr(msg), tr);
        }
    }

    /**
     * Error log.
     *
     * @param tag
     * @param msg
     */
    public static void e(String tag, String msg) {
        if (XAPKConstant.isDebug) {
            Log.e(tag, cleanStr(msg));
        }
    }

    /**
     * Error log.
     *
     * @param tag
     * @param msg
     */
    public static void e(String tag, String msg, Throwable tr) {
        if (XAPKConstant.isDebug) {
            Log.e(tag, cleanStr(msg), tr);
        }
    }

    /**
     * Warn log.
     *
     * @param clz
     * @param msg
     */
    public static void w(Class<?> clz, String msg) {
        if (XAPKConstant.isDebug) {
            Log.w(clz.getSimpleName(), cleanStr(msg));
        }
    }

    /**
     * Error log.
     *
     * @param clz
     * @param msg
     */
    public static void e(Class<?> clz, String msg) {
        if (XAPKConstant.isDebug) {
            Log.e(clz.getSimpleName(), cleanStr(msg));
        }
    }

    /**
     * Error log.
     *
     * @param clz
     * @param msg
     * @param tr
     */
    public static void e(Class<?> clz, String msg, Throwable tr) {
        if (XAPKConstant.isDebug) {
            Log.e(clz.getSimpleName(), cleanStr(msg), tr);
        }
    }

    /**
     * Verbose log.
     *
     * @param tag
     * @param msg
     */
    public static void v(String tag, String msg) {
        if (XAPKConstant.isDebug) {
            // Only this method skips cleanStr, so its message is neither length-capped nor changed
            // from null to "".
            Log.v(tag, msg);
        }
    }

    /**
     * Null or empty input becomes ""; anything over 1000 characters is cut to the first 1000, so a
     * 1500-character message logs only its first 1000.
     */
    private static String cleanStr(String str) {
        if (TextUtils.isEmpty(str))
            str = "";
        else if (str.length() > 1000) {
            return str.substring(0, 1000);
        }
        return str;
    }
}
