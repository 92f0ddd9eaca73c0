/*
 * JSON conversion through one shared Gson instance, which Gson allows to be reused across threads.
 */
package com.velvilor.core.util;

import com.google.gson.Gson;

public final class SPJsonUtil {

    private static final Gson GSON = new Gson();

    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }
}
