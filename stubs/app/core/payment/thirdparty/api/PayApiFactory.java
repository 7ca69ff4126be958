/* Part of the third-party pay SDK (outside code, written from its callers VerifyPresenter and
 * BindUrlCallback): the WeChat and Alipay clients, those the sign flows take
 * (app.pay.sdk.thirdparty.api.PayApiFactory): each asks the device whether its app is there. */
package app.core.payment.thirdparty.api;

import android.content.Context;

import pay.api.PayService;

public final class PayApiFactory {

    private PayApiFactory() {
    }

    public static PayService getWechatApi(Context context) {
        return app.pay.sdk.thirdparty.api.PayApiFactory.getWechatApi(context);
    }

    public static AlipayApi getAlipayApi(Context context) {
        return new AlipayApi(context);
    }
}
