/*
 * Declares an empty class with no fields or methods in the dispatch package.
 */
package app.push.dispatch;

public class Placeholder {
}
