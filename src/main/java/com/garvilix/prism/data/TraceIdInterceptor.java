/*
 * Records each RPC request that carries a trace id header, storing the id with the URL's scheme,
 * host and path, then passes the request on unchanged. When tracing is disabled, requests are
 * forwarded with no header lookup.
 */
package com.garvilix.prism.data;

import android.net.Uri;

import com.didichuxing.foundation.rpc.RpcNetworkInterceptor;

import lib.foundation.rpc.http.client.message.RpcRequest;
import lib.foundation.rpc.http.client.message.RpcResponse;
import lib.foundation.rpc.chain.RpcChain;
import lib.foundation.rpc.config.annotation.RegisterInterceptor;
import lib.prism.trace.data.model.bean.TraceInfo;
import lib.prism.trace.data.TraceRecorder;
import lib.prism.trace.config.TraceConfig;

import java.io.IOException;

@RegisterInterceptor(RpcChain.class)
public class TraceIdInterceptor implements RpcNetworkInterceptor<RpcRequest, RpcResponse> {
    @Override
    public RpcResponse intercept(RpcChain.Chain<RpcRequest, RpcResponse> chain) throws IOException {
        if (!TraceConfig.getInstance().isEnabled()) {
            return chain.proceed(chain.getRequest());
        }

        RpcRequest request = chain.getRequest();
        String traceId = request.getHeader("didi-header-rid");
        // Requests without the header are forwarded and nothing is recorded.
        if (traceId != null) {
            TraceInfo traceInfo = new TraceInfo();
            Uri uri = Uri.parse(request.getUrl());
            traceInfo.originUrl = uri.getScheme() + "://" + uri.getHost() + uri.getPath();
            traceInfo.traceId = traceId;

            TraceRecorder.getInstance().record(traceInfo);
        }

        return chain.proceed(request);
    }
}
