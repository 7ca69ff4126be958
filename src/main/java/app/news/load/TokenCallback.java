/*
 * Handles the device-registration response: a token in it is saved under access_token and success
 * is signalled to the waiting fallback, which repeats the feed load; failures reach the fallback
 * as errors.
 */
package app.news.load;

import com.didichuxing.didiam.bizdiscovery.toutiao.model.TokenRpcResult;

import app.config3.AmConfig;
import app.discovery.rpc.TouTiaoResultCallback;
import d.e.e.c.mvp.RequestCallbacks;

public class TokenCallback extends TouTiaoResultCallback<TokenRpcResult> {

    public final NewsService service;
    public final RequestCallbacks.Callback callback;

    public TokenCallback(NewsService service, RequestCallbacks.Callback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void onData(TokenRpcResult result) {
        super.onData(result);
        // A response without data counts as failure, and nothing is stored.
        if (result.data != null) {
            AmConfig.getInstance().putString("access_token", result.data.access_token);
            callback.onSuccess(result);
        } else {
            callback.onError(-1, new Exception("get access_token failed"));
        }
    }

    @Override
    public void notifyError(int errno, Exception e) {
        super.notifyError(errno, e);
        // The original errno is replaced by -1; only the exception is kept.
        callback.onError(-1, e);
    }

    @Override
    public void onFinish() {
        callback.onFinish();
    }
}
