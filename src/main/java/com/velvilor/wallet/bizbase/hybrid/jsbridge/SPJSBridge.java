package com.velvilor.wallet.bizbase.hybrid.jsbridge;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.security.inner.nativecrypto.NativeBridge;

/**
 * JSBridge
 */
public class SPJSBridge {
    /**
     * Activity and callback are fixed at construction; the shown code never reassigns them.
     */
    private Activity mActivity;
    private SPIJSEventCallback callback;

    public SPJSBridge(Activity activity, SPIJSEventCallback callback){
        mActivity = activity;
        this.callback = callback;
    }

    @JavascriptInterface
    public void authLogin() {
        NativeBridge.v(369, this);
    }

    @JavascriptInterface
    public void agree() {
        NativeBridge.v(368, this);
    }

    @JavascriptInterface
    public void cardUnbind() {
        NativeBridge.v(370, this);
    }

    @JavascriptInterface
    public void checkPassword() {
        NativeBridge.v(371, this);
    }

    @JavascriptInterface
    public void closeBrowser() {
        NativeBridge.v(372, this);
    }

    @JavascriptInterface
    public void closeUnbind() {
        NativeBridge.v(373, this);
    }

    @JavascriptInterface
    public void getParms(final String url) {
        NativeBridge.v(374, this, url);
    }
    /**
     * The result reaches the page as a JavaScript string; null arrives as null, and a non-String
     * result fails the cast.
     */
    @JavascriptInterface
    public String getUserInfo() {
        return (String)NativeBridge.l(375, this);
    }

    @JavascriptInterface
    public String getVersion() {
        return (String)NativeBridge.l(376, this);
    }
    @JavascriptInterface
    public String getWIFIChannel() {
        return (String)NativeBridge.l(377, this);
    }



    @JavascriptInterface
    public void notifyResult(String key, String value) {
        NativeBridge.v(378, this, key, value);
    }
    @JavascriptInterface
    public void openWebPageForWifiBrower(String url) {
        NativeBridge.v(379, this, url);
    }
    @JavascriptInterface
    public void pop() {
        NativeBridge.v(380, this);
    }
    @JavascriptInterface
    public void push(String url) {
        NativeBridge.v(381, this, url);
    }

    /**
     * Both key and json come straight from page script and are forwarded unchanged.
     */
    @JavascriptInterface
    public String sign(String key, String json) {
        return (String)NativeBridge.l(382, this, key, json);
    }
    @JavascriptInterface
    public void verifyIdentity() {
        NativeBridge.v(383, this);
    }
    @JavascriptInterface
    public void verifyMoreBankCard() {
        NativeBridge.v(384, this);
    }


    @JavascriptInterface
   public void verifyPhoneNum() {
        NativeBridge.v(385, this);
    }
}
