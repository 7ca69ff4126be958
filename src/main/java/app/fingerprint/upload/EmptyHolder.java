/*
 * Declares no fields or methods, so its instances carry no state.
 */
package app.fingerprint.upload;

public class EmptyHolder {
}
