/*
 * Exposes native wallet calls to page JavaScript through @JavascriptInterface methods. Most only
 * forward a fixed event name, sometimes with a data string, to the SPIJSEventCallback via post.
 * post moves the call onto the activity's UI thread, because WebView invokes these methods on a
 * background thread. getUserInfo, getVersion, getWIFIChannel and sign return a value straight to
 * the script, while openWebPageForWifiBrower and push open pages through SPWebUtil.
 */
package com.velvilor.wallet.bizbase.hybrid.jsbridge;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSONObject;
import com.velvilor.wallet.BuildConfig;
import com.velvilor.wallet.bizbase.config.SPConstants;
import com.velvilor.wallet.bizbase.hybrid.util.SPWebUtil;
import com.velvilor.wallet.bizbase.moduleservices.SPModuleServiceManager;
import com.velvilor.wallet.bizbase.moduleservices.auth.SPIUser;
import com.velvilor.wallet.bizbase.other.SPHostAppServiceProxy;

/**
 * JSBridge
 */
public class SPJSBridge {
    /**
     * Serves both as the UI-thread target for post and as the context for opening pages.
     */
    private Activity mActivity;
    private SPIJSEventCallback callback;

    public SPJSBridge(Activity activity, SPIJSEventCallback callback){
        mActivity = activity;
        this.callback = callback;
    }

    @JavascriptInterface
    public void authLogin() {
        post(SPConstants.JS_API_AUTH_LOGIN, null);
    }

    @JavascriptInterface
    public void agree() {
        post(SPConstants.JS_API_REAL_NAME_GRREE, null);
    }

    @JavascriptInterface
    public void cardUnbind() {
        post(SPConstants.EXTRA_UNBIND_CARD, null);
    }

    @JavascriptInterface
    public void checkPassword() {
        post(SPConstants.JS_API_CHECK_PAY_PASSWORD, null);
    }

    @JavascriptInterface
    public void closeBrowser() {
        post(SPConstants.JS_API_close, null);
    }

    @JavascriptInterface
    public void closeUnbind() {
        post(SPConstants.EXTRA_UNBIND_CLOSE, null);
    }

    @JavascriptInterface
    public void getParms(final String url) {
        // The script's string goes through unchanged as the event data, null included.
        post(SPConstants.JS_API_GET_PARMS, url);
    }
    @JavascriptInterface
    public String getUserInfo() {
        SPIUser user = SPModuleServiceManager.getInstance().getAuthService().getUserInfo();
        // With no signed-in user, the script gets null instead of a JSON string.
        if (user == null) {
            return null;
        }
        // The result looks like {"uhId":…,"memberId":…,"loginName":…}, built with fastjson.
        JSONObject json = new JSONObject();
        json.put("uhId", user.getUhid());
        json.put("memberId", user.getMemberId());
        json.put("loginName", user.getLoginName());
        return json.toJSONString();
    }

    @JavascriptInterface
    public String getVersion() {
        return BuildConfig.VERSION_NAME;
    }
    @JavascriptInterface
    public String getWIFIChannel() {
        return SPHostAppServiceProxy.getInstance().getChannelId();
    }



    @JavascriptInterface
    public void notifyResult(String key, String value) {
        // Wraps one pair as a JSON object: key "code" with value "0" posts {"code":"0"}. The value
        // stays a string even if it holds JSON text.
        JSONObject json = new JSONObject();
        json.put(key, value);
        post(SPConstants.JS_API_GET_NOTIFY_RESULT, json.toJSONString());
    }
    @JavascriptInterface
    public void openWebPageForWifiBrower(String url) {
        // The host app may open the URL itself; see SPWebUtil.startBrowser.
        SPWebUtil.startBrowser(mActivity, url);
    }
    @JavascriptInterface
    public void pop() {
        post("pop", null);
    }
    @JavascriptInterface
    public void push(String url) {
        // Unlike openWebPageForWifiBrower, this always opens the wallet's own SPHybridActivity.
        SPWebUtil.startLocalBrowser(mActivity, url);
    }

    /**
     * Reports through notifyResult and hands the key back unchanged, so sign("k", "{...}") posts
     * {"k":"{...}"} and returns "k".
     */
    @JavascriptInterface
    public String sign(String key, String json) {
        notifyResult(key, json);
        return key;
    }
    @JavascriptInterface
    public void verifyIdentity() {
        post("verifyIdentity", null);
    }
    @JavascriptInterface
    public void verifyMoreBankCard() {
        post("verifyMoreBankCard", null);
    }


    @JavascriptInterface
   public void verifyPhoneNum() {
        post("verifyPhoneNum", null);
    }

    private void post(final String eventType, final String eventData) {
        // runOnUiThread runs the lambda at once when already on the UI thread, and otherwise
        // queues it on the main looper.
        mActivity.runOnUiThread(() -> callback.event(eventType, eventData));
    }
}
