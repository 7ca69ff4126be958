/*
 * Outcome passed to the QQ callback; the only code QQPayImpl itself sets is RESULT_FAILURE.
 */
package pay.qq.impl;

public class QQPayResult {

    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_FAILURE = -9999999;
    public int code;
    public String message;
}
