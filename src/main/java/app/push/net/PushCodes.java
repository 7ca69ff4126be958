/*
 * String codes kept as shared constants.
 */
package app.push.net;

public class PushCodes {
    public static final String CODE_PRIMARY = "10000";
    public static final String CODE_SECONDARY = "20000";
}
