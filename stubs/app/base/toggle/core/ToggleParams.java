/* Stand-in for the toggle SDK's toggle parameters (outside code, under the name part face's imports
 * use; apollo.core.ApolloParams, the app's, implements it): a value by key, or the default. */
package app.base.toggle.core;

public interface ToggleParams {
    <T> T getParam(String key, T defaultValue);
}
