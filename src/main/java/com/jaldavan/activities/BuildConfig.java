package com.jaldavan.activities;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.jaldavan.activities";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "guanfang";
  public static final int VERSION_CODE = 863;
  public static final String VERSION_NAME = "8.6.3";
  public static final boolean IS_DEBUG = false;
}
