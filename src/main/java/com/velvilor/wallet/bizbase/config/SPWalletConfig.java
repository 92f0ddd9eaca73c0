package com.velvilor.wallet.bizbase.config;

import com.security.inner.nativecrypto.NativeBridge;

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
     * These fields are never read by the methods below, which ask NativeBridge directly; changing
     * them has no effect on what those methods return.
     */
    private static boolean isDev = false;
    private static boolean isPre = false;
    private static boolean isProduction = true;

    /**
     * Every flag and value in this class is read through NativeBridge by id, so the ids must stay
     * in step with the native side.
     */
    public static boolean isCloudWallet() {
        return NativeBridge.getFlag(203);
    }

    public static String getEnv() {
        return ((String) NativeBridge.getValue(202));
    }

    public static boolean isDev() {
        return NativeBridge.getFlag(204);
    }

    public static boolean isPre() {
        return NativeBridge.getFlag(205);
    }

    public static boolean isProduction() {
        return NativeBridge.getFlag(206);
    }

    public static boolean isProductionOrPre() {
        return NativeBridge.getFlag(207);
    }

    /**
     * The setting goes through NativeBridge; fields such as SPConstants.SELF_APPEAL that were
     * computed before this call keep their old value.
     */
    public static void setEnv(int env) {
        NativeBridge.setValue(208, env);
    }

}
