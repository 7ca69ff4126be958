package app.upgrade.util;

/**
 * 占位类
 *
 */
public class PlaceholderHolder {
}
