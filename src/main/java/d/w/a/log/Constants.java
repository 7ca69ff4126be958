/*
 * Declares an empty final class with no fields or methods.
 */
package d.w.a.log;

public final class Constants {
}
