package com.nornevan.c98fm;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.nornevan.c98fm";
    public static final String BUILD_TYPE = "release";
    public static final String VERSION_NAME = "8.5.0.250.11281";
    public static final int VERSION_CODE = 11281;
    public static final boolean SEND_DEBUG_ON_SHAKE = false;
    public static final int LOG_LEVEL = 0;
    public static final boolean CACHE_LOGS = false;
}
