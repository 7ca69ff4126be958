/*
 * Deprecated constants that pair a channel preference key with a fixed channel id.
 */
package app.global;

@Deprecated
public final class AmChannelConfig {

    public static final String channelKey = "am_channel";

    public static final String channelId = "32000";

}
