/* Part of the pay SDK's third-party layer (outside code, written from its callers): the channel
 * clients: Alipay (the app's AlipayPayImpl), WeChat (the app's WxPayClient), the QQ wallet (the
 * app's QQPayImpl), and the dispatchers that run a web or CMB sign step on the main thread. */
package app.pay.sdk.thirdparty.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.pay.sdk.thirdparty.task.PayErrorEvent;
import app.payment.paymethod.thirdparty.api.AlipayApi;
import pay.api.PayService;
import pay.alipay.impl.AlipayPayImpl;
import pay.api.QQPayChannel;
import pay.qq.impl.QQPayImpl;
import pay.wechat.WxPayClient;

public final class PayApiFactory {

    private static final Dispatcher WEB_SIGN = new Dispatcher();
    private static final Dispatcher CMB_SIGN = new Dispatcher();

    private PayApiFactory() {
    }

    /** The Alipay client: the app's own AlipayPayImpl. */
    public static AlipayApi getAlipayApi(Context context) {
        return new AlipayPayImpl(context);
    }

    /** The WeChat client: the app's own WxPayClient. */
    public static PayService getWechatApi(Context context) {
        return new WxPayClient(context);
    }

    /** The WeChat client under the name the cashier's WeChat methods call. */
    public static PayService getWXPayHelper(Context context) {
        return new WxPayClient(context);
    }

    /** The QQ wallet client: the app's own QQPayImpl on the QQ open API. */
    public static QQPayChannel getQQPayHelper(Context context) {
        return new QQPayImpl(context);
    }

    public static Dispatcher getWebSignDispatcher() {
        return WEB_SIGN;
    }

    public static Dispatcher getCmbSignDispatcher() {
        return CMB_SIGN;
    }

    /** Runs a channel's step on the main thread. */
    public static final class Dispatcher {
        private final Handler main = new Handler(Looper.getMainLooper());

        public void dispatch(PayErrorEvent event) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                event.execute();
            } else {
                main.post(event::execute);
            }
        }
    }
}
