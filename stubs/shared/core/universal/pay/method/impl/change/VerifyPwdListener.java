/*
 * Stand-in for outside code, the cashier SDK (written from its caller ChangePayMethod and the
 * wallet page's codes): the end of the wallet password page a change payment asks for. Verified: the payment is
 * complete; cancelled: result code 1; anything else: failed, code 0 (as DCEPPayMethod's wallet
 * answers are told).
 */
package shared.core.universal.pay.method.impl.change;

import com.didi.didipay.pay.DidipayPageSDK;
import com.didi.didipay.pay.model.pay.DDPSDKCode;
import com.didi.universal.pay.sdk.method.change.ChangePayMethod;
import com.didi.universal.pay.sdk.model.ThirdPayResult;

import java.util.Map;

public class VerifyPwdListener implements DidipayPageSDK.CompletionCallBack {
    private final ChangePayMethod method;

    public VerifyPwdListener(ChangePayMethod method) {
        this.method = method;
    }

    @Override
    public void onComplete(DDPSDKCode code, String message, Map otherInfo) {
        if (code == DDPSDKCode.DDPSDKCodeSuccess) {
            if (ChangePayMethod.getCallBack(method) != null) {
                ChangePayMethod.getCallBackB(method).onComplete();
            }
            ChangePayMethod.notifyPayResult(method, ThirdPayResult.PAY_SUCCESS);
        } else if (code == DDPSDKCode.DDPSDKCodeCancel) {
            ChangePayMethod.notifyResultCode(method, 1, "");
            ChangePayMethod.notifyPayResultC(method, ThirdPayResult.PAY_CANCEL);
        } else {
            ChangePayMethod.notifyResultCode(method, 0, "");
            ChangePayMethod.notifyPayResultB(method, ThirdPayResult.PAY_FAIL);
        }
    }
}
