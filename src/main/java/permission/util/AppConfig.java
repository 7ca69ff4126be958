/*
 * Compile-time flags: debug off, release build type, and a fixed package name.
 */
package permission.util;

public final class AppConfig {

     public static final boolean debug = false;

     public static final String buildType = "release";

     public static final String packageName = "com.didi.permission.core";

 }
