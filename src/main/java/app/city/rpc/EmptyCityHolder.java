/*
 * Declares an empty class with no fields or methods.
 */
package app.city.rpc;

public class EmptyCityHolder {
}
