package com.velvilor.wallet.bizbase.config;

public final class SPConstantApi {
    /**
     * The one setting that points at the wallet server, e.g. "http://127.0.0.1:8080".
     */
    private static final String PROPERTY_WALLET_SERVER_URL = "wallet.server.url";

    /**
     * All hosts are the wallet server named by the system property wallet.server.url; nothing
     * here holds an address of its own.
     */
    public static String getBaseHostOrigin() {
        return getWalletServerUrl();
    }

    public static String getBaseHostWifiPayOrigin() {
        return getWalletServerUrl();
    }

    public static String getNewBaseHost() {
        return getWalletServerUrl();
    }

    private static String getWalletServerUrl() {
        return System.getProperty(PROPERTY_WALLET_SERVER_URL);
    }
}
