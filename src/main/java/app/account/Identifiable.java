/*
 * Exposes a single string identifier for the implementing object.
 */
package app.account;

/**
 * 具备标识能力
 */
public interface Identifiable {

    String getIdentifier();
}
