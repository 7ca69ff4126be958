/*
 * Declares an empty class with only the implicit default constructor.
 */
package crypto;

public class Stub {
}
