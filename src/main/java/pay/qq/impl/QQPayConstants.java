/*
 * Scheme values; CALLBACK_SCHEME is SCHEME followed directly by APP_ID.
 */
package pay.qq.impl;

public class QQPayConstants {
    public static final String SCHEME = "qwalletpay";
    public static final String APP_ID = "YOUR_QQ_APP_ID";
    public static final String CALLBACK_SCHEME = SCHEME + APP_ID;
}
