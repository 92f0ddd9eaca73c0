/*
 * Exchanges JSON messages between a WebView page and Java. The constructor enables JavaScript,
 * exposes a JavascriptBridge under SPWVJBInterface and makes itself the view's client; every
 * finished load injects BRIDGE_JS, the page half. Page messages arrive through send on a
 * background thread and are reposted to the main thread. There, processMessage either completes a
 * Java callback by responseId or routes a request. Java messages are posted to the main thread as
 * a call of _handleMessageFromJava. Each side prefixes its own callback ids, java_cb_ or js_cb_,
 * and keeps a map from id to pending callback.
 */
package com.velvilor.browser;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velvilor.core.appertizers.SPLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * WebViewClient with a JS bridge: the page gets window.WebViewJavascriptBridge (callHandler,
 * registerHandler, send) once loaded; its messages go to the handler registered under their name,
 * or to the default handler, and the handler's answer goes back to the page's callback.
 * Subclasses that override onPageFinished call super, which installs the bridge.
 */
public class SPWVJBWebViewClient extends WebViewClient {

    private static final String JS_INTERFACE_NAME = "SPWVJBInterface";
    /**
     * The script returns at once when the bridge already exists, so repeated injection into one
     * document keeps the page's handlers. Once installed, it fires WebViewJavascriptBridgeReady
     * for page code waiting on it.
     */
    private static final String BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var handlers={},callbacks={},uid=0;"
            + "function post(msg,cb){if(cb){var id='js_cb_'+(uid++);callbacks[id]=cb;msg.callbackId=id;}"
            + JS_INTERFACE_NAME + ".send(JSON.stringify(msg));}"
            + "window.WebViewJavascriptBridge={"
            + "send:function(data,cb){post({data:data},cb);},"
            + "callHandler:function(name,data,cb){post({handlerName:name,data:data},cb);},"
            + "registerHandler:function(name,h){handlers[name]=h;},"
            + "_handleMessageFromJava:function(json){var m=JSON.parse(json);"
            + "if(m.responseId){var cb=callbacks[m.responseId];delete callbacks[m.responseId];if(cb)cb(m.responseData);return;}"
            + "var h=handlers[m.handlerName];"
            + "var respond=function(d){if(m.callbackId)post({responseId:m.callbackId,responseData:d});};"
            + "if(h)h(m.data,respond);}};"
            + "document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));})();";

    protected WebView mWebView;
    private final WVJBHandler mMessageHandler;
    private final Map<String, WVJBHandler> mMessageHandlers = new HashMap<>();
    /**
     * processMessage uses these maps on the main thread, while registerHandler and callHandler
     * change them on the calling thread, with no lock.
     */
    private final Map<String, WVJBResponseCallback> mResponseCallbacks = new HashMap<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Numbers Java callback ids from 1, so the first is java_cb_1.
     */
    private long mUniqueId = 0;

    public interface WVJBHandler {
        void request(Object data, WVJBResponseCallback callback);
    }

    public interface WVJBResponseCallback {
        void callback(Object data);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public SPWVJBWebViewClient(WebView webView, WVJBHandler messageHandler) {
        mWebView = webView;
        mMessageHandler = messageHandler;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new JavascriptBridge(), JS_INTERFACE_NAME);
        webView.setWebViewClient(this);
    }

    public void registerHandler(String handlerName, WVJBHandler handler) {
        // Null names or handlers are ignored; registering a name again replaces its handler.
        if (handlerName != null && handler != null) {
            mMessageHandlers.put(handlerName, handler);
        }
    }

    /**
     * Calls the handler the page registered under handlerName; its answer comes to
     * responseCallback, which may be null.
     */
    public void callHandler(String handlerName, Object data, WVJBResponseCallback responseCallback) {
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName);
            // putOpt leaves out null data, so the page handler then gets undefined.
            message.putOpt("data", data);
            if (responseCallback != null) {
                String callbackId = "java_cb_" + (++mUniqueId);
                // The callback waits here until a response with its id arrives. The page script
                // answers only when it has a handler of that name, so otherwise the entry stays.
                mResponseCallbacks.put(callbackId, responseCallback);
                message.put("callbackId", callbackId);
            }
        } catch (JSONException e) {
            SPLog.w("BROWSER", e);
            return;
        }
        dispatchMessage(message);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Messages dispatched before this script runs find no bridge on the page.
        view.evaluateJavascript(BRIDGE_JS, null);
    }

    private void dispatchMessage(JSONObject message) {
        // JSONObject.quote turns the JSON text into a JavaScript string literal, which the page
        // parses with JSON.parse. Posting keeps evaluateJavascript on the main thread, whatever
        // thread called.
        final String script = "WebViewJavascriptBridge._handleMessageFromJava(" + JSONObject.quote(message.toString()) + ");";
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mWebView.evaluateJavascript(script, null);
            }
        });
    }

    /**
     * Handles one message of the page, on the main thread.
     */
    private void processMessage(String messageJson) {
        try {
            JSONObject message = new JSONObject(messageJson);
            if (message.has("responseId")) {
                // Removing the entry makes each callback run at most once; an unknown id is
                // ignored.
                WVJBResponseCallback callback = mResponseCallbacks.remove(message.getString("responseId"));
                if (callback != null) {
                    callback.callback(message.opt("responseData"));
                }
                return;
            }
            // Without a callbackId the responder does nothing, so the page gets no answer.
            final String callbackId = message.optString("callbackId", null);
            WVJBResponseCallback responseCallback = new WVJBResponseCallback() {
                @Override
                public void callback(Object data) {
                    if (callbackId == null) {
                        return;
                    }
                    JSONObject response = new JSONObject();
                    try {
                        response.put("responseId", callbackId);
                        response.putOpt("responseData", data);
                    } catch (JSONException e) {
                        SPLog.w("BROWSER", e);
                        return;
                    }
                    dispatchMessage(response);
                }
            };
            String handlerName = message.optString("handlerName", null);
            // Messages without handlerName, as the page's send makes them, go to the default
            // handler, which may be null; a named but unregistered handler only logs.
            WVJBHandler handler = handlerName == null ? mMessageHandler : mMessageHandlers.get(handlerName);
            if (handler != null) {
                handler.request(message.opt("data"), responseCallback);
            } else {
                SPLog.w("BROWSER", "No handler for message: " + handlerName);
            }
        } catch (JSONException e) {
            SPLog.w("BROWSER", e);
        }
    }

    private class JavascriptBridge {
        @JavascriptInterface
        public void send(final String messageJson) {
            // Posting keeps all processing on the main thread, in arrival order.
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    processMessage(messageJson);
                }
            });
        }
    }
}
