/*
 * Exposes a client's id, key and secret as three strings.
 */
package app.account;

public interface ClientInfo {

    String getClientId();

    String getClientKey();

    String getClientSecret();
}
