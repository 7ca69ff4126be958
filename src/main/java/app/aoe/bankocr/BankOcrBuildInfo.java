/*
 * Release build constants for this package, declared as compile-time constants that javac inlines
 * into any class reading them.
 */
package app.aoe.bankocr;

public final class BankOcrBuildInfo {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 8;
  public static final String VERSION_NAME = "1.0.16";
  public static final String PACKAGE_NAME = "com.didi.aoe.bankocr";
}
