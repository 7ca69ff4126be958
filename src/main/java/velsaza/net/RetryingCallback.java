/*
 * Wraps a delegate RpcCallback so that retryable answers and network failures re-send the same
 * request through http.request, with the same context, params, listener and delegate, while
 * GreatWallHttp.retryCount(http) returns less than 2. Otherwise the unwrapped BaseData goes to
 * delegate.onSuccess, or an IOException, possibly null, goes to delegate.onFailure.
 */
package velsaza.net;

import android.content.Context;

import com.didi.greatwall.frame.http.BaseData;
import com.didi.greatwall.frame.http.GreatWallHttp;
import com.didi.greatwall.frame.http.GreatWallHttp.HttpAction;
import com.didi.greatwall.frame.http.GreatWallResponse;

import app.net.rpc.RpcService;
import lifecycle.Module;

import java.io.IOException;
import java.util.Map;

/**
 * 请求重试的一个包装类
 */
public class RetryingCallback implements RpcService.RpcCallback<GreatWallResponse<BaseData>> {
    public final GreatWallHttp http;
    public final Context context;
    public final Map params;
    public final Module listener;
    public final RpcService.RpcCallback delegate;

    public RetryingCallback(GreatWallHttp http, Context context, Map params, Module listener,
                            RpcService.RpcCallback delegate) {
        this.http = http;
        this.context = context;
        this.params = params;
        this.listener = listener;
        this.delegate = delegate;
    }

    @Override
    public void onSuccess(GreatWallResponse<BaseData> result) {
        int apiCode = result.getApiCode();
        HttpAction action = GreatWallHttp.getApiAction(apiCode);
        if (action == HttpAction.RETRY && GreatWallHttp.retryCount(http) < 2) {
            http.request(context, params, listener, delegate);
            return;
        }
        // Also reached when the apiCode action is neither SUCCESS nor a permitted RETRY; the data
        // is then still unwrapped and judged by its own code.
        try {
            BaseData data = result.getData();
            action = GreatWallHttp.getResultAction(data.code);
            if (action == HttpAction.SUCCESS) {
                delegate.onSuccess(data);
            } else if (action == HttpAction.RETRY && GreatWallHttp.retryCount(http) < 2) {
                http.request(context, params, listener, delegate);
            } else {
                // Non-success result codes also go to onSuccess, so the delegate must check
                // data.code itself.
                delegate.onSuccess(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A missing data payload throws above and is reported as onFailure with a null
            // exception.
            delegate.onFailure(null);
        }
    }

    @Override
    public void onFailure(IOException e) {
        if (GreatWallHttp.retryCount(http) < 2) {
            http.request(context, params, listener, delegate);
        } else {
            delegate.onFailure(e);
        }
    }
}
