/*
 * Exposes a configuration's id and name, both as strings.
 */
package app.account;

public interface ConfigInfo {

    String getConfigId();

    String getConfigName();
}
