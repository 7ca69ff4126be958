/*
 * Public compile-time constants describing a release build; javac inlines them into readers, so
 * changing one means recompiling those readers.
 */
package app.aoe;

public final class BuildInfo {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 8;
  public static final String VERSION_NAME = "1.0.16";
  public static final String PACKAGE_NAME = "com.didi.aoe";
}
