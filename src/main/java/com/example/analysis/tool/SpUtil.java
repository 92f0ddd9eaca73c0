/*
 * Wraps one private SharedPreferences file in a single, lazily made instance. The context of the
 * first getInstance call decides it, and later contexts are ignored.
 */
package com.example.analysis.tool;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The analysis tool's settings, kept in the shared preferences "analysis_sp".
 */
public final class SpUtil {

    private static SpUtil sInstance;
    private final SharedPreferences mPreferences;

    private SpUtil(Context context) {
        // Taking the application context keeps the singleton from holding on to an activity.
        mPreferences = context.getApplicationContext().getSharedPreferences("analysis_sp", Context.MODE_PRIVATE);
    }

    public static synchronized SpUtil getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SpUtil(context);
        }
        return sInstance;
    }

    public String getData(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }
}
