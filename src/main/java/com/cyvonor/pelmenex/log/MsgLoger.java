/*
 * Each method is a thin wrapper over the android.util.Log method of the same name and arguments,
 * and checks Constant.isDebug at every call before it forwards anything.
 */
package com.cyvonor.pelmenex.log;

import android.util.Log;

import com.cyvonor.pelmenex.constant.Constant;

/**
 * The SDK's log: every call goes to android.util.Log while Constant.isDebug is true, and does
 * nothing otherwise.
 */
public class MsgLoger {

    public static void d(String tag, String msg) {
        if (Constant.isDebug) {
            // Concatenating with "" turns a null msg into the text "null", so Log is never handed
            // a null message; the same holds in the other message overloads.
            Log.d(tag, "" + msg);
        }
    }

    public static void i(String tag, String msg) {
        if (Constant.isDebug) {
            Log.i(tag, "" + msg);
        }
    }

    public static void w(String tag, String msg) {
        if (Constant.isDebug) {
            Log.w(tag, "" + msg);
        }
    }

    public static void w(String tag, Throwable tr) {
        if (Constant.isDebug) {
            // This overload has no message text; Log writes only the throwable's stack trace under
            // the tag.
            Log.w(tag, tr);
        }
    }

    public static void e(String tag, String msg) {
        if (Constant.isDebug) {
            Log.e(tag, "" + msg);
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (Constant.isDebug) {
            Log.e(tag, "" + msg, tr);
        }
    }
}
