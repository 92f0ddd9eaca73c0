package com.velvilor.wallet;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("true");
    public static final String APPLICATION_ID = "com.velvilor.wallet";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "product";
    public static final String BUILD_TIME = "202012251816";
    public static final String LAST_CI = "devuser_修复8.0bu_0c93daf09_'2020-12-15_10:57'_master_refactor";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "5.0.3";
    public static final String walletMavenVersion = "5.0.3.15";
}
