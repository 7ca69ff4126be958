/*
 * Empty class with no fields or methods.
 */
package app.hybrid.bridge;

public class BridgeSupport {
}
