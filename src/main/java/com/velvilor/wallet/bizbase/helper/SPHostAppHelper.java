package com.velvilor.wallet.bizbase.helper;

import com.velvilor.core.other.SPContextProvider;
import com.velvilor.wallet.BuildConfig;
import com.velvilor.wallet.bizbase.config.SPConstants;
import com.velvilor.wallet.bizbase.other.SPHostAppInfoHelper;

/**
 * Each check compares the host app id given at init with one of the SPConstants app ids; the
 * checks take no arguments.
 */
public final class SPHostAppHelper {

    /**
     * Separate from isLX, with its own id, so one result cannot be read from the other.
     */
    public static boolean isLxOrZx() {
        return isLX() || SPConstants.TOKEN_APP_ID_LIANXIN.equals(SPHostAppInfoHelper.getTokenAppId());
    }


    public static boolean isLX() {
        return SPConstants.APP_ID_LIANXIN.equals(SPHostAppInfoHelper.getAppId());
    }


    public static boolean isWiFiFast() {
        return SPConstants.APP_ID_WIFI_FAST.equals(SPHostAppInfoHelper.getAppId());
    }


    public static boolean isWiFiMaster() {
        return SPConstants.APP_ID_WIFI.equals(SPHostAppInfoHelper.getAppId());
    }

    public static boolean isDemoApp() {
        // The demo app is the SDK's own application package.
        return BuildConfig.APPLICATION_ID.equals(SPContextProvider.getInstance().getApplication().getPackageName());
    }
}
