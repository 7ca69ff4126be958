/*
 * Build-time constants for the OCR library: debug flag, package name, build type, flavor and
 * version.
 */
package app.ocr.ui;

public final class SafetyOcrConfig {

    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.didi.bizsafety.ocr";
    /**
     * Deprecated alias holding the same value as LIBRARY_PACKAGE_NAME.
     */
    @Deprecated public static final String LEGACY_PACKAGE_NAME = "com.didi.bizsafety.ocr";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "vendor";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.2.7.9";
}
