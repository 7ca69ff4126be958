/*
 * Holds the payment callbacks, listener, token and bizId for the current pay flow, on the instance
 * returned by ServiceLocator. Each setter stores a key (bizId or token) with one callback and
 * nulls out the callback that competes with it. setWxCallback and setPayCallbackById keep
 * PayCallback and WxCallback exclusive, and setPayCallback and setBaseCallback keep PayCallback
 * and BaseCallback exclusive. Getters may return null, so callers check before invoking. clearAll
 * nulls the four callback fields but leaves token and bizId as they were.
 */
package app.pay.callback;

import androidx.annotation.Nullable;

import app.util.ServiceLocator;
import com.didi.universal.pay.sdk.model.WXBaseResp;
import com.tencent.mobileqq.openpay.data.base.BaseResponse;

/**
 * 支付回调注册管理
 */
public class PayCallbackRegistry {
    public PayCallback payCallback;
    public BaseCallback baseCallback;
    public WxCallback wxCallback;
    public String token;
    public String bizId;
    public PayListener listener;

    public static PayCallbackRegistry getInstance() {
        return ServiceLocator.get(PayCallbackRegistry.class);
    }

    /**
     * Drops any PayCallback but leaves baseCallback untouched.
     */
    public void setWxCallback(String bizId, WxCallback wxCallback) {
        this.bizId = bizId;
        this.wxCallback = wxCallback;
        this.payCallback = null;
    }

    /**
     * After this call at most one of payCallback and wxCallback is set.
     */
    public void setPayCallbackById(String bizId, PayCallback payCallback) {
        this.bizId = bizId;
        this.payCallback = payCallback;
        this.wxCallback = null;
    }

    @Nullable
    public PayCallback getPayCallback() {
        return payCallback;
    }

    public String getToken() {
        return token;
    }

    @Nullable
    public BaseCallback getBaseCallback() {
        return baseCallback;
    }

    public String getBizId() {
        return bizId;
    }

    public void clearAll() {
        clearPayCallback();
        clearWxCallback();
        clearBaseCallback();
        clearListener();
    }

    public void clearListener() {
        this.listener = null;
    }

    public void clearPayCallback() {
        this.payCallback = null;
    }

    public void clearBaseCallback() {
        this.baseCallback = null;
    }

    public void clearWxCallback() {
        this.wxCallback = null;
    }

    /**
     * Keyed by token rather than bizId, and this clears baseCallback while leaving wxCallback in
     * place.
     */
    public void setPayCallback(String token, PayCallback payCallback) {
        this.token = token;
        this.payCallback = payCallback;
        this.baseCallback = null;
    }

    @Nullable
    public WxCallback getWxCallback() {
        return wxCallback;
    }

    /**
     * Nulls payCallback, so a later getPayCallback returns null until another PayCallback is set.
     */
    public void setBaseCallback(String token, BaseCallback baseCallback) {
        this.token = token;
        this.baseCallback = baseCallback;
        this.payCallback = null;
    }

    public void setListener(PayListener listener) {
        this.listener = listener;
    }

    @Nullable
    public PayListener getListener() {
        return listener;
    }

    /**
     * Receives the BaseResponse type from the openpay package as is, with no mapping.
     */
    public interface BaseCallback {
        void onResult(BaseResponse baseResp);
    }

    /**
     * Has the same shape as PayListener but a separate field, so setting or clearing one never
     * affects the other.
     */
    public interface PayCallback {
        void onSuccess();

        void onFail(int reason, String errorMsg);
    }

    public interface PayListener {
        void onSuccess();

        void onFail(int reason, String errorMsg);
    }

    public interface WxCallback {
        void onResult(WXBaseResp baseResp);
    }
}
