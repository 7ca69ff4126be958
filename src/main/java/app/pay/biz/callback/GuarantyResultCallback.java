/*
 * Passes the outcome of a guaranty request to an optional business callback. Success hands over
 * the OrderModel, and failure calls onFailure. With no callback, both results are dropped.
 */
package app.pay.biz.callback;

import com.didi.universal.pay.biz.manager.UniversalPayBizManager;
import com.didi.universal.pay.biz.manager.listener.IUniversalPayBizManager;
import com.didi.universal.pay.sdk.method.internal.PayServiceCallback;

import app.pay.model.OrderModel;

/**
 * 将请求结果转发给业务回调
 */
public class GuarantyResultCallback implements PayServiceCallback<OrderModel> {

    public final IUniversalPayBizManager.UpgradeCallback listener;
    public final UniversalPayBizManager manager;

    public GuarantyResultCallback(UniversalPayBizManager manager, IUniversalPayBizManager.UpgradeCallback listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onSuccess(OrderModel result) {
        if (listener != null) {
            listener.onResult(result);
        }
    }

    @Override
    public void onFail(com.didi.universal.pay.sdk.net.model.Error error) {
        if (listener != null) {
            // The error's code and message are not passed on.
            listener.onFailure();
        }
    }
}
