/*
 * Shared holder, fetched through ServiceLocator, for the pending payment's order string, order id
 * and the callback that should receive its result. startWxOrder and startAlipayOrder each set one
 * callback and clear the other, so after either call only one kind is pending. setOrderId changes
 * only the order id and the fail callback.
 */
package app.pay;

import androidx.annotation.Nullable;

import com.tencent.mm.opensdk.modelbase.BaseResp;

import app.util.ServiceLocator;

public class PaySession {
    public WxPayCallback wxCallback;
    public PayCallback failCallback;
    public String orderId;
    public String orderString;

    public PaySession() {
    }

    public static PaySession getInstance() {
        return (PaySession) ServiceLocator.get(PaySession.class);
    }

    public void startWxOrder(String orderId, WxPayCallback wxCallback) {
        // The parameter named orderId is stored as orderString, not orderId.
        this.orderString = orderId;
        this.wxCallback = wxCallback;
        this.failCallback = null;
    }

    @Nullable
    public PayCallback getFailCallback() {
        return this.failCallback;
    }

    public String getOrderId() {
        return this.orderId;
    }

    public String getOrderString() {
        return this.orderString;
    }

    /**
     * After clearing, getFailCallback returns null until a start method or setOrderId sets one
     * again.
     */
    public void clearFailCallback() {
        this.failCallback = null;
    }

    public void clearWxCallback() {
        this.wxCallback = null;
    }

    public void startAlipayOrder(String output, PayCallback failCallback) {
        this.orderString = output;
        this.failCallback = failCallback;
        this.wxCallback = null;
    }

    public void setOrderId(String orderId, PayCallback failCallback) {
        this.orderId = orderId;
        this.failCallback = failCallback;
    }

    @Nullable
    public WxPayCallback getWxCallback() {
        return this.wxCallback;
    }

    public interface PayCallback {
        void onSuccess();

        void onFail(int code, String message);
    }

    public interface WxPayCallback {
        void onResp(BaseResp resp);
    }
}
