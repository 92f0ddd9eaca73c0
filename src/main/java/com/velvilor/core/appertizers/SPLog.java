/*
 * Static logging facade over android.util.Log in which every method does nothing until config
 * enables it; the switch and default tag are process-wide statics, so a later config call changes
 * the output for all callers.
 */
package com.velvilor.core.appertizers;

import android.util.Log;

/**
 * SDK log; silent until {@link #config(boolean, String)} turns it on. The one-argument forms use the
 * configured default tag.
 */
public final class SPLog {

    /**
     * Off by default, so nothing is logged before config is called.
     */
    private static boolean sIsLog = false;
    private static String sTag = "SPLog";

    public static void config(boolean isLog, String defaultTag) {
        sIsLog = isLog;
        // A null tag keeps the previous default instead of clearing it.
        if (defaultTag != null) {
            sTag = defaultTag;
        }
    }

    public static void v(String tag, String msg) {
        // String.valueOf turns a null message into "null" before it reaches Log.
        if (sIsLog) Log.v(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        d(sTag, msg);
    }

    public static void d(String tag, String msg) {
        if (sIsLog) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (sIsLog) Log.i(tag, String.valueOf(msg));
    }

    public static void w(String msg) {
        w(sTag, msg);
    }

    public static void w(String tag, String msg) {
        if (sIsLog) Log.w(tag, String.valueOf(msg));
    }

    public static void w(String tag, Throwable tr) {
        if (sIsLog) Log.w(tag, tr);
    }
}
