/*
 * Starts a native login through SPHybridInterface.login and holds the page's response callback
 * until answer reports the outcome. After one answer the callback is cleared. A new login request
 * replaces any callback still waiting.
 */
package com.velvilor.wallet.bizbase.hybrid.jsbridge.handler;

import com.velvilor.browser.SPWVJBWebViewClient;
import com.velvilor.browser.jsbridge.handler.SPBaseHandler;
import com.velvilor.wallet.bizbase.hybrid.jsbridge.SPHybridInterface;

/**
 * 登录
 */
public class SPLoginHandler extends SPBaseHandler {

    private SPHybridInterface walletInterface;
    private SPWVJBWebViewClient.WVJBResponseCallback mCallback;

    public SPLoginHandler(SPHybridInterface walletInterface) {
        super(walletInterface);
        this.walletInterface = walletInterface;
    }

    @Override
    public void request(Object data, final SPWVJBWebViewClient.WVJBResponseCallback callback) {
        // Any earlier unanswered callback is dropped here.
        mCallback = callback;
        walletInterface.login();
    }

    /**
     * Answers the page's pending request, once.
     */
    public void answer(Object result) {
        if (mCallback != null) {
            mCallback.callback(result);
            mCallback = null;
        }
    }
}
