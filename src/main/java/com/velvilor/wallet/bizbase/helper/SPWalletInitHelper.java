package com.velvilor.wallet.bizbase.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.velvilor.analytics.api.SPTrackApi;
import com.velvilor.analytics.api.SPTrackOption;
import com.velvilor.core.other.SPContextProvider;
import com.velvilor.wallet.BuildConfig;
import com.velvilor.wallet.api.SPBaseWalletParam;
import com.velvilor.wallet.api.SPWalletInterface;
import com.velvilor.wallet.api.SPZenmenWalletParam;
import com.velvilor.wallet.auth.manager.SPWalletTaskManager;
import com.velvilor.wallet.bizbase.config.SPConstants;
import com.velvilor.wallet.bizbase.config.SPWalletConfig;
import com.velvilor.wallet.bizbase.moduleservices.SPModuleServiceManager;
import com.velvilor.wallet.bizbase.moduleservices.auth.SPIAuthService;
import com.velvilor.wallet.bizbase.other.SPHostAppInfoHelper;

/**
 * Wallet start-up: keeps the host's parameters and marks the wallet initialized; every entry is
 * gated by preCheckWalletBeforeEnter.
 */
public class SPWalletInitHelper {

    public static boolean sWalletIsInitialized = false;


    /**
     * Takes the host context and wallet parameters, and sets sWalletIsInitialized once they are
     * kept.
     */
    public static void initWallet(Context context, SPBaseWalletParam param) {
        SPContextProvider.getInstance().attachContext(context);
        SPWalletTaskManager.getInstance().initialize();
        SPHostAppInfoHelper.setWalletParam(param);
        SPWalletConfig.setEnv(param.environment);

        SPTrackOption option = new SPTrackOption();
        option.environment = param.environment;
        option.appId = param.appId;
        option.sdkVersion = BuildConfig.VERSION_NAME;
        SPTrackApi.initTrack(context, option);
        SPTrackApi.injectTrackInfoProvider(createTrackInfoProvider());

        sWalletIsInitialized = true;
        new Handler(Looper.getMainLooper()).post(new SPWalletInitHelperTrackUpload());
    }

    /**
     * An uninitialized wallet is never entered; otherwise the wallet's login is checked against
     * the user the host app reports now, so a switched host user is logged out first.
     */
    public static boolean preCheckWalletBeforeEnter() {
        if (!sWalletIsInitialized) {
            return false;
        }
        SPIAuthService authService = SPModuleServiceManager.getInstance().getAuthService();
        if (authService != null && authService.getAppLoginCallback() != null) {
            SPWalletInterface.SPIAppAuthCallback appCallback = authService.getAppLoginCallback();
            authService.preCheckWalletEntryAuthInfo(appCallback.getAppUserId(), appCallback.getAppUserToken());
        }
        return true;
    }

    public static SPZenmenWalletParam getWifiWalletInitParam() {
        SPZenmenWalletParam param = new SPZenmenWalletParam();
        param.appId = SPConstants.APP_ID_WIFI;
        param.environment = SPWalletConfig.PRODUCT;
        return param;
    }

    public static SPWalletInterface.SPIAppAuthCallback createWifiKeyAppAuthCallback() {
        return new SPWalletInitHelperWifiKeyAuthCallback();
    }

    private static SPTrackApi.SPTrackInfoProvider createTrackInfoProvider() {
        return new SPWalletInitHelperTrackInfoProvider();
    }


}
