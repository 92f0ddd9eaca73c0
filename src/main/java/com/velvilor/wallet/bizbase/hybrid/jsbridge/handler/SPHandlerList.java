package com.velvilor.wallet.bizbase.hybrid.jsbridge.handler;

/**
 * Names the bridge handlers are registered under; a page calls a handler by this name.
 */
public class SPHandlerList {
    /**
     * Renaming a value breaks every page that calls the handler by the old name.
     */
    public static final String GET_WALLET_INFO = "getWalletInfo";
    public static final String GET_USER_INFO = "getUserInfo";
    public static final String PAY = "pay";
    public static final String LOGIN = "login";
}
