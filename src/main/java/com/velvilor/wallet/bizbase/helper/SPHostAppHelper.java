package com.velvilor.wallet.bizbase.helper;

import com.security.inner.nativecrypto.NativeBridge;

/**
 * Each check returns the NativeBridge boolean for its own id unchanged; the checks take no
 * arguments.
 */
public final class SPHostAppHelper {

    /**
     * Separate from isLX, with its own id, so one result cannot be read from the other.
     */
    public static boolean isLxOrZx() {
        return NativeBridge.invokeBoolean(233);
    }


    public static boolean isLX() {
        return NativeBridge.invokeBoolean(232);
    }


    public static boolean isWiFiFast() {
        return NativeBridge.invokeBoolean(234);
    }


    public static boolean isWiFiMaster() {
        return NativeBridge.invokeBoolean(235);
    }

    public static boolean isDemoApp() {
        return NativeBridge.invokeBoolean(231);
    }
}
