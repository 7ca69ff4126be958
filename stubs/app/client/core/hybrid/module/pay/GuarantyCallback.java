/*
 * The hybrid SDK's cashier callback for a page's guarantyPay (outside code): the guaranty
 * cashier's outcome goes back to the page through PayModule.payCallback, as uniPay's does.
 */
package app.client.core.hybrid.module.pay;

import com.garmetro.garvilix.hybrid.module.pay.PayModule;

import sdk.hybrid.bridge.JsCallback2;

public class GuarantyCallback extends UniPayCallback {

    public GuarantyCallback(PayModule module, JsCallback2 callback) {
        super(module, callback);
    }
}
