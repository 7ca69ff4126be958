/*
 * Fixed strings for the WeChat integration: two SDK version labels, two app ids, and the WeChat
 * package name that the client's version lookup queries.
 */
package pay.wechat;

/**
 * @Description: 微信支付常量类
 */

public class WxConstants {

    public static final String MIN_SDK_VERSION = "5.0";

    public static final String TARGET_SDK_VERSION = "6.2";

    //微信分配的appId
    public static final String APP_ID_PRIMARY = "YOUR_WECHAT_APP_ID_1";
    public static final String APP_ID_SECONDARY = "YOUR_WECHAT_APP_ID_2";
    public static final String WECHAT_PACKAGE = "com.tencent.mm";
}
