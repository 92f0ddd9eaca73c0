/*
 * Static registry of service objects, grouped by module name and then by int key in a SparseArray
 * that putServiceInstance creates on first use. Putting an existing key replaces its object.
 */
package com.velvilor.wallet.bizbase.moduleservices;

import android.util.SparseArray;

import java.util.HashMap;

public class SPServiceHelper {
    private static final HashMap<String, SparseArray<Object>> sServices = new HashMap<>();

    public static Object getServiceInstance(String moduleName, int key) {
        SparseArray<Object> array = sServices.get(moduleName);
        return array == null ? null : array.get(key);
    }

    public static SparseArray<Object> getServiceInstanceArray(String moduleName) {
        return sServices.get(moduleName);
    }

    public static boolean isServiceInstanceExist(String moduleName) {
        SparseArray<Object> array = sServices.get(moduleName);
        // After every key is removed, the empty array stays in the map. This then turns false
        // while getServiceInstanceArray still returns that empty array.
        return array != null && array.size() > 0;
    }

    public static void putServiceInstance(String moduleName, int key, Object object) {
        SparseArray<Object> array = sServices.get(moduleName);
        if (array == null) {
            array = new SparseArray<>();
            sServices.put(moduleName, array);
        }
        array.put(key, object);
    }

    public static void removeServiceInstance(String moduleName, int key) {
        SparseArray<Object> array = sServices.get(moduleName);
        if (array != null) {
            array.remove(key);
        }
    }
}
