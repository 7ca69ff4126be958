/*
 * The hybrid SDK's cashier callback for a page's uniPay (outside code): the cashier's outcome goes
 * back to the page through PayModule.payCallback as {"code": ...}.
 */
package app.client.core.hybrid.module.pay;

import com.didi.universal.pay.onecar.manager.IUniversalPayPsngerManager;
import com.garmetro.garvilix.hybrid.module.pay.PayModule;

import sdk.hybrid.bridge.JsCallback2;

public class UniPayCallback implements IUniversalPayPsngerManager.ResultCallBack {
    /** Codes of the page's pay answers (pay_result of the other pay channels: 0 paid, 2 cancelled). */
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_CANCEL = 2;

    private final PayModule module;
    private final JsCallback2 callback;

    public UniPayCallback(PayModule module, JsCallback2 callback) {
        this.module = module;
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        module.payCallback(CODE_SUCCESS, callback);
    }

    @Override
    public void onCancel() {
        module.payCallback(CODE_CANCEL, callback);
    }
}
