package com.beltatia.best;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.beltatia.wingsskins";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 4;
    public static final String VERSION_NAME = "4.0";
}
