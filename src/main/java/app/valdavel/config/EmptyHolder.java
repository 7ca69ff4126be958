/*
 * Empty class with no fields or methods, so it holds no state.
 */
package app.valdavel.config;

public class EmptyHolder {
}
