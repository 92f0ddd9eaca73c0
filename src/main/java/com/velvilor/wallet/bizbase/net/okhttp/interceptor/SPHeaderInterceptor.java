package com.velvilor.wallet.bizbase.net.okhttp.interceptor;

import com.security.inner.nativecrypto.NativeBridge;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * The HEADER_* values are the literal header names sent on the wire. Renaming a constant is
 * harmless, but changing its string changes what the server receives.
 */
public final class SPHeaderInterceptor implements Interceptor {
    private static final String HEADER_KEY_APP_ID = "sourceApp";
    private static final String HEADER_KEY_UHID = "uhId";
    private static final String HEADER_KEY_DHID = "dhId";
    private static final String HEADER_KEY_BRAND = "brand";
    private static final String HEADER_KEY_MODEL = "model";
    private static final String HEADER_KEY_IMEI = "imei";
    private static final String HEADER_KEY_APP_VERSION = "app_version";
    private static final String HEADER_KEY_OS_VERSION = "os_version";
    private static final String HEADER_KEY_OS_TYPE = "app_os_type";
    private static final String HEADER_KEY_WIFI_VERSION = "wifi_version";
    private static final String HEADER_KEY_WIFI_CHANNEL = "wifi_channel";
    private static final String HEADER_KEY_WIFI_CHANNEL_NEW = "wifi_channel_new";
    private static final String HEADER_KEY_NEW_PAY = "is_new_pay";
    private static final String HEADER_KEY_ACCESS_TOKEN = "app_access_token";
    private static final String HEADER_KEY_APPLET_ID = "app_id";
    private static final String HEADER_KEY_DEVICE_ID = "app_device_info";
    private static final String HEADER_KEY_CERTNO = "certSerialNo";
    private static final String HEADER_KEY_LATI = "lati";
    private static final String HEADER_KEY_LONGI = "longi";
    private static final String HEADER_KEY_OUT_TOKEN = "outToken";

    private static final String HEADER_LX_ENV = "lxDev";
    private static final String HEADER_LX_TOKEN = "lxToken";
    private static final String HEADER_WIFIAPPID = "wifiAppId";
    private static final String HEADER_WIFI_IMEI = "wifiImei";
    private static final String HEADER_WIFI_MAC = "wifiMac";
    private static final String HEADER_LX_SM_ID = "smId";

    /**
     * Static helpers with no instance state. The choice of which headers go out rests on these and
     * on intercept.
     */
    private static boolean isHeaderValueValid(String headerValue) {
        return NativeBridge.invokeBoolean(514, headerValue);
    }

    /**
     * Takes a HashMap, not a Map, so a Map from getDefaultHeaderMap can be passed here only after
     * a cast.
     */
    private static void addHeader(HashMap<String, String> headers, String headerKey, String headerValueDefault) {
        NativeBridge.invokeVoid(512, headers, headerKey, headerValueDefault);
    }

    /**
     * Unchecked cast. A map holding other key or value types would fail only later, when an entry
     * is read as a String.
     */
    private static Map<String, String> getDefaultHeaderMap() {
        return (Map<String, String>) NativeBridge.invokeObject(513);
    }

    /**
     * Runs once per request in the chain and must return a Response or throw IOException.
     */
    @Override
    public Response intercept( Chain chain) throws IOException {
        return (Response) NativeBridge.invokeObject(515, this, chain);
    }
}
