package com.velvilor.wallet.bizbase.other;

import com.velvilor.wallet.api.SPBaseWalletParam;
import com.velvilor.wallet.bizbase.bean.SPTheme;
import com.security.inner.nativecrypto.NativeBridge;

/**
 * Static holder for host app settings. Every accessor delegates to NativeBridge, so behaviour on
 * null or before setWalletParam is decided there, not in Java.
 */
public class SPHostAppInfoHelper {

    private static SPBaseWalletParam sWalletParam;

    private static String sAppUhid;

    private static SPTheme sTheme;

    /**
     * Passes the host's wallet parameter to NativeBridge; the getters below read state that this
     * call and setAppUhid supply.
     */
    public static void setWalletParam(SPBaseWalletParam walletParam) {
        NativeBridge.callVoid(560, walletParam);
    }

    public static String getAppId() {
        return (String) NativeBridge.callObject(550);
    }

    public static boolean isCloudWallet(){
        return NativeBridge.callBoolean(558);
    }


    public static String getTokenAppId() {
        return (String) NativeBridge.callObject(557);
    }

    public static String getAppletId() {
        return (String) NativeBridge.callObject(553);
    }

    public static String getLoadingText() {
        return (String) NativeBridge.callObject(556);
    }

    /**
     * The argument name differs from the static field on purpose to avoid shadowing; storage is
     * handled by NativeBridge.
     */
    public static void setAppUhid(String sAppUhid1) {
        NativeBridge.callVoid(559, sAppUhid1);
    }

    public static String getAppUhid() {
        return (String) NativeBridge.callObject(552);
    }

    public static String getLXEnv() {
        return (String) NativeBridge.callObject(555);
    }

    public static String getLXDuDeviceId() {
        return (String) NativeBridge.callObject(554);
    }

    /**
     * The result is cast to SPTheme, so a non-theme object from the bridge would throw
     * ClassCastException here.
     */
    public static SPTheme getAppTheme() {
        return (SPTheme) NativeBridge.callObject(551);
    }


}
