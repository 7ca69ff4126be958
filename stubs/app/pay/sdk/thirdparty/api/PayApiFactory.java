/* Part of the pay SDK's third-party layer (outside code, written from its callers): the channel
 * APIs a sign flow takes: Alipay, WeChat (on the served WeChat SDK) and the dispatchers that run a
 * web or CMB sign step on the main thread. */
package app.pay.sdk.thirdparty.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.pay.sdk.thirdparty.task.PayErrorEvent;
import app.payment.paymethod.thirdparty.api.AlipayApi;
import pay.api.PayService;

public final class PayApiFactory {

    private static final Dispatcher WEB_SIGN = new Dispatcher();
    private static final Dispatcher CMB_SIGN = new Dispatcher();

    private PayApiFactory() {
    }

    public static AlipayApi getAlipayApi(Context context) {
        return new AlipayApi(context);
    }

    public static PayService getWechatApi(Context context) {
        return new WechatService(WXAPIFactory.createWXAPI(context, null));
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

    static final class WechatService implements PayService {
        private final IWXAPI api;

        WechatService(IWXAPI api) {
            this.api = api;
        }

        @Override
        public boolean registerApp(String appId) {
            return api.registerApp(appId);
        }

        @Override
        public void unregisterApp() {
            api.unregisterApp();
        }

        @Override
        public boolean isAppInstalled() {
            return api.isWXAppInstalled();
        }

        @Override
        public boolean isVersionSupported() {
            return api.getWXAppSupportAPI() >= Build.OPEN_BUSINESS_VIEW_SDK_INT;
        }

        @Override
        public boolean openBusinessView(String businessType, String query) {
            WXOpenBusinessView.Req req = new WXOpenBusinessView.Req();
            req.businessType = businessType;
            req.query = query;
            return api.sendReq(req);
        }
    }
}
