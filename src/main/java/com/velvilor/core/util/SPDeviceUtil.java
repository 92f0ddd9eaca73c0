/*
 * Reports the connectivity and type of the active network from ConnectivityManager, reached
 * through the Application in SPContextProvider, and maps an IMSI prefix to a carrier name. The
 * network methods need that provider attached first.
 */
package com.velvilor.core.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.velvilor.core.other.SPContextProvider;

public final class SPDeviceUtil {

    public static boolean isNetworkAvailable() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * "WIFI", "MOBILE" (or the type's name) for the connected network, "NONE" without one.
     */
    public static String getNetworkStateDesc() {
        NetworkInfo info = getActiveNetworkInfo();
        // A network that exists but is not connected also counts as "NONE".
        if (info == null || !info.isConnected()) return "NONE";
        if (info.getType() == ConnectivityManager.TYPE_WIFI) return "WIFI";
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) return "MOBILE";
        // Any other connection type returns the platform's own type name.
        return info.getTypeName();
    }

    /**
     * The operator named by the IMSI's MCC+MNC prefix; empty when unknown.
     */
    public static String getOperatorName(String imsi) {
        if (TextUtils.isEmpty(imsi)) return "";
        // Three prefixes give the same name; only the first five digits are compared.
        if (imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007")) return "中国移动";
        if (imsi.startsWith("46001")) return "中国联通";
        if (imsi.startsWith("46003")) return "中国电信";
        // Any other prefix gives an empty string, the same as an empty imsi.
        return "";
    }

    private static NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager cm = (ConnectivityManager) SPContextProvider.getInstance().getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService can return null, and the device then counts as offline.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
