package com.velvilor.wallet.bizbase.hybrid.jsbridge.handler;

import com.velvilor.browser.SPWVJBWebViewClient;
import com.velvilor.browser.jsbridge.handler.SPBaseHandler;
import com.velvilor.wallet.bizbase.hybrid.jsbridge.SPHybridInterface;
import com.security.inner.nativecrypto.NativeBridge;

/***
 * 获取用户信息 handler
 */
public class SPGetUserInfoHandler extends SPBaseHandler {

    private SPHybridInterface walletInterface;

    public SPGetUserInfoHandler(SPHybridInterface walletInterface) {
        super(walletInterface);
        this.walletInterface = walletInterface;
    }

    /**
     * Runs when the page asks for user info; data is passed on as given, and the answer goes back
     * through callback.
     */
    @Override
    public void request(Object data, final SPWVJBWebViewClient.WVJBResponseCallback callback) {
        NativeBridge.v(386, this, data, callback);
    }
}
