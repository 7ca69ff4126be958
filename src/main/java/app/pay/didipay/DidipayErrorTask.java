/*
 * Runnable that passes the stored error code and message to the DidipayMethod's cancel callback
 * when it runs, so the failure can be posted.
 */
package app.pay.didipay;

/**
 * Runnable滴滴支付失败
 */
public class DidipayErrorTask implements Runnable {

    public final DidipayMethod payMethod;
    public final int errorCode;
    public final String errorMessage;

    public DidipayErrorTask(DidipayMethod dcepPayMethod, int code, String message) {
        this.payMethod = dcepPayMethod;
        this.errorCode = code;
        this.errorMessage = message;
    }

    @Override
    public void run() {
        // Nothing is reported when getCallBackAlt returns null at run time.
        if (DidipayMethod.getCallBackAlt(payMethod) != null) {
            DidipayMethod.getCallBackCancel(payMethod).onError(errorCode, errorMessage);
        }
    }
}
