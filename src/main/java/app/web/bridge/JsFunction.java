/*
 * Declares a single method that returns a name as a string.
 */
package app.web.bridge;

public interface JsFunction {

    String getName();
}
