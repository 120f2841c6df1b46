/*
 * Build-time constants: application id, release build type, debug off.
 */
package app.core;

public final class BuildInfo {
    public static final String APP_ID = "be.ph20m";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
}
