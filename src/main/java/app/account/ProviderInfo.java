/*
 * Exposes a provider's id and name, both as strings.
 */
package app.account;

public interface ProviderInfo {

    String getProviderId();

    String getProviderName();
}
