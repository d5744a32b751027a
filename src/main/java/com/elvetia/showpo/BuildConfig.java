package com.elvetia.showpo;

/**
 * Build constants of the debug build (written once; no Gradle generates it here).
 */
public final class BuildConfig {
    public static final boolean DEBUG = true;
    public static final String APPLICATION_ID = "com.elvetia.showpo";
    public static final String BUILD_TYPE = "debug";
    public static final String FLAVOR = "";
    public static final String VERSION_NAME = "1.0";
    public static final Boolean ENABLE_FIREBASE_LOGGING = true;
}
