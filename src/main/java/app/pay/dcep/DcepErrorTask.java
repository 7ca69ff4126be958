/*
 * Runnable that passes the stored error code and message to the DCEPPayMethod's error callback
 * when it runs, so the failure can be posted.
 */
package app.pay.dcep;

/**
 * Runnable电子钱包支付失败
 */
public class DcepErrorTask implements Runnable {

    public final DCEPPayMethod payMethod;
    public final int errorCode;
    public final String errorMessage;

    public DcepErrorTask(DCEPPayMethod dcepPayMethod, int code, String message) {
        this.payMethod = dcepPayMethod;
        this.errorCode = code;
        this.errorMessage = message;
    }

    @Override
    public void run() {
        // Nothing is reported when getCallBack returns null at run time.
        if (DCEPPayMethod.getCallBack(payMethod) != null) {
            DCEPPayMethod.getErrorCallBack(payMethod).onError(errorCode, errorMessage);
        }
    }
}
