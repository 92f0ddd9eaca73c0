package com.app.taopijie;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.app.taopijie";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 20230310;
  public static final String VERSION_NAME = "2023.03.10";
}
