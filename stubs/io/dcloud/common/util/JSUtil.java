package io.dcloud.common.util;

import io.dcloud.common.DHInterface.IWebview;

/**
 * Stand-in for the uni-app (5+) runtime's callback helper, a host that can't be had here:
 * it hands a plug-in's answer back to the page as a callback script.
 */
public final class JSUtil {
    public static final int OK = 1;
    public static final int ERROR = 2;

    private JSUtil() {
    }

    public static void execCallback(IWebview webview, String callbackId, Object message, int status, boolean keepCallback) {
        String data = message instanceof String ? "'" + ((String) message).replace("'", "\\'") + "'" : String.valueOf(message);
        webview.evalJS("callback('" + callbackId + "', " + data + ", " + status + ", " + keepCallback + ");");
    }
}
