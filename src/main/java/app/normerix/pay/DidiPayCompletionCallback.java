/*
 * Turns a DidipayPageSDK completion into HebePay actions. A success with a non-empty token reports
 * a PASSWORD auth result and then tracks a click event. Fail, Unknow, or a success without a token
 * ends the pay.
 */
package app.normerix.pay;

import android.text.TextUtils;

import com.didi.didipay.pay.DidipayPageSDK;
import com.didi.didipay.pay.model.pay.DDPSDKCode;
import com.garmetro.finance.hebe.IHebeCallBack;

import app.util7.EventTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * DidipayPageSDK 完成回调
 */
public class DidiPayCompletionCallback implements DidipayPageSDK.CompletionCallBack {

    public final HebePay owner;

    public DidiPayCompletionCallback(HebePay owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(DDPSDKCode ddpsdkCode, String desc, Map data) {
        // A success code with null data matches neither branch, so nothing is called. Codes other
        // than Success, Fail and Unknow are ignored as well.
        if (ddpsdkCode == DDPSDKCode.DDPSDKCodeSuccess && data != null) {
            if (data.containsKey("token") && !TextUtils.isEmpty((String) data.get("token"))) {
                String token = (String) data.get("token");
                // needAgreement must equal "1" exactly to pass true. If it is absent or has
                // another value, such as "0", false is passed with the same token.
                if (data.containsKey("needAgreement") && TextUtils.equals("1", (String) data.get("needAgreement"))) {
                    HebePay.notifyAuthResult(
                            owner,
                            true,
                            IHebeCallBack.AuthType.PASSWORD,
                            token
                    );
                } else {
                    HebePay.notifyAuthResult(
                            owner,
                            false,
                            IHebeCallBack.AuthType.PASSWORD,
                            token
                    );
                }

                // Tracking runs after notifyAuthResult for both needAgreement outcomes, with both
                // map entries fixed at 1.
                Map<String, Object> result = new HashMap<>();
                result.put("yfpaycard_psw_result", 1);
                result.put("cashier_version", 1);
                EventTracker.trackEventWithCommon(CashierEvents.PAY_CARD_PSW_CLICK, new Map[]{result});

            } else {
                owner.finishPay();
            }
        } else if (ddpsdkCode == DDPSDKCode.DDPSDKCodeFail || ddpsdkCode == DDPSDKCode.DDPSDKCodeUnknow) {
            owner.finishPay();
        }
    }
}
