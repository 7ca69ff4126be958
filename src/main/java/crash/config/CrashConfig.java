/*
 * Holds compile-time constants: a debug switch, a library name and a build type.
 */
package crash.config;

/**
 * Being compile-time constants, these values are inlined into the code that reads them.
 */
public final class CrashConfig {
    // 调试开关
    public static final boolean DEBUG = false;
    // 库名称
    public static final String LIBRARY_NAME = "xcrash.lib";
    // 构建类型
    public static final String BUILD_TYPE = "release";
}
