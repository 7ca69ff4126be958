/*
 * After password verification, stores the returned token in HebePay and submits payment with the
 * password pay type, both order amounts and the selected discount. It then reports the verify
 * result. Only a success code with a map containing "token" proceeds; every other outcome does
 * nothing here.
 */
package hebe.pay.listener;

import com.didi.didipay.pay.DidipayPageSDK;
import com.didi.didipay.pay.model.pay.DDPSDKCode;
import com.garmetro.finance.hebe.fragment.HebePayInfoFragment;

import java.util.HashMap;
import java.util.Map;

import app.normerix.pay.HebeConstants;

public class PasswordVerifyCallback implements DidipayPageSDK.CompletionCallBack {
    public final HebePayInfoFragment fragment;

    public PasswordVerifyCallback(HebePayInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(DDPSDKCode ddpsdkCode, String s, Map map) {
        if (ddpsdkCode == DDPSDKCode.DDPSDKCodeSuccess && map != null && map.containsKey(
                "token")) {
            // The token is stored before the payment submission starts.
            app.normerix.pay.HebePay.getInstance().setToken(
                    (String) map.get("token"));

            HebePayInfoFragment.getTracker(fragment).submitPayment(HebePayInfoFragment.getOrderInfo(fragment).getAmount(), HebePayInfoFragment.getOrderInfo(fragment)
                    .getActualAmount(), HebeConstants.PAY_TYPE_PASSWORD, fragment.callback.getSelectedDiscount());
            final Map<String, Object> extra = new HashMap<>();
            // Only the success path reaches this event, so the result flag is always 1.
            extra.put("yfpaycard_psw_result", 1);
            extra.put("cashier_version", 2);
            HebePayInfoFragment.getTracker(fragment).reportEvent("fin_pay_ddyf_yfpaycard_psw_bt", extra);
        }
    }
}
