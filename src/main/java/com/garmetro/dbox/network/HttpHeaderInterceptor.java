/*
 * Runs for every DboxRequestService call through @Interceptors. The ticket comes from
 * StaticUtils.getTicket() at request time, so a ticket changed there applies from the next request
 * without rebuilding any service.
 */
package com.garmetro.dbox.network;

import com.didichuxing.foundation.net.rpc.http.HttpRpcInterceptor;
import com.garmetro.dbox.utils.StaticUtils;

import d.e.k.c.b.a.l_2;
import d.e.k.c.b.a.n_2;
import d.e.k.d.g_2;

import java.io.IOException;

public class HttpHeaderInterceptor implements HttpRpcInterceptor {

    @Override
    public n_2 intercept(g_2.a_2<l_2, n_2> chain) throws IOException {
        final l_2 origin = chain.getRequest();
        l_2.a_2 requestBuilder = origin.c();
        requestBuilder.a("ticket", StaticUtils.getTicket());
        return chain.a(requestBuilder.build());
    }
}
