/*
 * Declares an empty class with no fields or methods in the address package.
 */
package app.push.address;

public class Placeholder {
}
