package com.velvilor.wallet.api;

/**
 * Parameters the host app hands to SPWalletApi.initWallet: its app id, the server environment and
 * the theme name.
 */
public class SPBaseWalletParam {
    public String appId;
    /**
     * Kept as given; no values are checked here.
     */
    public int environment;
    public String theme;
}
