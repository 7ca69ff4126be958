/*
 * Holds the WeChat app id as a compile-time constant string.
 */
package d.e.e.c.context;

public class WeChatConfig {

    /**
     * 微信 appId
     */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
}
