package com.velvilor.wallet.bizbase.hybrid.jsbridge.handler;

import com.velvilor.browser.SPWVJBWebViewClient;
import com.velvilor.browser.jsbridge.handler.SPBaseHandler;
import com.velvilor.wallet.bizbase.hybrid.jsbridge.SPHybridInterface;
import com.security.inner.nativecrypto.NativeBridge;

/**
 * 获取钱包信息
 */
public class SPGetWalletInfoHandler extends SPBaseHandler {

    private SPHybridInterface walletInterface;

    public SPGetWalletInfoHandler(SPHybridInterface walletInterface) {
        super(walletInterface);
        this.walletInterface = walletInterface;
    }

    /**
     * Runs when the page asks for wallet info; data is passed on as given, and the answer returns
     * through callback.
     */
    @Override
    public void request(Object data, final SPWVJBWebViewClient.WVJBResponseCallback callback) {
        NativeBridge.v(387, this, data, callback);
    }
}
