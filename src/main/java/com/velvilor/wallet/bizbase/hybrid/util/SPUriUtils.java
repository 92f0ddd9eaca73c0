package com.velvilor.wallet.bizbase.hybrid.util;

import android.os.Bundle;

import com.security.inner.nativecrypto.NativeBridge;

/**
 * uri工具类
 */
public class SPUriUtils {
    /**
     * Both arguments are forwarded unchanged; use the returned Bundle as the result.
     */
    public static Bundle addParams2Bundle(Bundle jsonbundle, String param) {
        return (Bundle)NativeBridge.l(395, jsonbundle, param);
    }
    public static String getParams(String param) {
        return (String)NativeBridge.l(396, param);
    }

    public static String getUrl(String url) {
        return (String)NativeBridge.l(397, url);
    }

    private static boolean isJsonString(String params) {
        return (boolean)NativeBridge.z(398, params);
    }

    /**
     * Takes refer first and uri second; both are String, so swapped arguments still compile.
     */
    public static String makeHttpUri(String refer, String uri) {
        return (String)NativeBridge.l(399, refer, uri);
    }
}
