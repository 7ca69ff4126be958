/*
 * Stand-in for the RPC SDK's okhttp-side client (outside code): the HTTP client and the context
 * an okhttp RPC interceptor sends with, as OkHttpInterceptorFactory makes it.
 */
package com.didichuxing.foundation.net.rpc.http;

import android.content.Context;

import okhttp3.OkHttpClient;

public class OkHttpRpcClient {
    public final OkHttpClient client;
    public final Context context;

    public OkHttpRpcClient(OkHttpClient client, Context context) {
        this.client = client;
        this.context = context;
    }
}
