package com.velvilor.wallet.bizbase.config;

import com.security.inner.nativecrypto.NativeBridge;

public final class SPConstantApi {
    /**
     * Host strings come from NativeBridge by numeric id and are cast to String; the id must map to
     * a String value or the cast fails.
     */
    public static String getBaseHostOrigin() {
        return ((String) NativeBridge.getValue(199));
    }

    public static String getBaseHostWifiPayOrigin() {
        return ((String) NativeBridge.getValue(200));
    }

    public static String getNewBaseHost() {
        return ((String) NativeBridge.getValue(201));
    }
}
