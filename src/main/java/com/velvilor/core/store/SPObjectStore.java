package com.velvilor.core.store;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps objects in memory by key for the process's lifetime.
 */
public final class SPObjectStore {

    private static final ConcurrentHashMap<String, Object> sStore = new ConcurrentHashMap<>();

    public static void add(String key, Object value) {
        // ConcurrentHashMap can't hold null values, so null removes the key. A null key throws
        // NullPointerException.
        if (value == null) {
            sStore.remove(key);
        } else {
            sStore.put(key, value);
        }
    }

    public static Object get(String key) {
        return sStore.get(key);
    }
}
