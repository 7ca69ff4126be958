/*
 * Declares an empty public class with no fields or methods.
 */
package app.lazy;

public class EmptyHolder {
}
