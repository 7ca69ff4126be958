/*
 * Exposes an SDK's id and name, both as strings.
 */
package app.account;

public interface SdkInfo {

    String getSdkId();

    String getSdkName();
}
