/*
 * In debug builds, rewrites each outgoing request's didi-header-rid header to start with the
 * configured rid, padded out with the tail of a freshly generated request id, then passes the
 * rebuilt request down the chain.
 */
package com.didi.pay.net;

import android.text.TextUtils;

import f.f.h.d.i.a.Request;
import f.f.h.d.i.a.Response;
import app.rpc.Interceptor;
import f.f.h.f.c.ProvidesService;
import f.f.o.c.AppInfoUtil;
import f.e.j.c.RidConfig;

import h.p0.p.RequestIdUtil;

import java.io.IOException;
import java.net.InetAddress;

@ProvidesService(Interceptor.class)
public class CashierInterception implements Interceptor<Request, Response> {
    @Override
    public Response intercept(Chain<Request, Response> chain) throws IOException {
        Request.Builder builder = chain.getRequest().newBuilder();
        String random = RequestIdUtil.generate((InetAddress) null);
        String rid = RidConfig.rid;
        if (AppInfoUtil.isDebug() && !TextUtils.isEmpty(random) && !TextUtils.isEmpty(rid)) {
            // Removing the header first leaves exactly one didi-header-rid value on the request.
            builder.removeHeader("didi-header-rid");

            if (random.length() > rid.length()) {
                // The rid replaces the generated id's leading characters. For example, rid "ab"
                // and random "123456" give "ab3456".
                builder.addHeader("didi-header-rid", rid + random.substring(rid.length()));
            } else {
                builder.addHeader("didi-header-rid", rid);
            }

        }

        return chain.proceed(builder.build());
    }
}
