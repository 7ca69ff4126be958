/*
 * Stand-in for outside code, the cashier SDK (written from its caller ChangePayMethod.postResult):
 * a change payment's failure told to its callback on the main thread (as app/pay/dcep/DcepErrorTask does
 * for the DCEP method); with no callback nothing is told.
 */
package shared.core.universal.pay.method.impl.change;

import com.didi.universal.pay.sdk.method.change.ChangePayMethod;

public class UpgradeConfig implements Runnable {
    private final ChangePayMethod method;
    private final int resultCode;
    private final String resultMsg;

    public UpgradeConfig(ChangePayMethod method, int resultCode, String resultMsg) {
        this.method = method;
        this.resultCode = resultCode;
        this.resultMsg = resultMsg;
    }

    @Override
    public void run() {
        if (ChangePayMethod.getCallBackC(method) != null) {
            ChangePayMethod.getCallBackD(method).onError(resultCode, resultMsg);
        }
    }
}
