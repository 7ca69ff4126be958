/*
 * Build constants for this module: release type, debug off, version code and name, and the
 * application id.
 */
package bankcard.scan;

public final class BuildInfo {
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 8;
  public static final String VERSION_NAME = "1.0.16";
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.vision.ocr";
}
