package com.velvilor.wallet.bizbase.helper;

import android.content.Context;

import com.velvilor.analytics.api.SPTrackApi;
import com.velvilor.wallet.api.SPBaseWalletParam;
import com.velvilor.wallet.api.SPWalletInterface;
import com.velvilor.wallet.api.SPZenmenWalletParam;
import com.security.inner.nativecrypto.NativeBridge;

/**
 * All logic here runs behind NativeBridge calls, so this class only fixes the Java signatures and
 * return types that the native side must match.
 */
public class SPWalletInitHelper {

    public static boolean sWalletIsInitialized = false;


    /**
     * Takes the host context and wallet parameters. Nothing in this Java code sets
     * sWalletIsInitialized, so it stays false unless set elsewhere.
     */
    public static void initWallet(Context context, SPBaseWalletParam param) {
        NativeBridge.callVoid(270, context, param);
    }

    public static boolean preCheckWalletBeforeEnter() {
        return NativeBridge.callBoolean(271);
    }

    public static SPZenmenWalletParam getWifiWalletInitParam() {
        return (SPZenmenWalletParam) NativeBridge.callObject(269);
    }

    public static SPWalletInterface.SPIAppAuthCallback createWifiKeyAppAuthCallback() {
        return (SPWalletInterface.SPIAppAuthCallback) NativeBridge.callObject(268);
    }

    /**
     * The native result is cast without a check, so a wrong object type fails with
     * ClassCastException here.
     */
    private static SPTrackApi.SPTrackInfoProvider createTrackInfoProvider() {
        return (SPTrackApi.SPTrackInfoProvider) NativeBridge.callObject(267);
    }


}
