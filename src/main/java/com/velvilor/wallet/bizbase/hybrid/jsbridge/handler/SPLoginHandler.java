package com.velvilor.wallet.bizbase.hybrid.jsbridge.handler;

import com.velvilor.browser.SPWVJBWebViewClient;
import com.velvilor.browser.jsbridge.handler.SPBaseHandler;
import com.velvilor.wallet.bizbase.hybrid.jsbridge.SPHybridInterface;
import com.security.inner.nativecrypto.NativeBridge;

/**
 * 登录
 */
public class SPLoginHandler extends SPBaseHandler {

    private SPHybridInterface walletInterface;

    public SPLoginHandler(SPHybridInterface walletInterface) {
        super(walletInterface);
        this.walletInterface = walletInterface;
    }

    /**
     * Runs when the page asks to log in; data is passed on as given, and the result returns
     * through callback.
     */
    @Override
    public void request(Object data, final SPWVJBWebViewClient.WVJBResponseCallback callback) {
        NativeBridge.v(388, this, data, callback);
    }
}
