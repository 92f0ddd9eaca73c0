/*
 * Static shortcuts that resolve string, string-array and color ids through the application held by
 * SPContextProvider, so the provider must hold it before any call.
 */
package com.velvilor.core.util;

import com.velvilor.core.other.SPContextProvider;

public final class SPResourcesUtil {
    public static String getString(int id, Object... args) {
        return SPContextProvider.getInstance().getApplication().getString(id, args);
    }

    public static String getString(int id) {
        return SPContextProvider.getInstance().getApplication().getString(id);
    }

    public static String[] getStringArray(int id) {
        return SPContextProvider.getInstance().getApplication().getResources().getStringArray(id);
    }

    public static int getColor(int id) {
        return SPContextProvider.getInstance().getApplication().getResources().getColor(id);
    }
}
