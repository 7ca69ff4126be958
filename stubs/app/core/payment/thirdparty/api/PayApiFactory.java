/* Part of the third-party pay SDK (outside code, written from its callers VerifyPresenter and
 * BindUrlCallback): the WeChat and Alipay clients. Stand-in: neither app is installed on this
 * device; a WeChat step started anyway is answered at once with WeChat's "not supported" code
 * (-5). */
package app.core.payment.thirdparty.api;

import android.content.Context;

import pay.api.PayService;
import pay.api.WXPayCallback;
import pay.wechat.WXPayResponse;

public final class PayApiFactory {

    private PayApiFactory() {
    }

    public static PayService getWechatApi(Context context) {
        return new PayService() {
            private WXPayCallback callback;

            @Override
            public void registerApp(String appId) {
                // nothing to register with: WeChat is not installed
            }

            @Override
            public void unregisterApp() {
                // nothing was registered
            }

            @Override
            public boolean isInstalled() {
                return false;
            }

            @Override
            public boolean isVersionSupported() {
                return false;
            }

            @Override
            public boolean openBusinessView(String businessType, String query) {
                notInstalled();
                return false;
            }

            @Override
            public void setCallback(WXPayCallback callback) {
                this.callback = callback;
            }

            @Override
            public void launchMiniProgram(String miniAppId, int miniProgramType, String path) {
                notInstalled();
            }

            @Override
            public void openMiniProgram(String miniAppId, int miniProgramType, String path) {
                notInstalled();
            }

            private void notInstalled() {
                if (callback != null) {
                    WXPayResponse response = new WXPayResponse();
                    response.errCode = -5;
                    response.errStr = "WeChat is not installed";
                    callback.onResult(response);
                }
            }
        };
    }

    public static AlipayApi getAlipayApi(Context context) {
        return new AlipayApi();
    }
}
