/*
 * Adds a fixed set of app, device, location, certificate and user headers to each request that
 * passes through. getDefaultHeaderMap rebuilds the map on every call from the host app helpers,
 * SPRSACertManager and the auth service. A changed value, such as a new certificate serial or
 * token, is therefore sent on the next request. A header the request already carries is kept. A
 * value that is empty or holds characters OkHttp rejects is dropped rather than sent.
 */
package com.velvilor.wallet.bizbase.net.okhttp.interceptor;

import android.os.Build;
import android.text.TextUtils;

import com.velvilor.core.util.SPAppUtil;
import com.velvilor.wallet.bizbase.config.SPWalletConfig;
import com.velvilor.wallet.bizbase.moduleservices.SPModuleServiceManager;
import com.velvilor.wallet.bizbase.moduleservices.auth.SPIAuthService;
import com.velvilor.wallet.bizbase.moduleservices.auth.SPIUser;
import com.velvilor.wallet.bizbase.other.SPHostAppInfoHelper;
import com.velvilor.wallet.bizbase.other.SPHostAppServiceProxy;
import com.velvilor.wallet.bizbase.other.SPRSACertManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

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
     * Returns false for null or empty, so an absent value never becomes a header.
     */
    private static boolean isHeaderValueValid(String headerValue) {
        // OkHttp takes only printable ASCII (and tab) in a header value.
        if (TextUtils.isEmpty(headerValue)) {
            return false;
        }
        for (int i = 0; i < headerValue.length(); i++) {
            char c = headerValue.charAt(i);
            // Tab and space through '~' pass. A model name of "Pixel 7" passes, while a value with
            // 'é' (U+00E9) or a newline fails, and that whole header is left out.
            if ((c <= '\u001f' && c != '\t') || c >= '\u007f') {
                return false;
            }
        }
        return true;
    }

    /**
     * Each header name here is distinct, so no call overwrites another's value in the map.
     */
    private static void addHeader(HashMap<String, String> headers, String headerKey, String headerValueDefault) {
        if (isHeaderValueValid(headerValueDefault)) {
            headers.put(headerKey, headerValueDefault);
        }
    }

    /**
     * Built fresh for each request; nothing is cached between calls.
     */
    private static Map<String, String> getDefaultHeaderMap() {
        HashMap<String, String> headers = new HashMap<>();
        SPHostAppServiceProxy hostService = SPHostAppServiceProxy.getInstance();
        addHeader(headers, HEADER_KEY_APP_ID, SPHostAppInfoHelper.getAppId());
        addHeader(headers, HEADER_KEY_UHID, SPHostAppInfoHelper.getAppUhid());
        addHeader(headers, HEADER_KEY_DHID, hostService.getDhid());
        addHeader(headers, HEADER_KEY_BRAND, Build.BRAND);
        addHeader(headers, HEADER_KEY_MODEL, Build.MODEL);
        // The same IMEI value is sent again below under wifiImei.
        addHeader(headers, HEADER_KEY_IMEI, hostService.getIMEI());
        addHeader(headers, HEADER_KEY_APP_VERSION, SPWalletConfig.CONFIG_VERSION_NO);
        addHeader(headers, HEADER_KEY_OS_VERSION, Build.VERSION.RELEASE);
        addHeader(headers, HEADER_KEY_OS_TYPE, SPWalletConfig.CONFIG_OS_TYPE);
        // wifi_version carries the installed app's version name, while app_version carries
        // SPWalletConfig.CONFIG_VERSION_NO.
        addHeader(headers, HEADER_KEY_WIFI_VERSION, SPAppUtil.getAppVersionName());
        addHeader(headers, HEADER_KEY_WIFI_CHANNEL, hostService.getChannelId());
        addHeader(headers, HEADER_KEY_APPLET_ID, SPHostAppInfoHelper.getAppletId());
        addHeader(headers, HEADER_KEY_DEVICE_ID, hostService.getAndroidId());
        addHeader(headers, HEADER_KEY_LATI, hostService.getLatitude());
        addHeader(headers, HEADER_KEY_LONGI, hostService.getLongitude());
        // The serial is added only while SPRSACertManager reports a stored certificate, so
        // requests sent before a certificate is saved go without it.
        if (SPRSACertManager.isCertExist()) {
            addHeader(headers, HEADER_KEY_CERTNO, SPRSACertManager.getInstance().getCertInfo().getCertSerialNo());
        }
        SPIAuthService authService = SPModuleServiceManager.getInstance().getAuthService();
        // With no auth service or no logged-in user, both token headers are left out.
        SPIUser user = authService == null ? null : authService.getUserInfo();
        if (user != null) {
            addHeader(headers, HEADER_KEY_ACCESS_TOKEN, user.getThirdToken());
            addHeader(headers, HEADER_KEY_OUT_TOKEN, user.getOutToken());
        }
        addHeader(headers, HEADER_LX_ENV, SPHostAppInfoHelper.getLXEnv());
        Object lxToken = hostService.getZenmenExtraProperty("extra_lianxin_token");
        // The extra property can be of any type. String.valueOf turns it into text, and a null
        // property adds no header.
        addHeader(headers, HEADER_LX_TOKEN, lxToken == null ? null : String.valueOf(lxToken));
        addHeader(headers, HEADER_WIFIAPPID, SPHostAppInfoHelper.getTokenAppId());
        addHeader(headers, HEADER_WIFI_IMEI, hostService.getIMEI());
        addHeader(headers, HEADER_WIFI_MAC, hostService.getMacAddress());
        addHeader(headers, HEADER_LX_SM_ID, SPHostAppInfoHelper.getLXDuDeviceId());
        return headers;
    }

    @Override
    public Response intercept( Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        for (Map.Entry<String, String> header : getDefaultHeaderMap().entrySet()) {
            // Headers set by the caller win. A default is added only when the request has no
            // header of that name, so a sourceApp header set on the builder, for example, is left
            // untouched.
            if (request.header(header.getKey()) == null) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        return chain.proceed(builder.build());
    }
}
