/*
 * Declares an empty public class with no fields or methods.
 */
package pay.util;

public class Placeholder {
}
