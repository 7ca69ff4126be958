/* Stand-in for the share SDK's error codes (outside code): why a channel refused a share. */
package app.onekey.error;

public final class ShareErrorCodes {
    /** The channel's app is not on the device. */
    public static final int NOT_INSTALLED = 1;
    /** The channel's app is too old for the share. */
    public static final int LOW_VERSION = 2;

    private ShareErrorCodes() {
    }
}
