/*
 * Exposes a channel's id and name, both as strings.
 */
package app.account;

public interface ChannelInfo {

    String getChannelId();

    String getChannelName();
}
