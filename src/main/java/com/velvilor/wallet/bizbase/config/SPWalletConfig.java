package com.velvilor.wallet.bizbase.config;

import com.velvilor.wallet.bizbase.other.SPHostAppInfoHelper;

public class SPWalletConfig {

    /**
     * Numeric ids for the environments, passed to setEnv.
     */
    public static final int PRODUCT = 0;
    public static final int DEV = 1;
    public static final int PRE = 2;
    public final static String CONFIG_OS_TYPE = "Android";
    public static final String CONFIG_VERSION_NO = "5.0.3";
    /**
     * The environment set by setEnv; production until then.
     */
    private static boolean isDev = false;
    private static boolean isPre = false;
    private static boolean isProduction = true;

    /**
     * The cloud wallet is the one started with an SPWalletParamCloud.
     */
    public static boolean isCloudWallet() {
        return SPHostAppInfoHelper.isCloudWallet();
    }

    public static String getEnv() {
        return isDev ? "DEV" : (isPre ? "PRE" : "PRODUCT");
    }

    public static boolean isDev() {
        return isDev;
    }

    public static boolean isPre() {
        return isPre;
    }

    public static boolean isProduction() {
        return isProduction;
    }

    public static boolean isProductionOrPre() {
        return isProduction || isPre;
    }

    /**
     * Fields such as SPConstants.SELF_APPEAL that were computed before this call keep their old
     * value.
     */
    public static void setEnv(int env) {
        isDev = env == DEV;
        isPre = env == PRE;
        isProduction = env == PRODUCT;
    }

}
