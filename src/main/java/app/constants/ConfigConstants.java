/*
 * Shared integer constants for an empty value and two sizes.
 */
package app.constants;

/**
 * 配置常量
 */
public final class ConfigConstants {

    public static final int NONE_VALUE = 0;

    public static final int DEFAULT_SIZE = 10;

    public static final int SMALL_SIZE = 5;

}
