/*
 * Declares an empty final class with no members of its own; being final, it cannot be subclassed.
 */
package app.util.placeholder;

public final class PlaceholderHolder {
}
