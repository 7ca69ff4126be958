package app.valdavel.config;

/**
 * Build information of the library.
 */
public final class BuildInfo {
    public static final String APPLICATION_ID = "com.garmetro.finance.dcep";
    /**
     * Deprecated alias holding the same value as APPLICATION_ID.
     */
    @Deprecated
    public static final String LEGACY_APPLICATION_ID = "com.garmetro.finance.dcep";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "2.0.20.3";
    public static final String BASE_URL = "https://gateway.pay.example/api";

    /**[Version info] The released version of this library.*/
    public static final String LIBRARY_VERSION = "2.0.20.3";

    /**[DEBUG info] Whether this library is a debug build.*/
    public static final boolean DEBUG = false;

    /**
     * Every member is a static constant, so instances carry no state.
     */
    public BuildInfo() {
    }
}
