/*
 * Empty class with no fields or methods, so it holds no state.
 */
package app.pay.http2;

public class NoOpConfig {
}
