/*
 * Starts a payment through SPHybridInterface.pay with the page's arguments as a JSONObject. The
 * response callback is kept until answer is called with the outcome, and later answers are
 * ignored.
 */
package com.velvilor.wallet.bizbase.hybrid.jsbridge.handler;

import com.velvilor.browser.SPWVJBWebViewClient;
import com.velvilor.browser.jsbridge.handler.SPBaseHandler;
import com.velvilor.wallet.bizbase.hybrid.jsbridge.SPHybridInterface;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付
 */
public class SPPayHandler extends SPBaseHandler {


    private SPHybridInterface walletInterface;
    private SPWVJBWebViewClient.WVJBResponseCallback mCallback;

    public SPPayHandler(SPHybridInterface walletInterface) {
        super(walletInterface);
        this.walletInterface = walletInterface;
    }

    @Override
    public void request(Object arg, final SPWVJBWebViewClient.WVJBResponseCallback callback) {
        // The callback is set before parsing so that a parse failure can answer through it at
        // once.
        mCallback = callback;
        try {
            // A JSONObject is used as is; anything else goes through String.valueOf and is parsed.
            // For example, the text {"amount":"1"} works, while a null arg becomes "null", fails
            // to parse, and is answered with null.
            walletInterface.pay(arg instanceof JSONObject ? (JSONObject) arg : new JSONObject(String.valueOf(arg)));
        } catch (JSONException e) {
            // pay is never reached; the page gets null and the callback is cleared.
            answer(null);
        }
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
