package com.velvilor.wallet.bizbase.moduleservices;

import android.util.SparseArray;

import com.security.inner.nativecrypto.NativeBridge;

/**
 * Services are addressed by a module name plus an int key; one module's entries come back together
 * as a SparseArray indexed by that key.
 */
public class SPServiceHelper {

    public static Object getServiceInstance(String moduleName, int key) {
        return NativeBridge.l(417, moduleName, key);
    }

    public static SparseArray<Object> getServiceInstanceArray(String moduleName) {
        return (SparseArray) NativeBridge.l(418, moduleName);
    }

    public static boolean isServiceInstanceExist(String moduleName) {
        return NativeBridge.z(419, moduleName);
    }

    public static void putServiceInstance(String moduleName, int key, Object object) {
        NativeBridge.v(420, moduleName, key, object);
    }

    public static void removeServiceInstance(String moduleName, int key) {
        NativeBridge.v(421, moduleName, key);
    }
}
