package com.calrator.freeflowpath;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.calrator.project02";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "playstore";
  public static final int VERSION_CODE = 8;
  public static final String VERSION_NAME = "1.0.8";
  public static final boolean QA_CHEATS = false;
  public static final int AppMarket = 0;
  public static final int AdType = 1;
  public static final int BuildEnv = 2;
}
