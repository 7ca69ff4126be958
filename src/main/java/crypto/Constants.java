/*
 * Declares an empty final class with no members at all.
 */
package crypto;

public final class Constants {
}
