package com.example.analysis.tool;

import android.util.Log;

/**
 * Log of the analysis tool.
 */
public final class ALogger {

    private static final String TAG = "Analysis";

    public static void w(String msg) {
        // String.valueOf logs a null message, such as a missing exception message, as "null".
        Log.w(TAG, String.valueOf(msg));
    }
}
