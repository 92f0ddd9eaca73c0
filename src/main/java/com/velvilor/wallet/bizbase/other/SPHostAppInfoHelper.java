package com.velvilor.wallet.bizbase.other;

import android.text.TextUtils;

import com.velvilor.wallet.api.SPBaseWalletParam;
import com.velvilor.wallet.api.SPWalletParamCloud;
import com.velvilor.wallet.bizbase.bean.SPTheme;
import com.velvilor.wallet.bizbase.config.SPConstants;
import com.velvilor.wallet.bizbase.config.SPWalletConfig;

/**
 * Static holder for host app settings, read from the wallet parameter the host passed to
 * setWalletParam.
 */
public class SPHostAppInfoHelper {

    private static SPBaseWalletParam sWalletParam;

    private static String sAppUhid;

    private static SPTheme sTheme;

    /**
     * Keeps the host's wallet parameter; the getters below read state that this call and
     * setAppUhid supply. A host that gives no theme leaves the wallet with its own colours.
     */
    public static void setWalletParam(SPBaseWalletParam walletParam) {
        sWalletParam = walletParam;
        sTheme = TextUtils.isEmpty(walletParam.theme) ? null : new SPTheme(walletParam.theme);
    }

    public static String getAppId() {
        return sWalletParam == null ? null : sWalletParam.appId;
    }

    public static boolean isCloudWallet(){
        return sWalletParam instanceof SPWalletParamCloud;
    }


    public static String getTokenAppId() {
        String appId = getAppId();
        if (SPConstants.APP_ID_LIANXIN.equals(appId)) {
            return SPConstants.TOKEN_APP_ID_LIANXIN;
        } else if (SPConstants.APP_ID_WIFI.equals(appId)) {
            return SPConstants.TOKEN_APP_ID_WIFI;
        } else if (SPConstants.APP_ID_WIFI_FAST.equals(appId)) {
            return SPConstants.TOKEN_APP_ID_WIFI_FAST;
        }
        return SPConstants.TOKEN_APP_ID_OPEN_PLATFORM;
    }

    public static String getAppletId() {
        String appId = getAppId();
        if (SPConstants.APP_ID_LIANXIN.equals(appId)) {
            return SPConstants.APPLET_ID_LIANXIN;
        } else if (SPConstants.APP_ID_WIFI.equals(appId)) {
            return SPConstants.APPLET_ID_WIFI;
        } else if (SPConstants.APP_ID_WIFI_FAST.equals(appId)) {
            return SPConstants.APPLET_ID_WIFI_FAST;
        }
        return appId;
    }

    public static String getLoadingText() {
        return SPStringManager.getInstance().getString(SPStringManager.WALLET_NAME);
    }

    /**
     * The argument name differs from the static field on purpose to avoid shadowing.
     */
    public static void setAppUhid(String sAppUhid1) {
        sAppUhid = sAppUhid1;
    }

    public static String getAppUhid() {
        return sAppUhid;
    }

    public static String getLXEnv() {
        return SPWalletConfig.getEnv();
    }

    public static String getLXDuDeviceId() {
        return (String) SPHostAppServiceProxy.getInstance().getZenmenExtraProperty("extra_lianxin_du_device_id");
    }

    public static SPTheme getAppTheme() {
        return sTheme;
    }


}
