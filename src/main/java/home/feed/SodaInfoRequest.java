/*
 * Handles the soda-info RPC for HomeFeedModel, using the soda key given to RpcCallback.
 * parseResult turns a response with no result into null and keeps any other response. Data, errors
 * and completion are forwarded to the callback when it is set, and the card list is never touched.
 */
package home.feed;

import com.garmetro.garvilix.home.bean.RpcSodaInfo;

import app.callback.RpcCallback;
import d.e.e.c.mvp.RequestCallbacks;

public class SodaInfoRequest extends RpcCallback<RpcSodaInfo, RpcSodaInfo> {

    public final HomeFeedModel model; // 首页模型
    public final RequestCallbacks.Callback callback; // 首页Soda回调

    public SodaInfoRequest(HomeFeedModel model, String sodaKey, RequestCallbacks.Callback callback) {
        super(sodaKey);
        this.model = model;
        this.callback = callback;
    }

    @Override
    public RpcSodaInfo parseResult(RpcSodaInfo rpcSodaInfo) {
        if (rpcSodaInfo == null || rpcSodaInfo.result == null) {
            return null;
        }
        return rpcSodaInfo;
    }

    @Override
    public void onData(RpcSodaInfo rpcSodaInfo) {

        if (callback != null) {
            callback.onSuccess(rpcSodaInfo);
        }
    }

    @Override
    public void notifyError(int code, Exception e) {
        if (callback != null) {
            callback.onError(code, e);
        }
    }

    @Override
    public void onFinish() {
        // The base class finishes first, then the callback.
        super.onFinish();
        if (callback != null) {
            callback.onFinish();
        }
    }
}
