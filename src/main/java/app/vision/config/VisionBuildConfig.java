/*
 * Build constants for the vision library: debug off, release build type, no flavor, plus its
 * version code and name.
 */
package app.vision.config;

public final class VisionBuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.didi.aoe.vision";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 3;
    public static final String VERSION_NAME = "1.0.5";
}
