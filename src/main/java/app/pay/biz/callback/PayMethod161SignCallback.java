/*
 * When signing succeeds, switches the manager to pay method 161 with an empty second argument and
 * then calls changePayInfo with 1; a failed sign changes nothing.
 */
package app.pay.biz.callback;

import com.didi.universal.pay.biz.manager.UniversalPayBizManager;
import com.didi.universal.pay.sdk.util.UniversalSignUtil;

public class PayMethod161SignCallback implements UniversalSignUtil.UpgradeCallback {

    public final UniversalPayBizManager manager;

    public PayMethod161SignCallback(UniversalPayBizManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSignResult(boolean success, String message) {
        if (success) {
            manager.setPayMethod(161, "");
            manager.changePayInfo(1);
        }
    }
}
