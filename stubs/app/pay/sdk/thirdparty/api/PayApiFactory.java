/* Part of the pay SDK's third-party layer (outside code, written from its callers): the channel
 * APIs a sign flow takes: Alipay (the app's AlipayPayImpl), WeChat (on the served WeChat SDK: a
 * step WeChat does not take is answered at once with WeChat's "sent failed" code, -3), the QQ
 * wallet client (the app's QQPayImpl) and the dispatchers that run a web or CMB sign step on the
 * main thread. */
package app.pay.sdk.thirdparty.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.pay.sdk.thirdparty.task.PayErrorEvent;
import app.payment.paymethod.thirdparty.api.AlipayApi;
import pay.api.PayService;
import pay.alipay.impl.AlipayPayImpl;
import pay.api.QQPayChannel;
import pay.qq.impl.QQPayImpl;
import pay.api.WXPayCallback;
import pay.wechat.WXPayResponse;

public final class PayApiFactory {

    private static final Dispatcher WEB_SIGN = new Dispatcher();
    private static final Dispatcher CMB_SIGN = new Dispatcher();

    private PayApiFactory() {
    }

    /** The Alipay client: the app's own AlipayPayImpl. */
    public static AlipayApi getAlipayApi(Context context) {
        return new AlipayPayImpl(context);
    }

    public static PayService getWechatApi(Context context) {
        return new WechatService(WXAPIFactory.createWXAPI(context, null));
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

    static final class WechatService implements PayService {
        private final IWXAPI api;
        private WXPayCallback callback;

        WechatService(IWXAPI api) {
            this.api = api;
        }

        @Override
        public void registerApp(String appId) {
            api.registerApp(appId);
        }

        @Override
        public void unregisterApp() {
            api.unregisterApp();
        }

        @Override
        public boolean isInstalled() {
            return api.isWXAppInstalled();
        }

        @Override
        public void setCallback(WXPayCallback callback) {
            this.callback = callback;
        }

        @Override
        public void launchMiniProgram(String miniAppId, int miniProgramType, String path) {
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = miniAppId;
            req.miniprogramType = miniProgramType;
            req.path = path;
            if (!api.sendReq(req)) {
                answer(-3, "WeChat did not take the mini program");
            }
        }

        @Override
        public void openMiniProgram(String miniAppId, int miniProgramType, String path) {
            launchMiniProgram(miniAppId, miniProgramType, path);
        }

        private void answer(int code, String message) {
            if (callback != null) {
                WXPayResponse response = new WXPayResponse();
                response.errCode = code;
                response.errStr = message;
                callback.onResult(response);
            }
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
