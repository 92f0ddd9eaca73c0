/*
 * Collects string constants for the hybrid web layer and builds intent extras from a URL.
 * SPWebUtil reads TAG for its user agent and ROUTE_NATIVE_PROTOCOL_SCHEME to spot native routes.
 * Its shouldOverrideUrlLoading passes sdppay links to getBundle.
 */
package com.velvilor.wallet.bizbase.hybrid.util;

import android.os.Bundle;


public class SPHybridUtil {
    /**
     * Appended as "SDPHybrid/<version name>" to the default WebView user agent by
     * SPWebUtil.userAgent.
     */
    public static final String TAG = "SDPHybrid";

    public static final String ROUTE_NATIVE_NEW_ACTION = "com.openpay.action";

    public static final String ROUTE_NATIVE_OLD_ACTION = "com.wifipay.action";

    public static final String ROUTE_NATIVE_PROTOCOL_AUTO_SIGN_SCHEME = "common://";

    /**
     * URLs starting with this are opened as native activities through SPRouteNativeMap instead of
     * being loaded.
     */
    public static final String ROUTE_NATIVE_PROTOCOL_SCHEME = "sdppay://";

    public static final String KEY_APP_VERSION_CODE = "app_version_code";
    public static final String KEY_APP_VERSION_NAME = "app_version_name";
    public static final String KEY_SDK_VERSION_CODE = "sdk_version_code";
    public static final String KEY_SDK_VERSION_NAME = "sdk_version_name";
    public static final String KEY_UHID = "uhId";
    public static final String KEY_DHID = "dhId";
    public static final String KEY_APPLET_ID = "app_id";
    public static final String KEY_OUT_TOKEN = "outToken";
    public static final String KEY_IMEI = "imei";
    public static final String KEY_MAC = "mac";
    public static final String KEY_TOKEN = "app_access_token";
    public static final String KEY_OS_TYPE = "app_os_type";
    public static final String KEY_DEVICE_ID = "app_device_info";
    public static final String KEY_OS_VERSION = "os_version";
    public static final String KEY_MODEL = "model";
    public static final String KEY_BRAND = "brand";
    public static final String KEY_LATI = "lati";
    public static final String KEY_LONGI = "longi";
    public static final String KEY_SOURCE_APP = "sourceApp";
    public static final String KEY_MAPSP = "mapSP";
    public static final String KEY_APP_CHANNEL = "appChannel";
    public static final String KEY_TOKEN_APP_ID = "tokenAppId";

    /**
     * Builds a Bundle from a URL and a parameter string: the URL under "url", the parameters as
     * SPUriUtils reads them.
     */
    public static Bundle getBundle(String url, String params) {
        // The URL is stored first, so a parameter named "url" overwrites it: getBundle("p",
        // "url=q") leaves "url" as "q". Every other key is added as a string by addParams2Bundle,
        // whether the params are JSON or '&'-joined pairs.
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        return SPUriUtils.addParams2Bundle(bundle, params);
    }

}
