/*
 * Exposes an app's id, version string, channel and integer version code.
 */
package app.account;

public interface AppInfo {

    String getAppId();

    String getVersion();

    String getChannel();

    int getVersionCode();
}
