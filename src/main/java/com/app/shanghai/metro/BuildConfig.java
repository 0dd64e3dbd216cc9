package com.app.shanghai.metro;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.app.shanghai.metro";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "A005";
  public static final int VERSION_CODE = 120076;
  public static final String VERSION_NAME = "2.1.05";
}
