/*
 * Declares an empty class with no members or behaviour.
 */
package app.util7;

public class EmptyPlaceholder {
}
