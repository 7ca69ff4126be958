/*
 * Declares an empty public class with no fields or methods.
 */
package app.upgrade.util;

public class EmptyHolder {
}
