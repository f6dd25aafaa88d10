package com.velrerel.velrerel;

/**
 * The build's constants (what the Android build generates): a release build of version 5.4.3, as
 * the manifest's version and the splash's build information give it.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.velrerel.velrerel";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 543;
    public static final String VERSION_NAME = "5.4.3";

    private BuildConfig() {}
}
