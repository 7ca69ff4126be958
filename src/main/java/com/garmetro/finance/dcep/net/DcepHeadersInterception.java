/*
 * Rebuilds each request passing through the chain, adding the client's token as an Authorization
 * header when the token is non-empty; otherwise it forwards the rebuilt request with no header
 * added.
 */
package com.garmetro.finance.dcep.net;

import android.text.TextUtils;

import dcep.pay.cashier.DcepPayClient;
import app.net.rpc.okhttp.HttpRequest;
import app.net.rpc.okhttp.HttpResponse;
import lib.net.rpc.intercept.PostInertialTask;

import java.io.IOException;

public class DcepHeadersInterception implements PostInertialTask<HttpRequest, HttpResponse> {
    @Override
    public HttpResponse intercept(UpgradeCallback<HttpRequest, HttpResponse> chain) throws IOException {
        HttpRequest.RequestBuilder builder2 = chain.getRequest().newBuilder();
        if (!TextUtils.isEmpty(DcepPayClient.getInstance().getToken())) {
            builder2.addHeader("Authorization", DcepPayClient.getInstance().getToken());
        }
        return chain.proceed(builder2.build());
    }
}
