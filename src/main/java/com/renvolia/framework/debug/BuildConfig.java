package com.renvolia.framework.debug;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final boolean CACHE_LOGS = true;
  public static final boolean SEND_DEBUG_ON_SHAKE = true;
  public static final String LIBRARY_PACKAGE_NAME = "com.renvolia.framework.debug";
  public static final String BUILD_TYPE = "release";
  public static final int LOG_LEVEL = 0;
}
