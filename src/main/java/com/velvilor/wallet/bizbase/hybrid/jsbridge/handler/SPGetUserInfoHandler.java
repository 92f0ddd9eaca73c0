/*
 * Passes the page's user-info request on to SPHybridInterface.getUserInfo and keeps the page's
 * response callback until answer delivers a result. Only one request is held at a time: a second
 * request before answer replaces the first callback, which then never gets a reply.
 */
package com.velvilor.wallet.bizbase.hybrid.jsbridge.handler;

import com.velvilor.browser.SPWVJBWebViewClient;
import com.velvilor.browser.jsbridge.handler.SPBaseHandler;
import com.velvilor.wallet.bizbase.hybrid.jsbridge.SPHybridInterface;

/***
 * 获取用户信息 handler
 */
public class SPGetUserInfoHandler extends SPBaseHandler {

    private SPHybridInterface walletInterface;
    private SPWVJBWebViewClient.WVJBResponseCallback mCallback;

    public SPGetUserInfoHandler(SPHybridInterface walletInterface) {
        super(walletInterface);
        this.walletInterface = walletInterface;
    }

    @Override
    public void request(Object data, final SPWVJBWebViewClient.WVJBResponseCallback callback) {
        // The callback is stored before getUserInfo runs, so it is already in place even if the
        // answer arrives during that call.
        mCallback = callback;
        walletInterface.getUserInfo();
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
