/* Stand-in for the pay base library's request failure (outside code by this product's maker): its
 * number (an HTTP status, or -1 when no answer came) and message. */
package com.didi.payment.base.net;

public class HttpError {

    public int errCode;
    public String errMsg;

    public HttpError(int errCode, String errMsg) {
        this.errCode = errCode;
        this.errMsg = errMsg;
    }
}
