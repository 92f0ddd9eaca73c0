package com.velvilor.wallet.bizbase.other;

import com.security.inner.nativecrypto.NativeBridge;

public class SPWiFiEnvConfigHelper {

    /**
     * Returns the environment setting as an int chosen by NativeBridge.
     */
    public static int getWiFiEnvConfig() {
        return NativeBridge.callInt(619);
    }
}
