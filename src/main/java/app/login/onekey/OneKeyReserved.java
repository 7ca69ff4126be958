/*
 * Declares an empty class with no fields or methods.
 */
package app.login.onekey;

public class OneKeyReserved {
}
