/*
 * Stand-in for the RPC SDK's okhttp RPC (outside code): its interceptor, which holds the RPC
 * chain it was made for and the client it sends with (none until a caller hands one in).
 */
package com.didichuxing.foundation.net.rpc.http;

import app.net.rpc.okhttp.HttpRequest;
import app.net.rpc.okhttp.HttpResponse;
import app.rpc.RpcChain;

public class OkHttpRpc {
    public static class OkHttpRpcInterceptor implements f.J {
        public final RpcChain<HttpRequest, HttpResponse> chain;
        public OkHttpRpcClient client;

        public OkHttpRpcInterceptor(RpcChain<HttpRequest, HttpResponse> chain) {
            this.chain = chain;
        }
    }
}
