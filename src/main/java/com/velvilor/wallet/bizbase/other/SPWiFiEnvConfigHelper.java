package com.velvilor.wallet.bizbase.other;

import com.velvilor.wallet.bizbase.config.SPWalletConfig;

public class SPWiFiEnvConfigHelper {

    /**
     * Returns the environment set through SPWalletConfig.setEnv as its SPWalletConfig id.
     */
    public static int getWiFiEnvConfig() {
        return SPWalletConfig.isDev() ? SPWalletConfig.DEV : (SPWalletConfig.isPre() ? SPWalletConfig.PRE : SPWalletConfig.PRODUCT);
    }
}
