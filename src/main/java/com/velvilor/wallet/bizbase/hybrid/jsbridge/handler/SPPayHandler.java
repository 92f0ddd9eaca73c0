package com.velvilor.wallet.bizbase.hybrid.jsbridge.handler;

import com.velvilor.browser.SPWVJBWebViewClient;
import com.velvilor.browser.jsbridge.handler.SPBaseHandler;
import com.velvilor.wallet.bizbase.hybrid.jsbridge.SPHybridInterface;
import com.security.inner.nativecrypto.NativeBridge;

/**
 * 支付
 */
public class SPPayHandler extends SPBaseHandler {


    private SPHybridInterface walletInterface;

    public SPPayHandler(SPHybridInterface walletInterface) {
        super(walletInterface);
        this.walletInterface = walletInterface;
    }

    /**
     * Runs when the page starts a payment; arg is passed on as given, and the outcome returns
     * through callback.
     */
    @Override
    public void request(Object arg, final SPWVJBWebViewClient.WVJBResponseCallback callback) {
        NativeBridge.v(389, this, arg, callback);
    }
}
